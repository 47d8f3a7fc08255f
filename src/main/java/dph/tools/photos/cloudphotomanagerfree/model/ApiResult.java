/*
 * Holds a result as a name, a title, an integer code and a JSON object of extras; each setter
 * returns the object so calls can be chained.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult
{
	String name;
	String title;
	int code;
	JSONObject extra;

	public ApiResult() {}

	public String getTitle()
	{
		return this.title;
	}

	public ApiResult setTitle(String title)
	{
		this.title = title;
		return this;
	}

	public int getCode()
	{
		return this.code;
	}

	public ApiResult setCode(int code)
	{
		this.code = code;
		return this;
	}

	public String getName()
	{
		return this.name;
	}

	public ApiResult setName(String name)
	{
		this.name = name;
		return this;
	}

	/**
	 * Creates an empty object on first use, so a result without extras serializes as {}.
	 */
	public String getExtraJson()
	{
		if (extra == null)
			extra = new JSONObject();
		return extra.toString();
	}

	/**
	 * Text that fails to parse leaves an empty object instead of throwing.
	 */
	public ApiResult setExtraJson(String json)
	{
		try
		{
			extra = new JSONObject(json);
		}
		catch (Throwable exc)
		{
			extra = new JSONObject();
		}
		return this;
	}

	public JSONObject getExtra()
	{
		return this.extra;
	}

	public ApiResult setExtra(JSONObject extra)
	{
		this.extra = extra;
		return this;
	}

	/**
	 * Null when the key is missing; extra must already be set, as only JSONException is caught.
	 */
	public String getExtraField(String name)
	{
		try
		{
			return(extra.getString(name));
		}
		catch (JSONException exc)
		{
			return null;
		}
	}
}
