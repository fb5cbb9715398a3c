/*
 * Shows a list of horoscope entries as swipeable pages, with a tab strip kept in step with the
 * pager, plus share and back buttons, a banner ad and an interstitial ad. onCreate restores the
 * list, sign and view type from saved state or the launching intent. It builds one fragment per
 * entry through SectionsPagerAdapter and labels the tabs by date stamp or, for the love type, by
 * zodiac icon. A stored consent value picks personalized or non-personalized requests for both
 * ads. Leaving through back or the back button goes through displayInterstitial, which ends by
 * finishing the activity.
 */
package daily.today.horoscopes.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import daily.today.horoscopes.App;
import daily.today.horoscopes.R;
import daily.today.horoscopes.retrofit.responses.BaseHoroscope;
import daily.today.horoscopes.utils.PrefMgr;

import java.util.ArrayList;

/**
 * An activity showing horoscope pages in tabs, with banner and interstitial ads.
 */
public class HoroscopeActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this activity. It is overwritten on each
     * onCreate before either ad is loaded. Only the value 1 selects non-personalized requests.
     */
    private static int consent;

    /**
     * Handed unchanged to every page fragment.
     */
    private int selectedSign;
    /**
     * Compared against HoroscopeActivityStarter.LOVE to choose the tab style, and used by each
     * fragment as an index into titleIcons.
     */
    private int viewType;

    /**
     * Indexed by tab position in the love view type, so position 0 gets the aries icon and
     * position 11 gets pisces. A love list therefore needs at most twelve entries.
     */
    private static int[] zodiacIcons = new int[]{
            R.drawable.l_aries,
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

    /**
     * One pager page and one tab per element, in list order. Because of that order, a tab position
     * is also an index into this list.
     */
    private ArrayList<BaseHoroscope> dailyArrayList;

    private FrameLayout adContainerView;
    /**
     * Holds the request most recently built for the interstitial.
     */
    private AdRequest adRequest;
    private AdView adView;
    private InterstitialAd interstitial;
    private AdView mAdView;

    /**
     * The {@link FragmentStatePagerAdapter} that will provide
     * fragments for each of the sections.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the values come from the bundle written by onSaveInstanceState, which
        // stores the same three keys. A first launch reads them from the intent instead, with 0 as
        // the default sign and type.
        if (savedInstanceState != null) {
            dailyArrayList = savedInstanceState.getParcelableArrayList(HoroscopeActivityStarter.EXTRA_HOROSCOPE);
            selectedSign = savedInstanceState.getInt(HoroscopeActivityStarter.EXTRA_SELECTED_SIGN);
            viewType = savedInstanceState.getInt(HoroscopeActivityStarter.EXTRA_ACTIVITY_TYPE);
        } else {
            dailyArrayList = getIntent().getParcelableArrayListExtra(HoroscopeActivityStarter.EXTRA_HOROSCOPE);
            selectedSign = getIntent().getIntExtra(HoroscopeActivityStarter.EXTRA_SELECTED_SIGN, 0);
            viewType = getIntent().getIntExtra(HoroscopeActivityStarter.EXTRA_ACTIVITY_TYPE, 0);
        }

        // Must come before every findViewById below. Through BaseActivity it also runs the
        // initialize hook.
        setContentView(R.layout.daily_horoscope_activity);

        // Read before loadBanner and initNewInterstitial, because both choose their ad request
        // from this value.
        consent = getConsent();

        // Create the adapter that will return a fragment for each horoscope entry.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        final TabLayout tabLayout = findViewById(R.id.tabs);

        // Together with the next line this links both directions: a swipe selects the matching
        // tab, and a tab tap moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        findViewById(R.id.BackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                displayInterstitial();
            }
        });

        // Requires the intent or saved state to have supplied a list.
        int length = dailyArrayList.size();

        // The love view type shows one tab per zodiac sign with its icon.
        if (viewType != HoroscopeActivityStarter.LOVE) {
            for (int i = 0; i < length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(dailyArrayList.get(i).getDaily_date_stamp()));
            }
        } else {
            // Scrollable mode lets up to twelve icon tabs scroll rather than be squeezed into the
            // tab strip's width.
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            for (int i = 0; i < length; i++) {
                tabLayout.addTab(tabLayout.newTab().setIcon(zodiacIcons[i]));
            }
        }

        findViewById(R.id.ShareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dailyArrayList != null) {
                    // Tabs were added in list order, so the selected tab picks the matching entry.
                    // For example, the third tab shares the third entry's content, followed by a
                    // newline and the market link.
                    String message = dailyArrayList.get(tabLayout.getSelectedTabPosition()).getDaily_content();

                    message = message + "\n" + getResources().getString(R.string.market_link);

                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                    sharingIntent.setType("text/plain");
                    // ACTION_SEND with a text/plain type lets the system offer any app that
                    // accepts shared text.
                    startActivity(sharingIntent);
                }
            }
        });

        // Create a banner ad. The ad size and ad unit ID must be set before loadAd is called.
        adContainerView = findViewById(R.id.ad_view_container);
        // The banner is built in code and added to the container, then loadBanner sets its size
        // before loading.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_small_banner_id));
        adContainerView.addView(adView);
        loadBanner();

        // Create the InterstitialAd and set the adUnitId (interstitial ad unit ID).
        initNewInterstitial();
    }

    /**
     * Reads the CONSENT int from the private horoscope preferences through PrefMgr. It returns 0
     * when nothing is stored, which leads to ordinary personalized requests.
     */
    public int getConsent() {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(PrefMgr.HOROSCOPE_PREFERENCE, MODE_PRIVATE);
        PrefMgr preferencesMgr = new PrefMgr(sharedPreferences);
        return preferencesMgr.getInt(PrefMgr.CONSENT, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreate reads back after recreation.
        outState.putParcelableArrayList(HoroscopeActivityStarter.EXTRA_HOROSCOPE, dailyArrayList);
        outState.putInt(HoroscopeActivityStarter.EXTRA_SELECTED_SIGN, selectedSign);
        outState.putInt(HoroscopeActivityStarter.EXTRA_ACTIVITY_TYPE, viewType);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // displayInterstitial finishes the activity, after the ad closes when one is shown.
        displayInterstitial();
    }

    /**
     * Builds a request matching consent, creates a new interstitial and starts loading it. The ad
     * becomes showable only once loading succeeds, which displayInterstitial checks with isLoaded.
     */
    public void initNewInterstitial() {

        // Consent value 1 requests non-personalized ads.
        if (consent == 1) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            // Create an ad request.
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            // Create an ad request.
            adRequest = new AdRequest.Builder().build();
        }

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);
    }

    // Shows the interstitial if loaded and finishes the activity once it closes.
    public void displayInterstitial() {
        // If the ad is still loading or failed to load, the else branch finishes the activity at
        // once. Otherwise the listener set after show finishes it when the ad is closed.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // The adaptive size must be set on the AdView before loadAd.
        adView.setAdSize(adSize);

        // Consent 1 adds the npa extra through the AdMob adapter. Any other value uses a plain
        // request.
        if(consent==1){
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            // Create an ad request.
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }else {
            // Start loading the ad in background.
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    private AdSize getAdSize(){
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units, dropping the fraction. For example, 1080
        // pixels at density 2.75 gives 392.72, which becomes an adWidth of 392.
        int adWidth = (int) (widthPixels / density);

        // Return the adaptive banner size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * A [FragmentStatePagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The state adapter destroys off-screen fragments and keeps only their saved state, so
         * each page restores its entry through onSaveInstanceState.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).

            return PlaceholderFragment.newInstance(position, dailyArrayList.get(position), selectedSign, viewType);
        }

        @Override
        public int getCount() {
            // A missing list yields an empty pager instead of an exception.
            if (dailyArrayList == null) {
                return 0;
            } else {
                return dailyArrayList.size();
            }
        }
    }

    /**
     * A fragment showing a single horoscope entry.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * These keys are used for both the arguments bundle and the fragment's saved state.
         */
        private static final String ARG_DAILY = "daily";
        private static final String ARG_SELECTED_SIGN = "sign";
        private static final String ARG_SELECTED_VIEW_TYPE = "viewtype";
        private static final String ARG_CONSENT = "consent";
        private View backgroundView;
        private BaseHoroscope dailyHoroscope;
        private int sectionNumber;
        private int selectedSign;
        private int viewtype;

        /**
         * Indexed by view type in the order today, week, month, year, love, zodiac. The bounds
         * check in onCreateView skips the header icon for any other value.
         */
        private static int[] titleIcons = new int[]{
                R.drawable.menu_horo_today,
                R.drawable.menu_horo_week,
                R.drawable.menu_horo_month,
                R.drawable.menu_horo_year,
                R.drawable.menu_horo_love,
                R.drawable.menu_horo_zodiac};

        /**
         * The framework recreates fragments through this no-argument constructor, so all data
         * arrives via arguments rather than constructor parameters.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, BaseHoroscope dailyHoroscope, int selectedSign, int viewType) {
            // Arguments survive fragment recreation, unlike fields set directly on the instance.
            PlaceholderFragment fragment = new PlaceholderFragment();

            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putParcelable(ARG_DAILY, dailyHoroscope);
            args.putInt(ARG_SELECTED_SIGN, selectedSign);
            args.putInt(ARG_SELECTED_VIEW_TYPE, viewType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            backgroundView = inflater.inflate(R.layout.daily_fragment, container, false);

            TextView textViewContent = backgroundView.findViewById(R.id.daily_content);
            TextView textViewDate = backgroundView.findViewById(R.id.daily_date);
            ImageView view_type = backgroundView.findViewById(R.id.horo_view_type);

            // Must run before the fields are read below, since it fills dailyHoroscope, viewtype
            // and selectedSign.
            loadData(savedInstanceState);

            if (viewtype >= 0 && viewtype < titleIcons.length) {
                // Glide loads the icon asynchronously, and the callback applies it as the image
                // view's background rather than its source.
                Glide.with(this)
                        .load(titleIcons[viewtype])
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                view_type.setBackground(resource);
                            }
                        });
            }

            textViewContent.setText(dailyHoroscope.getDaily_content());
            textViewDate.setText(dailyHoroscope.getDaily_date());

            loadBackground(selectedSign);

            return backgroundView;
        }

        /**
         * Prefers the fragment's own saved state and falls back to the arguments from newInstance.
         * Both bundles use the same keys, so either path fills all four fields.
         */
        private void loadData(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                sectionNumber = savedInstanceState.getInt(ARG_SECTION_NUMBER);
                dailyHoroscope = savedInstanceState.getParcelable(ARG_DAILY);
                selectedSign = savedInstanceState.getInt(ARG_SELECTED_SIGN);
                viewtype = savedInstanceState.getInt(ARG_SELECTED_VIEW_TYPE);
            } else {
                sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
                dailyHoroscope = getArguments().getParcelable(ARG_DAILY);
                selectedSign = getArguments().getInt(ARG_SELECTED_SIGN);
                viewtype = getArguments().getInt(ARG_SELECTED_VIEW_TYPE);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            outState.putInt(ARG_SECTION_NUMBER, sectionNumber);
            outState.putParcelable(ARG_DAILY, dailyHoroscope);
            outState.putInt(ARG_SELECTED_SIGN, selectedSign);
            outState.putInt(ARG_SELECTED_VIEW_TYPE, viewtype);

            super.onSaveInstanceState(outState);
        }

        private void loadBackground(int selectedSign) {
            // Looks up a drawable named fragment in the app package by name. getIdentifier returns
            // 0 if no such resource exists.
            int drawable = getResources().getIdentifier("fragment", "drawable", App.getInstance().getPackageName());

            App app = (App) getActivity().getApplication();
            DisplayMetrics metrics = app.getDisplayMetrics(getActivity());

            // Asks Glide for an image sized to the screen's pixel width and height, taken from
            // App.getDisplayMetrics.
            RequestOptions requestOptions = new RequestOptions()
                    .override(metrics.widthPixels, metrics.heightPixels);

            Glide.with(this)
                    .load(drawable)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // backgroundView is the root inflated in onCreateView, so this sets
                            // the background of the whole page.
                            backgroundView.setBackground(resource);
                        }
                    });
        }
    }
}
