/*
 * Represents one stored item, a folder, image or video, by id, path, name, an integer status and a
 * JSON object of extras. The status carries the kind: 200–299 is a folder, 300–399 an image, 401 a
 * video, and setName derives 301, 305 or 401 from the extension unless status is exactly 200.
 * getLabel builds a display text from the extras date, duration and size on first use and caches
 * it until buildLabel runs again. Setters return the object so calls can be chained.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaFile
{
	private String name;
	private String path;
	private String id;
    /**
     * Cached display text; null until buildLabel first runs.
     */
    String label;
	long updateTimestamp;
	private int status = 0;
	JSONObject extra = new JSONObject();

	public MediaFile() {
	}

	/**
	 * The update timestamp and label are not carried over, and extra is the same object, so
	 * putExtraField on a copy changes the original too. Status is set last so it overrides what
	 * setName derives.
	 */
	public MediaFile copy()
	{
		MediaFile copy = new MediaFile();
		copy.setId(this.id);
		copy.setPath(this.path);
		copy.setName(this.name);
		copy.setExtra(this.extra);
		copy.setStatus(this.status);
		return copy;
	}

	/**
	 * Fills from other only what is empty here: a null id, path or name, extras without keys, or
	 * status 0. setName runs first, so with status 0 and other named clip.mp4 the status becomes
	 * 401 and other's status is not taken.
	 */
	public void merge(MediaFile other)
	{
		if (this.id == null)
		{
			this.setId(other.getId());
		}
		if (this.path == null)
		{
			this.setPath(other.getPath());
		}
		if (this.name == null)
		{
			this.setName(other.getName());
		}
		if (this.extra.length() == 0)
		{
			this.setExtra(other.getExtra());
		}
		if (this.status == 0)
		{
			this.setStatus(other.getStatus());
		}
	}

	/**
	 * Later changes to status or extras don't show until buildLabel is called again.
	 */
	public String getLabel() {
        String ret;

        if (label != null) {
            ret = label;
        }
        else {
            buildLabel("");
            ret = label;
        }
        return ret;
    }

    /**
     * Composes prefix, duration, date and size in that order; duration and size must be decimal
     * integer strings, or Long.valueOf throws NumberFormatException.
     */
    public void buildLabel(String prefix) {

        label = "";

        if (isImage() || isVideo()) {
			String date = getExtraField("date");
			if ((date != null) && (date.length() > 0))
			{
				label = date;
			}
        }

		if (isVideo())
		{
			String duration = getExtraField("duration");
			if ((duration != null) && (duration.length() > 0))
			{
				// Whole minutes, then the seconds left over: 95000 ms gives (1'35") followed by a
				// space.
				label = String.format("(%d'%d\") ",
										TimeUnit.MILLISECONDS.toMinutes(Long.valueOf(duration)),
										TimeUnit.MILLISECONDS.toSeconds(Long.valueOf(duration)) - 
										TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.valueOf(duration)))) + label;
			}
		}

        String length = getExtraField("size");
        if ((length != null) && (length.length() > 0)) {
            float size = (float)Long.valueOf(length);

            // Above one million bytes, binary megabytes rounded up to one decimal: 2500000 gives
            // (2.4M); otherwise kilobytes rounded up: 500000 gives (489K).
            if (size > 1000000) {
				DecimalFormat df = new DecimalFormat("#.#");
				df.setRoundingMode(RoundingMode.CEILING);
				label += " (" + df.format(size / (1024.0f * 1024.0f)) + "M)";
            }
            else {
				DecimalFormat df = new DecimalFormat("#");
				df.setRoundingMode(RoundingMode.CEILING);
                label += " (" + df.format(size / (1024.0f)) + "K)";
            }
        }

        label = prefix + label;
    }
	
	public boolean isImage()
	{
		return ((status >= 300) && (status < 400));
	}

	public boolean isFolder()
	{
		return ((status >= 200) && (status < 300));
	}

	public boolean isVideo()
	{
		// Only exactly 401; other 4xx values are not videos.
		return (status == 401);
	}

	/**
	 * Null becomes empty. The extension starts at the last dot, only if that dot isn't first, so
	 * .jpg alone keeps the status; case is ignored, so photo.JPG gives 301, and unknown extensions
	 * keep the status too.
	 */
	public MediaFile setName(String name)
	{
		if (name == null)
			name = "";
		this.name = name;
		// Status from the extension: 301 image, 305 GIF, 401 video
		if (status != 200)
		{
			if (name.lastIndexOf(".") > 0)
			{
				String ext = name.substring(name.lastIndexOf("."));
				ext = ext.toLowerCase();
				if (ext.equals(".jpg") || ext.equals(".jpeg") || ext.equals(".png") || ext.equals(".bmp") || ext.equals(".tiff"))
				{
					this.status = 301;
				}
				else if (ext.equals(".gif"))
				{
					this.status = 305;
				}
				else if (ext.equals(".mpeg") || ext.equals(".mp4") || ext.equals(".mpg") || ext.equals(".mkv") || 
						 ext.equals(".mov") || ext.equals(".avi") || ext.equals(".m4v"))
				{
					this.status = 401;
				}
			}		
		}
		return this;
	}

	public String getName()
	{
		return name;
	}

	public MediaFile setId(String id)
	{
		this.id = id;
		return this;
	}

	public String getId()
	{
		return id;
	}

	public MediaFile setStatus(int status)
	{
		this.status = status;
		return this;
	}

	public int getStatus()
	{
		return status;
	}

	public MediaFile setUpdateTimestamp(long size)
	{
		this.updateTimestamp = size;	
		return this;
	}

	public long getUpdateTimestamp()
	{
		return updateTimestamp;
	}

	public String getExtraJson()
	{
		if (extra == null)
			extra = new JSONObject();
		return extra.toString();
	}

	public MediaFile setExtraJson(String json)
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
		return extra;
	}

	public MediaFile setExtra(JSONObject extra)
	{
		this.extra = extra;
		return this;
	}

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

	public MediaFile putExtraField(String name, String value)
	{
		try
		{
			extra.put(name, value);
		}
		catch (JSONException exc)
		{
		}
		return this;
	}

	public String getPath()
	{
		return path;
	}

	public MediaFile setPath(String path)
	{
		this.path = path;
		return this;
	}
}
