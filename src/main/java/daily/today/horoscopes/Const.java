/*
 * Each constant carries a lower-case string returned by value(), and that string, not the enum
 * name, is what gets written as the preference key.
 */
package daily.today.horoscopes;

/**
 * Keys of the settings that RatePreferences stores.
 */
public interface Const {

    enum Preferences {
        NEVER_SHOW("never_show"),
        SHOW_FIRST_TIME("show_first_time"),
        LAST_TIME_SHOWED("last_time_showed"),
        SIGN_NUMBER("sign_number"),
        SIGN_WASNT_SET("sign_wasnt_set"),
        LAST_TIME_AD("last_time_ad");

        private final String value;

        Preferences(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
