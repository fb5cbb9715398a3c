/*
 * Converts the typed horoscope responses, or a single zodiac description, into BaseHoroscope
 * entries and launches HoroscopeActivityRU with them. The flow is the same as in
 * HoroscopeActivityStarter: each start method builds a list in input order, and the private
 * startActivity adds the sign, the list and the constructor's type as extras. HoroscopeActivityRU
 * reads these extras through HoroscopeActivityStarter's constants, so they arrive only because the
 * key strings here have the same values.
 */
package daily.today.horoscopes.activity;

import android.content.Context;
import android.content.Intent;

import daily.today.horoscopes.retrofit.responses.BaseHoroscope;
import daily.today.horoscopes.retrofit.responses.Daily;
import daily.today.horoscopes.retrofit.responses.Love;
import daily.today.horoscopes.retrofit.responses.Monthly;
import daily.today.horoscopes.retrofit.responses.Weekly;
import daily.today.horoscopes.retrofit.responses.Yearly;

import java.util.ArrayList;

/**
 * A class that takes care of starting the horoscope activity with the necessary data
 */

public class HoroscopeActivityStarterRU {

    /**
     * These strings must stay equal to those in HoroscopeActivityStarter, which is where
     * HoroscopeActivityRU takes its keys from.
     */
    public static final String EXTRA_HOROSCOPE = "horoscopeData";
    public static final String EXTRA_SELECTED_SIGN = "sign";
    public static final String EXTRA_ACTIVITY_TYPE = "EXTRA_TYPE";

    /**
     * Same numbering as HoroscopeActivityStarter; 4 (LOVE) switches the target activity to icon
     * tabs.
     */
    public static final int DAILY = 0;
    public static final int WEEKLY = 1;
    public static final int MONTHLY = 2;
    public static final int YEARLY = 3;
    public static final int LOVE = 4;
    public static final int ZODIAC = 5;

    private Context context;
    /**
     * The caller chooses this independently of the start method it later calls.
     */
    private int selectedType;

    public HoroscopeActivityStarterRU(Context context, int selectedType) {
        this.context = context;
        this.selectedType = selectedType;
    }

    public void startDaily(int sign, ArrayList<Daily> dailies) {
        ArrayList<BaseHoroscope> converted = new ArrayList<>();
        for (Daily daily: dailies) {
            converted.add(new BaseHoroscope(
                    daily.getDaily_date(),
                    daily.getDaily_date_stamp(),
                    daily.getDaily_content()));
        }
        startActivity(sign, converted);
    }

    /**
     * Every start method ends here; unlike HoroscopeActivityStarter, this one targets
     * HoroscopeActivityRU.
     */
    private void startActivity(int sign, ArrayList<BaseHoroscope> converted) {
        Intent intent = new Intent(context, HoroscopeActivityRU.class);
        intent.putExtra(EXTRA_SELECTED_SIGN, sign);
        intent.putParcelableArrayListExtra(EXTRA_HOROSCOPE, converted);
        intent.putExtra(EXTRA_ACTIVITY_TYPE, selectedType);
        context.startActivity(intent);
    }

    public void startWeekly(int sign, ArrayList<Weekly> weeklies) {
        ArrayList<BaseHoroscope> converted = new ArrayList<>();
        for (Weekly weekly: weeklies) {
            converted.add(new BaseHoroscope(
                    weekly.getWeekly_date(),
                    weekly.getWeekly_date_stamp(),
                    weekly.getWeekly_content()));
        }
        startActivity(sign, converted);
    }

    public void startMonthly(int sign, ArrayList<Monthly> monthlies) {
        ArrayList<BaseHoroscope> converted = new ArrayList<>();
        for (Monthly monthly: monthlies) {
            converted.add(new BaseHoroscope(
                    monthly.getMonthly_date(),
                    monthly.getMonthly_date_stamp(),
                    monthly.getMonthly_content()));
        }
        startActivity(sign, converted);
    }

    public void startYearly(int sign, ArrayList<Yearly> yearlies) {
        ArrayList<BaseHoroscope> converted = new ArrayList<>();
        for (Yearly yearly: yearlies) {
            converted.add(new BaseHoroscope(
                    yearly.getYearly_date(),
                    yearly.getYearly_date_stamp(),
                    yearly.getYearly_content()));
        }
        startActivity(sign, converted);
    }

    /**
     * The empty stamp suits the love view, whose tabs show zodiac icons; that view has twelve
     * icons, so lists longer than twelve would run past them.
     */
    public void startLove(int sign, ArrayList<Love> lovelist) {
        ArrayList<BaseHoroscope> converted = new ArrayList<>();
        for (Love love: lovelist) {
            converted.add(new BaseHoroscope(
                    love.getLove_date(),
                    "",
                    love.getLove_content()));
        }
        startActivity(sign, converted);
    }

    /**
     * One entry with an empty date and stamp yields a single page and a single tab.
     */
    public void startZodiac(int sign, String description) {
        ArrayList<BaseHoroscope> converted = new ArrayList<>();
        converted.add(new BaseHoroscope(
                "",
                "",
                description));
        startActivity(sign, converted);
    }
}
