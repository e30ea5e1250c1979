/*
 * Read-only wrapper over one private preferences file. Each getter falls back to "0", or to "" for
 * the unit id, when the key was never written.
 */
package app.compat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings, kept in the app's shared preferences "ad_settings".
 */
public class AppPrefs {
    public SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public String getAdType() {
        return preferences.getString("ad_type", "0");
    }

    public String getAdStatus() {
        return preferences.getString("ad_status", "0");
    }

    public String getAdUnitId() {
        return preferences.getString("ad_unit_id", "");
    }
}
