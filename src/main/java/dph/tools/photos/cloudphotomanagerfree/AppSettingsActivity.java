/*
 * Shows the preference screen from activity_settings and stores its values in GENERAL_PREFERENCES,
 * the same file CloudPhotoManagerActivity uses for the version number.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class AppSettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("GENERAL_PREFERENCES");
        addPreferencesFromResource(R.layout.activity_settings);
    }
}
