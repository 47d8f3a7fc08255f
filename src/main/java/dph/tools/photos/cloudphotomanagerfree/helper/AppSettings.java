/*
 * Holds the storage path, mobile-data and parental settings read from the GENERAL_PREFERENCES
 * store, and decides whether a network request may go ahead. load must run before the getters and
 * canUseNetwork, since they only read the fields it fills; until then the path is null and every
 * setting is 0. The static pair stores the current account's code in the same preferences and
 * resolves it back to a record through AccountDao.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;

import dph.tools.photos.cloudphotomanagerfree.db.AccountDao;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;

public class AppSettings
{
    int mobileDataSync;
    int mobileDataAccess;
    int parentalMode;

    String storagePath;

    public void load(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE);

        // Settings are stored as strings and parsed here, so a non-numeric value throws
        // NumberFormatException; only 1 asks for the second external files directory.
        int sdcard = Integer.parseInt(prefs.getString("PrefStorage", "0"));
        // The secondary storage entry only exists when more than one directory is returned
        if (sdcard == 1 && ContextCompat.getExternalFilesDirs(context, null).length > 1)
            storagePath = ContextCompat.getExternalFilesDirs(context, null)[1].getAbsolutePath();
        else
            storagePath = ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath();

        // Unset values default to 2 for both mobile-data settings and to 0 for parental mode;
        // canUseNetwork compares the first two against its type argument.
        mobileDataSync = Integer.parseInt(prefs.getString("PrefMobileDataSync", "2"));
        mobileDataAccess = Integer.parseInt(prefs.getString("PrefMobileDataAccess", "2"));
        parentalMode = Integer.parseInt(prefs.getString("PrefParentalMode", "0"));
    }

    public String getStoragePath()
    {
        return storagePath;
    }

    public boolean canUseNetwork(int priority, int type)
    {
        ConnectivityManager mgr = (ConnectivityManager) ServiceLocator.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Connected Wi-Fi allows any request whatever its priority or type; without it, an absent
        // or disconnected mobile network refuses the request.
        if (wifi != null && wifi.isConnected())
            return true;
        else if (mobile == null || !mobile.isConnected())
            return false;

        // priority 0 checks the sync setting, anything else the access setting; e.g. setting 2 and
        // type 1 gives true, setting 0 and type 1 gives false.
        return (priority == 0 ? mobileDataSync : mobileDataAccess) >= type;
    }

    public boolean isParentalOff()
    {
        return parentalMode == 0;
    }

    public static JsonRecord getCurrentAccount(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE);

        // An empty id means no account has been chosen, so null is returned without opening the
        // database.
        String id = prefs.getString("CloudAccountCurrent", "");
        if (id.equals(""))
            return null;

        AccountDao dao = new AccountDao(context);

        return dao.getAccountById(id);
    }

    public static void setCurrentAccount(Context context, JsonRecord item)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE).edit();

        // The code is saved as text, the same value getCurrentAccount later hands to
        // getAccountById; commit writes synchronously.
        editor.putString("CloudAccountCurrent", String.valueOf(item.getCode()));

        editor.commit();
    }
}
