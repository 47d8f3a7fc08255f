/*
 * Persists the last visited folder as an id and name in the private GENERAL_PREFERENCES store, and
 * rebuilds a folder MediaFile from them.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

import android.content.Context;
import android.content.SharedPreferences;

public class LastFolderStore
{
	public static MediaFile loadLastFolder(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE);
		String id = settings.getString("HISTORY_LAST_FOLDER_ID", "");
		MediaFile ret = null;

		if (id.equals(""))
		{
			ret = null;
		}
		else
		{
			ret = new MediaFile();
			ret.setId(id);
			ret.setName(settings.getString("HISTORY_LAST_FOLDER_NAME", ""));
			// Set after setName, so a name like trip.jpg, which sets 301, still ends with folder
			// status 200.
			ret.setStatus(200);
		}

		return ret;
	}

	public static void  saveLastFolder(Context context, MediaFile folder)
	{
		// Stored as empty strings, which loadLastFolder reads back as no folder.
		if (folder == null)
			folder = new MediaFile().setId("").setName("");

		SharedPreferences settings = context.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE);	
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("HISTORY_LAST_FOLDER_NAME", folder.getName());
		editor.putString("HISTORY_LAST_FOLDER_ID", folder.getId());
		editor.commit();
	}
}
