/*
 * Thin wrapper over an injected SharedPreferences instance, with shared key constants and typed
 * helpers. Writes go through put, which stores String or Integer values and applies them
 * asynchronously. Reads return the caller's default when a key is absent.
 */
package daily.today.horoscopes.utils;

import android.content.SharedPreferences;

public final class PrefMgr {
    public static final String USER_NAME = "user_name";
    public static final String USER_SIGN = "user_sign";
    public static final String HOROSCOPE_PREFERENCE ="Horoscope_preference";
    public static final String CONSENT = "consent";
    private SharedPreferences preferences;

    public PrefMgr(SharedPreferences preferences){
        this.preferences = preferences;
    }

    public void put(String key, Object data) {
        SharedPreferences.Editor editor = preferences.edit();
        // Matches the exact runtime class, so any other type, such as Long or Boolean, writes
        // nothing even though apply still runs; a null data throws here.
        if (data.getClass().equals(String.class)) {
            editor.putString(key, (String) data);
        } else if (data.getClass().equals(Integer.class)) {
            editor.putInt(key, (Integer) data);
        }
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
