/*
 * Shows a list of horoscope entries as swipeable pages with one tab per page, along with a share
 * button, a back button and Yandex ads. onCreate takes the list, the sign and the view type from
 * saved state or from the launching intent. A FragmentStatePagerAdapter then builds one
 * PlaceholderFragment per entry and hands each one its entry, sign and type through fragment
 * arguments. The tabs and the pager are kept in step by a listener on each side. A banner is
 * loaded in onCreate and destroyed in onDestroy, and an interstitial is preloaded so that leaving
 * the screen can show it, rate-limited by a stored timestamp, before finishing.
 */
package daily.today.horoscopes.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import daily.today.horoscopes.App;
import daily.today.horoscopes.R;
import daily.today.horoscopes.retrofit.responses.BaseHoroscope;
import daily.today.horoscopes.utils.PrefMgr;
import daily.today.horoscopes.utils.RatePreferences;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Активность гороскопа для России
 * - реклама Яндекса
 * - для любовного гороскопа вкладки показывают картинки знаков зодиака
 */

public class HoroscopeActivityRU extends BaseActivity {

    /**
     * Prefix for the debug log line written after the banner request.
     */
    private final static String YANDEX_MOBILE_ADS_TAG = "YandexMobileAds";
    private ViewPager mViewPager;
    /**
     * Entries to page through, in tab order: list position i is page i and tab i, which the
     * adapter and the share button both rely on. It must be non-null by the time the tabs are
     * built, because its size is read there without a check.
     */
    private ArrayList<BaseHoroscope> dailyArrayList;
    private int selectedSign;
    /**
     * One of the HoroscopeActivityStarter type constants; it is 0 (DAILY) when the intent carries
     * no type extra.
     */
    private int viewType;
    /**
     * Set in onCreate from getConsent; being static, it is shared by every instance of this
     * activity.
     */
    private static int consent;

    /**
     * Tab icons for the love view, indexed by page position, so a love list is expected to hold at
     * most twelve entries, in the same sign order as this array; a thirteenth entry would index
     * past its end.
     */
    private static int[] zodiacIcons = {R.drawable.l_aries,
            R.drawable.l_taurus,
            R.drawable.l_gemini,
            R.drawable.l_cancer,
            R.drawable.l_leo,
            R.drawable.l_virgo,
            R.drawable.l_libra,
            R.drawable.l_scorpio,
            R.drawable.l_sagittarius,
            R.drawable.l_capricorn,
            R.drawable.l_aquarius,
            R.drawable.l_pisces};

    private SectionsPagerAdapter mSectionsPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity restores the three values from the bundle that onSaveInstanceState
        // wrote under the same keys, instead of reading the intent again.
        if (savedInstanceState != null) {
            dailyArrayList = savedInstanceState
                    .getParcelableArrayList(HoroscopeActivityStarter.EXTRA_HOROSCOPE);
            selectedSign = savedInstanceState.getInt(HoroscopeActivityStarter.EXTRA_SELECTED_SIGN);
            viewType = savedInstanceState.getInt(HoroscopeActivityStarter.EXTRA_ACTIVITY_TYPE);
        } else {
            // Missing int extras fall back to 0, which means the first sign and the DAILY type.
            dailyArrayList = getIntent().getParcelableArrayListExtra(HoroscopeActivityStarter.EXTRA_HOROSCOPE);
            selectedSign = getIntent().getIntExtra(HoroscopeActivityStarter.EXTRA_SELECTED_SIGN, 0);
            viewType = getIntent().getIntExtra(HoroscopeActivityStarter.EXTRA_ACTIVITY_TYPE, 0);
        }

        setContentView(R.layout.daily_horoscope_activity_ru);

        // Create the adapter that will return a fragment for each
        // section of the activity.
        consent = getConsent();
        // The adapter reads dailyArrayList, selectedSign and viewType whenever a page is
        // requested, so they must be assigned above before the pager receives it.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        final TabLayout tabLayout = findViewById(R.id.tabs);

