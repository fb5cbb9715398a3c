/*
 * Static accessors for rate-dialog, ad-timing and sign state, kept in a private SharedPreferences
 * file named after the app package. Each public method maps one Const.Preferences key to a private
 * bool or long helper that reopens the preferences on every call, so nothing is cached in this
 * class. Writes use apply and are asynchronous. Unset flags read as false and unset times or sign
 * number as 0, so a fresh install reports the dialog enabled, the first showing not done, and
 * isSignSet false.
 */
package daily.today.horoscopes.utils;

import android.content.Context;

import daily.today.horoscopes.Const;

public class RatePreferences{

    private static void saveBoolSetting(Context context, String key, boolean settingValue) {
        context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).edit().
                putBoolean(key,settingValue).apply();
    }

    private static void saveLongSetting(Context context, String key, long settingValue) {
        context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE).edit().
                putLong(key,settingValue).apply();
    }

    private static boolean getBoolSetting(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE)
                .getBoolean(key,false);
    }

    private static long getLongSetting(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE)
                .getLong(key,0);
    }

    public static boolean isDialogOff(Context context) {
        return getBoolSetting(context, Const.Preferences.NEVER_SHOW.value());
    }

    public static boolean isFirstlyShowed(Context context) {
        return getBoolSetting(context, Const.Preferences.SHOW_FIRST_TIME.value());
    }

    /**
     * Returns whatever milliseconds value the caller stored; 0 means no time has been recorded
     * yet.
     */
    public static long getLastTimeShowed(Context context) {
        return getLongSetting(context, Const.Preferences.LAST_TIME_SHOWED.value());
    }

    public static void turnOffRateDialog(Context context) {
        saveBoolSetting(context, Const.Preferences.NEVER_SHOW.value(), true);
    }

    public static void firstlyShowed(Context context) {
        saveBoolSetting(context, Const.Preferences.SHOW_FIRST_TIME.value(), true);
    }

    public static void setLastTimeShowed(Context context, long timeInMs) {
        saveLongSetting(context, Const.Preferences.LAST_TIME_SHOWED.value(), timeInMs);
    }

    /**
     * The int sign is widened and stored with putLong, so it must be read back through
     * getSignNumber rather than as an int preference.
     */
    public static void setSignNumber(Context context, int sign){
        saveLongSetting(context,Const.Preferences.SIGN_NUMBER.value(), sign);
    }

    public static long getSignNumber(Context context){
        return  getLongSetting(context,Const.Preferences.SIGN_NUMBER.value());
    }

    /**
     * Stores true under the SIGN_WASNT_SET key, which is the same key isSignSet reads, so
     * isSignSet returns true after this call.
     */
    public static void SignSet(Context context){
        saveBoolSetting(context,Const.Preferences.SIGN_WASNT_SET.value(),true);
    }

    public static boolean isSignSet(Context context){
        return getBoolSetting(context,Const.Preferences.SIGN_WASNT_SET.value());
    }

    public static long getLastTimeAd(Context context) {
        return getLongSetting(context, Const.Preferences.LAST_TIME_AD.value());
    }

    public static void setLastTimeAd(Context context, long timeInMs) {
        saveLongSetting(context, Const.Preferences.LAST_TIME_AD.value(), timeInMs);
    }

}
