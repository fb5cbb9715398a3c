/*
 * Main horoscope screen initialized with the Yandex Mobile Ads SDK, using the callbacks_ru
 * handlers, HoroscopeActivityStarterRU view types and YouTubeActivityRU. It has no consent flow;
 * the drawer header only wires the privacy link. Each section button posts the current sign and
 * hands this activity to a callback. onStart sets the sign from the R.integer.zodiac resource,
 * loads the background, and dispatches a nonzero "activity" extra before finishing. Back presses
 * consult RatePreferences to add the rate fragment or finish. The first start also stamps the last
 * ad time.
 */
package daily.today.horoscopes.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.navigation.NavigationView;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import daily.today.horoscopes.App;
import daily.today.horoscopes.R;
import daily.today.horoscopes.fragment.RateFragment;
import daily.today.horoscopes.fragment.RateFragmentStart;
import daily.today.horoscopes.retrofit.NetworkManager;
import daily.today.horoscopes.retrofit.callbacks_ru.DailyServerResponseCallback;
import daily.today.horoscopes.retrofit.callbacks_ru.LoveServerResponseCallback;
import daily.today.horoscopes.retrofit.callbacks_ru.MonthlyServerResponseCallback;
import daily.today.horoscopes.retrofit.callbacks_ru.WeeklyServerResponseCallback;
import daily.today.horoscopes.retrofit.callbacks_ru.YearlyServerResponseCallback;
import daily.today.horoscopes.retrofit.callbacks_ru.ZodiacServerResponseCallback;
import daily.today.horoscopes.utils.RatePreferences;

import timber.log.Timber;

public class MainActivityRU extends BaseActivity implements View.OnClickListener {

    /**
     * Prefix for the Timber debug line logged when SDK initialization completes.
     */
    private static final String YANDEX_MOBILE_ADS_TAG = "YandexMobileAds";
    /**
     * Static block fills it with 24 labels; i = 9 gives "09:00" and i = 23 gives "23:00".
     */
    private static String[] timeArr = new String[24];

    static {
        for (int i = 0; i < 24; i++) {
            timeArr[i] = (i < 10 ? "0" : "") + i + ":00";
        }
    }