        // Swiping the pager moves the tab selection, and tapping a tab moves the pager; each
        // direction needs its own listener, or the two would drift apart.
        mViewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(
                new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // displayInterstitial finishes the activity whether or not an ad is shown, so this button
        // always closes the screen.
        findViewById(R.id.BackButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        /**
                         * Проверка подсчета возможности показа рекламы
                         */
                        displayInterstitial();
                    }
                }
        );



        // Tabs are appended in list order, so tab index equals list index; for example the third
        // entry becomes tab 2 and page 2.
        int len = dailyArrayList.size();
        // Love pages get zodiac icons instead of date-stamp text, which is why startLove leaves
        // the stamp empty.
        if (viewType != HoroscopeActivityStarter.LOVE) {
            for (int i = 0; i < len; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(dailyArrayList.get(i).getDaily_date_stamp()));
            }
        } else {
            // Twelve icon tabs are put in scrollable mode so they can extend past the screen width
            // instead of being fitted into fixed widths.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            for (int i = 0; i < len; i++) {
                tabLayout.addTab(tabLayout.newTab().setIcon(zodiacIcons[i]));
            }
        }

        findViewById(R.id.ShareButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Shares the entry under the currently selected tab, with the market link
                        // string appended on a new line, as a plain-text ACTION_SEND intent.
                        if (dailyArrayList != null) {
                            String text = dailyArrayList.get(
                                    tabLayout.getSelectedTabPosition()).getDaily_content() + "\n"
                                    + getResources().getString(R.string.market_link);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT,
                                    text);
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                        }
                    }
                }
        );

        /**
         * Размещение Яндекс.Рекламы
         */
        mBannerAdView = findViewById(R.id.banner_ad_view);

        // Задайте идентификатор рекламного блока
        mBannerAdView.setAdUnitId(getString(R.string.yandex_banner_id));

        //Устанавливаем размер баннера
        mBannerAdView.setAdSize(AdSize.BANNER_320x100);

            // Создайте объект таргетирования рекламы
            AdRequest adRequest = new AdRequest.Builder().build();

            // Загрузите баннер
            mBannerAdView.loadAd(adRequest);
            // Logged straight after the load request is issued, not when a banner actually
            // arrives.
            Timber.d(YANDEX_MOBILE_ADS_TAG + " mBannerAdView loaded");

        // Preloading here gives the interstitial time to load before the user leaves, because
        // displayInterstitial only shows it if it has already loaded.
        initNewInterstitial();

    }

    /**
     * Reads the stored consent value from the private horoscope preference file through PrefMgr,
     * returning 0 when nothing has been stored yet.
     */
    public int getConsent() {
        final SharedPreferences pref = getApplicationContext().getSharedPreferences(
                PrefMgr.HOROSCOPE_PREFERENCE, MODE_PRIVATE);
        PrefMgr prefMgr = new PrefMgr(pref);
        return prefMgr.getInt(PrefMgr.CONSENT, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same three keys that onCreate reads back, so a recreated activity rebuilds
        // the same pages and tabs.
        outState.putParcelableArrayList(HoroscopeActivityStarter.EXTRA_HOROSCOPE,
                dailyArrayList);
        outState.putInt(HoroscopeActivityStarter.EXTRA_SELECTED_SIGN, selectedSign);
        outState.putInt(HoroscopeActivityStarter.EXTRA_ACTIVITY_TYPE, viewType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // displayInterstitial has already called finish, and the normal back handling then runs on
        // an activity that is finishing.
        displayInterstitial();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner loaded in onCreate.
        mBannerAdView.destroy();
        super.onDestroy();
    }


    /**
     * Привязка к фрагменту
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * These keys are used both for the argument bundle and for the fragment's own saved state,
         * which lets loadData read either source the same way.
         */
        private static final String ARG_DAILY = "daily";
        private static final String ARG_SELECTED_SIGN = "sign";
        private static final String ARG_SELECTED_VIEW_TYPE = "viewtype";
        private static final String ARG_CONSENT = "consent";

        /**
         * Header icons indexed by view type: positions 0 to 5 match DAILY, WEEKLY, MONTHLY,
         * YEARLY, LOVE and ZODIAC in HoroscopeActivityStarter.
         */
        private static int[] titleIcons = {R.drawable.menu_horo_today,
                R.drawable.menu_horo_week,
                R.drawable.menu_horo_month,
                R.drawable.menu_horo_year,
                R.drawable.menu_horo_love,
                R.drawable.menu_horo_zodiac};

        /**
         * Filled in by loadData; sectionNumber is the page position and is only carried through
         * save and restore.
         */
        private int selectedSign, sectionNumber, viewtype;
        private BaseHoroscope horoscope;
        private View backgroundView;

        /**
         * Fragments need a public no-argument constructor so the framework can recreate them,
         * which is why all data arrives through the arguments set in newInstance.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of PlaceholderFragment with the corresponding section number
         * @param sectionNumber the number of the section, to be fetched and displayed on screen
         * @param daily the BaseHoroscope object containing the data needed on screen
         * @return a fully created PlaceholderFragment with the data included
         */
        public static PlaceholderFragment newInstance(int sectionNumber,
                                                      BaseHoroscope daily,
                                                      int sign, int viewtype) {
            // Arguments stay attached to the fragment across recreation, so the entry, the sign
            // and the type survive even when the pager rebuilds the page.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putParcelable(ARG_DAILY, daily);
            args.putInt(ARG_SELECTED_SIGN, sign);
            args.putInt(ARG_SELECTED_VIEW_TYPE, viewtype);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Kept in a field because loadBackground's asynchronous callback sets the background
            // after this view has already been returned.
            backgroundView = inflater.inflate(R.layout.daily_fragment, container, false);
            TextView dailyContent = backgroundView.findViewById(R.id.daily_content);
            TextView dailyDate = backgroundView.findViewById(R.id.daily_date);
            final ImageView typeView = backgroundView.findViewById(R.id.horo_view_type);
            // Must run before any of the fields read below.
            loadData(savedInstanceState);
            // A type outside 0 to 5 gets no header icon instead of an index error; for example
            // type 4 (LOVE) loads the fifth icon.
            if (viewtype >= 0 && viewtype < titleIcons.length) {


                // A custom target sets the drawable as the view's background rather than as its
                // image content.
                Glide.with(this)
                        .load(titleIcons[viewtype])
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource,
                                                        Transition<? super Drawable> transition) {
                                typeView.setBackground(resource);
                            }
                        });
            }
            // horoscope must be non-null here; both the argument path and the saved-state path
            // read it from ARG_DAILY.
            dailyContent.setText(horoscope.getDaily_content());
            dailyDate.setText(horoscope.getDaily_date());
            loadBackground(selectedSign);
            return backgroundView;
        }

        /**
         * Gets the necessary data needed for display on screen, either from a saved instance
         * or from the proper bundle
         * @param savedInstanceState the saved instance of the view to check for data (can be null
         *                           if no saved instance exists yet)
         */
        private void loadData(Bundle savedInstanceState) {
            // Saved state takes priority over arguments, so the values written by
            // onSaveInstanceState are the ones used after recreation.
            if (savedInstanceState != null) {
                sectionNumber = savedInstanceState.getInt(ARG_SECTION_NUMBER);
                horoscope = savedInstanceState.getParcelable(ARG_DAILY);
                selectedSign = savedInstanceState.getInt(ARG_SELECTED_SIGN);
                viewtype = savedInstanceState.getInt(ARG_SELECTED_VIEW_TYPE);
            } else {
                sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
                horoscope = getArguments().getParcelable(ARG_DAILY);
                selectedSign = getArguments().getInt(ARG_SELECTED_SIGN);
                viewtype = getArguments().getInt(ARG_SELECTED_VIEW_TYPE);

            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            outState.putInt(ARG_SECTION_NUMBER, sectionNumber);
            outState.putParcelable(ARG_DAILY, horoscope);
            outState.putInt(ARG_SELECTED_SIGN, selectedSign);
            outState.putInt(ARG_SELECTED_VIEW_TYPE, viewtype);
            super.onSaveInstanceState(outState);
        }

        /**
         * Loads the shared background image for the fragment, sized to the screen
         * @param selectedSign the selected zodiac sign (not used for the image choice)
         */
        private void loadBackground(int selectedSign) {
            // Looks up the background by the resource name "fragment" at run time; getIdentifier
            // returns 0 when no drawable has that name. The sign parameter plays no part in this
            // choice.
            int background = getResources().getIdentifier("fragment", "drawable",
                    App.getInstance().getPackageName());
            // Glide decodes the image at the screen's pixel size, for example 1080 by 1920 on such
            // a screen, so the full-screen background matches the display.
            DisplayMetrics metrics = ((App) getActivity().getApplication()).getDisplayMetrics(getActivity());
            RequestOptions options = new RequestOptions()
                            .override(metrics.widthPixels, metrics.heightPixels);
            Glide.with(this)
                    .load(background)
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource,
                                                    Transition<? super Drawable> transition) {
                            backgroundView.setBackground(resource);
                        }
                    });
        }
    }

    /**
     * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The pager calls this only when it needs a page. FragmentStatePagerAdapter may destroy
         * off-screen fragments and rebuild them later, so each fragment is created fresh from the
         * entry at that position.
         */
        @Override
        public Fragment getItem(int position) {
            return PlaceholderFragment.newInstance(
                    position, dailyArrayList.get(position), selectedSign, viewType);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages rather than an exception.
            if (dailyArrayList == null) {
                return 0;
            }
            return dailyArrayList.size();
        }

    }

    /*****************************************************************/
    /** Раздел рекламы                                              **/
    /*****************************************************************/

    private BannerAdView mBannerAdView;
    /**
     * Created in initNewInterstitial during onCreate; displayInterstitial dereferences it, so it
     * must be created before either back path can run.
     */
    private InterstitialAd mInterstitialAd;

    private AdRequest adRequest;

    /**
     * Creates the interstitial with the unit id from resources and starts loading it; isLoaded in
     * displayInterstitial reports when the ad is ready.
     */
    public void initNewInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.yandex_interstitial_id));
        //Request for Interstitial Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load ads into Interstitial Ad
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the preloaded ad only when it has loaded and more than 700000 ms (about 11.7 minutes)
     * have passed since the last stored show, then finishes in every branch. For example, a last
     * show at 1,000,000 and a current time of 1,500,000 give a gap of 500,000, which is too soon,
     * so it only finishes; at 1,800,000 the gap is 800,000 and the ad is shown.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            if (System.currentTimeMillis() -  RatePreferences.getLastTimeAd(this) > 700000) {
                mInterstitialAd.show();
                // Storing the show time makes the next call measure its gap from this ad.
                RatePreferences.setLastTimeAd(this, System.currentTimeMillis());
            }
            finish();
        }
        else {
            finish();
        }
    }

}
