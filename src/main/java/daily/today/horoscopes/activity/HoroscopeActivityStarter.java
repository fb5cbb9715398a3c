/*
 * Converts the typed horoscope responses (daily, weekly, monthly, yearly, love) or a single zodiac
 * description into a list of BaseHoroscope entries and launches HoroscopeActivity with it. Each
 * start method builds the list in input order and passes it to the private startActivity. That
 * method adds the sign, the list and the constructor's type as extras. The type extra comes from
 * the constructor, not from which start method is called, so callers must pair the two themselves.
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

public class HoroscopeActivityStarter {

    /**
     * HoroscopeActivityRU reads its intent extras and writes its saved state under these key
     * constants.
     */
    public static final String EXTRA_HOROSCOPE = "horoscopeData";
    public static final String EXTRA_SELECTED_SIGN = "sign";
    public static final String EXTRA_ACTIVITY_TYPE = "EXTRA_TYPE";

    /**
     * Values stored under EXTRA_ACTIVITY_TYPE. HoroscopeActivityRU compares them with LOVE and
     * uses 0 to 5 as indexes into its header icons, so their order has to stay in step with that
     * array.
     */
    public static final int DAILY = 0;
    public static final int WEEKLY = 1;
    public static final int MONTHLY = 2;
    public static final int YEARLY = 3;
    public static final int LOVE = 4;
    public static final int ZODIAC = 5;

    private Context context;
    /**
     * Sent unchanged as the type extra by every start method of this instance.
     */
    private int selectedType;

    public HoroscopeActivityStarter(Context context, int selectedType) {
        this.context = context;
        this.selectedType = selectedType;
    }

    /**
     * Input order is kept, and the activity turns that order into tab order.
     */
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
     * Shared launch step: every start method ends here with its converted list.
     */
    private void startActivity(int sign, ArrayList<BaseHoroscope> converted) {
        Intent intent = new Intent(context, HoroscopeActivity.class);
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
     * Love entries get an empty date stamp because the love view labels its tabs with sign icons
     * instead of stamps.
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
     * Produces a single entry with an empty date and stamp, so the activity shows exactly one page
     * holding the description.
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