    public static final boolean FULL_APP = false;
    /**
     * Passed to every request and the video intent; it keeps its default 0 until onStart assigns
     * FORCED_SIGN.
     */
    public int sign;
    private AlertDialog dlg = null;
    /**
     * Read from R.integer.zodiac in onCreate and copied into sign on every start.
     */
    private int FORCED_SIGN;
    /**
     * Non-null once the rate fragment is added; after that, a back press that reaches
     * showRateFragment finishes instead.
     */
    private RateFragmentStart fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FORCED_SIGN = getResources().getInteger(R.integer.zodiac);
        findViewById(R.id.daily).setOnClickListener(this);
        findViewById(R.id.weekly).setOnClickListener(this);
        findViewById(R.id.monthly).setOnClickListener(this);
        findViewById(R.id.love).setOnClickListener(this);
        findViewById(R.id.video).setOnClickListener(this);
        findViewById(R.id.yearly).setOnClickListener(this);
        findViewById(R.id.sign).setOnClickListener(this);
        findViewById(R.id.site).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(getResources().getString(R.string.site_link)));
                startActivity(browserIntent);

            }
        });

        NavigationView navigationView = findViewById(R.id.navigation);
        // Only used here to find the privacy button, so no final declaration is needed.
        View header = navigationView.getHeaderView(0);
        Button privacy = header.findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://policy-site.example/policy.html"));
                startActivity(browserIntent);

            }
        });

        final DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);

        // The toggle gets a newly built Toolbar rather than one from the layout; the menu view's
        // handler below opens the drawer.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, //Context
                drawerLayout,// DrawerLayout
                new Toolbar(mApplicationContext),//Toolbar
                R.string.test_content,
                R.string.test_content) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }


            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.setDrawerListener(mDrawerToggle);


        // Aligns the toggle's indicator with the drawer's current open state.
        mDrawerToggle.syncState();


        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                // Logs "YandexMobileAds SDK initialized" once the SDK reports completion.
                Timber.d(YANDEX_MOBILE_ADS_TAG + " SDK initialized");

            }
        });
    }

    @Override
    public void initialize() {
        super.initialize();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // First start only: marks the dialog shown and stamps both the last-shown and last-ad
        // times with the same current time.
        if (!RatePreferences.isFirstlyShowed(this)) {
            RatePreferences.firstlyShowed(this);
            RatePreferences.setLastTimeShowed(this, System.currentTimeMillis());
            RatePreferences.setLastTimeAd(this, System.currentTimeMillis());
        }
        // sign is assigned before the extra is handled, so a dispatched request uses the resource
        // sign.
        setBackgroundForSign(sign = FORCED_SIGN);
        if (getIntent().getExtras() != null) {
            // A missing key reads as 0, which dispatches nothing.
            int activity = getIntent().getIntExtra("activity", 0);

            if (activity != 0) {

                showActivityByFcm(activity);
            }
        }
    }

    /**
     * Decodes R.drawable.main at display size and sets it on ly_main when ready. It returns early
     * if no Application is available.
     */
    private void setBackgroundForSign(int idSign) {
        if (getApplication() == null)
            return;
        DisplayMetrics metrics = ((App) getApplication()).getDisplayMetrics(this);
        RequestOptions myOptions = new RequestOptions().override(metrics.widthPixels, metrics.heightPixels);
        Glide.with(this).load(R.drawable.main).apply(myOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                findViewById(R.id.ly_main).setBackground(resource);
            }
        });

    }

    /**
     * Checks are made in order. If the dialog is off, the activity finishes. If the dialog was
     * never shown, or more than one hour (3,600,000 ms) has passed since it was last shown, the
     * rate fragment is added. Otherwise the activity finishes. Example: 2 hours ago gives
     * 7,200,000 ms, which is above 3,600,000, so the fragment is shown.
     */
    @Override
    public void onBackPressed() {
        long lastTimeShowed = RatePreferences.getLastTimeShowed(this);
        long currentTime = System.currentTimeMillis();

        if (RatePreferences.isDialogOff(this)) {
            finish();
        } else if (!RatePreferences.isFirstlyShowed(this)) {
            showRateFragment();
        } else if (currentTime - lastTimeShowed > 1 * 60 * 60 * 1000) {
            showRateFragment();
        } else {
            finish();
        }
    }

    /**
     * Adds RateFragmentStart only once per instance, using commitAllowingStateLoss so a commit
     * after state save is allowed.
     */
    private void showRateFragment() {
        if (fragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container_fragment_rate, fragment = new RateFragmentStart());
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            finish();
        }
    }


    /**
     * Adds RateFragment with plain commit(), which throws IllegalStateException after the state is
     * saved.
     */
    private void showRateFragmentEnd() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container_fragment_rate, new RateFragment());
        fragmentTransaction.commit();
    }


    @Override
    public void onClick(View view) {
        // The first callback argument is the starter's view type.
        switch (view.getId()) {
            case R.id.daily:

                // Each section posts the sign, and the callbacks_ru handler of that section
                // processes the response with this activity.
                NetworkManager.get().getApiInterface().postDaily(sign).enqueue(new DailyServerResponseCallback(HoroscopeActivityStarterRU.DAILY, this, sign));
                break;
            case R.id.weekly:
                NetworkManager.get().getApiInterface().postWeekly(sign).enqueue(new WeeklyServerResponseCallback(HoroscopeActivityStarterRU.WEEKLY, this, sign));

                break;
            case R.id.monthly:
                NetworkManager.get().getApiInterface().postMonthly(sign).enqueue(new MonthlyServerResponseCallback(HoroscopeActivityStarterRU.MONTHLY, this, sign));

                break;
            case R.id.love:
                NetworkManager.get().getApiInterface().postLove(sign).enqueue(new LoveServerResponseCallback(HoroscopeActivityStarterRU.LOVE, this, sign));

                break;
            case R.id.video:
                // Video opens YouTubeActivityRU directly with the "sign" extra, without a network
                // request.
                Intent i = new Intent(this, YouTubeActivityRU.class);
                i.putExtra("sign", sign);
                startActivity(i);
                break;
            case R.id.yearly:
                NetworkManager.get().getApiInterface().postYearly(sign).enqueue(new YearlyServerResponseCallback(HoroscopeActivityStarterRU.YEARLY, this, sign));

                break;
            case R.id.sign:
                NetworkManager.get().getApiInterface().postZodiac(sign).enqueue(new ZodiacServerResponseCallback(HoroscopeActivityStarterRU.ZODIAC, this, sign));
                break;

            default:
                break;
        }

    }

    /**
     * index is the "activity" extra: 1 daily, 2 weekly, 3 monthly, 4 yearly, 5 love, 6 video, 7
     * zodiac. Yearly and love are numbered differently from their view types.
     */
    private void showActivityByFcm(int index) {
        // There is no default case: an unmatched index enqueues nothing.
        switch (index) {
            case 1:
                NetworkManager.get().getApiInterface().postDaily(sign).enqueue(new DailyServerResponseCallback(HoroscopeActivityStarterRU.DAILY, this, sign));
                break;
            case 2:
                NetworkManager.get().getApiInterface().postWeekly(sign).enqueue(new WeeklyServerResponseCallback(HoroscopeActivityStarterRU.WEEKLY, this, sign));
                break;
            case 3:
                NetworkManager.get().getApiInterface().postMonthly(sign).enqueue(new MonthlyServerResponseCallback(HoroscopeActivityStarterRU.MONTHLY, this, sign));
                break;
            case 4:
                NetworkManager.get().getApiInterface().postYearly(sign).enqueue(new YearlyServerResponseCallback(HoroscopeActivityStarterRU.YEARLY, this, sign));
                break;
            case 5:
                NetworkManager.get().getApiInterface().postLove(sign).enqueue(new LoveServerResponseCallback(HoroscopeActivityStarterRU.LOVE, this, sign));
                break;
            case 6:
                Intent i = new Intent(this, YouTubeActivityRU.class);
                i.putExtra("sign", sign);
                startActivity(i);
                break;
            case 7:
                NetworkManager.get().getApiInterface().postZodiac(sign).enqueue(new ZodiacServerResponseCallback(HoroscopeActivityStarterRU.ZODIAC, this, sign));
                break;

        }
        // Reached for every index, so the activity finishes right after enqueueing, before any
        // response arrives.
        finish();
    }
}
