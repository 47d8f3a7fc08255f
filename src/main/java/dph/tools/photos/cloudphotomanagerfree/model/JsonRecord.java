/*
 * Wraps a JSON object as a string-keyed record with an integer code, with chained setters and
 * conversion to and from text; lookup and write failures are absorbed instead of thrown.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRecord {
    JSONObject json = new JSONObject();
    int code;

    public int getCode() {return code;};
    public JsonRecord setCode(int code) {this.code = code;return this;};

    public String toJsonString()
    {
        if (json == null)
            json = new JSONObject();
        return(json.toString());
    }

    /**
     * Replaces the whole object, so earlier fields are lost; unparsable text leaves an empty
     * record.
     */
    public JsonRecord parseJson(String json)
    {
        try {
            this.json = new JSONObject(json);
        }
        catch (Throwable exc)
        {
            this.json = new JSONObject();
        }
        return this;
    }

    /**
     * Null when the key is missing.
     */
    public String getString(String name)
    {
        try {
            return (json.getString(name));
        } catch (JSONException exc) {
            return null;
        }
    }

    public JsonRecord putString(String name, String value)
    {
        try {
            json.put(name, value);
        } catch (JSONException exc) {
        }
        return this;
    }
}
