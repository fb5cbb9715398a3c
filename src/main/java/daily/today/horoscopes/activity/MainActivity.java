/*
 * Main horoscope screen: each section button sends a network request for the current sign, and
 * that request's callback receives this activity, the sign and a view type. onStart sets the sign
 * from the R.integer.zodiac resource and loads the background with Glide. If the launch intent
 * carries a nonzero "activity" extra, onStart dispatches that section and then finishes. onCreate
 * also asks the consent library for the ad consent status; when the location is in the EEA or
 * unknown, it shows a consent button in the drawer header, and it loads the consent form itself if
 * the status is unknown. Form results are stored through saveConsent and switch analytics
 * collection on or off. Back presses check RatePreferences to decide between adding the rate
 * fragment and finishing.
 */
package daily.today.horoscopes.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import daily.today.horoscopes.App;
import daily.today.horoscopes.R;
import daily.today.horoscopes.fragment.RateFragment;
import daily.today.horoscopes.fragment.RateFragmentStart;
import daily.today.horoscopes.retrofit.NetworkManager;
import daily.today.horoscopes.retrofit.callbacks.DailyServerResponseCallback;
import daily.today.horoscopes.retrofit.callbacks.LoveServerResponseCallback;
import daily.today.horoscopes.retrofit.callbacks.MonthlyServerResponseCallback;
import daily.today.horoscopes.retrofit.callbacks.WeeklyServerResponseCallback;
import daily.today.horoscopes.retrofit.callbacks.YearlyServerResponseCallback;
import daily.today.horoscopes.retrofit.callbacks.ZodiacServerResponseCallback;
import daily.today.horoscopes.utils.PrefMgr;
import daily.today.horoscopes.utils.RatePreferences;

import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static final boolean FULL_APP = false;

    /**
     * Filled once by the static block with 24 hour labels.
     */
    private static String[] timeArr = new String[24];
    /**
     * Current zodiac sign, passed to every request and to the video intent. It keeps its default 0
     * until onStart assigns it from FORCED_SIGN.
     */
    public int sign;

    static {
        for (int i = 0; i < 24; i++) {
            // Hours below 10 get a leading zero: i = 7 gives "07:00" and i = 15 gives "15:00".
            timeArr[i] = (i < 10 ? "0" : "") + i + ":00";
        }
    }

    /**
     * Sign read from the R.integer.zodiac resource in onCreate. onStart copies it into sign on
     * every start, so the sign is fixed by the resource.
     */
    private int FORCED_SIGN;

    private AlertDialog dlg = null;
    /**
     * Set by showRateFragment when the rate fragment is first added; while it is non-null, a
     * further back press finishes instead of adding another fragment.
     */
    private RateFragmentStart fragment;

    /**
     * Shared by the consent button, the status callback and the form listener. showConsentForm
     * reads this field when loading completes, so makeConsentForm assigns it before load() is
     * called.
     */
    private ConsentForm form;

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
        // Declared final because the asynchronous consent callback below reaches into the header.
        final View header = navigationView.getHeaderView(0);

        ConsentInformation consentInformation = ConsentInformation.getInstance(
                this);
        String[] publisherIds = {"pub-0000000000000000"};
        // The listener runs later, after the status lookup completes. Until then, and whenever the
        // lookup fails, the consent button keeps its layout visibility.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Outside the EEA (with a known location), nothing in this callback runs, so the
                // analytics setting and the consent button stay as they are.
                if (ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
                    header.findViewById(R.id.consent).setVisibility(View.VISIBLE);
                    header.findViewById(R.id.consent).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            form = makeConsentForm(MainActivity.this);
                            form.load();

                        }
                    });
                    // A known status is applied to analytics straight away without opening the
                    // form. Only UNKNOWN loads the form, and only the form's close handler writes
                    // the choice through saveConsent.
                    switch (consentStatus) {
                        case PERSONALIZED:
                            FirebaseAnalytics.getInstance(getApplicationContext()).setAnalyticsCollectionEnabled(true);
                            break;
                        case NON_PERSONALIZED:
                            FirebaseAnalytics.getInstance(getApplicationContext()).setAnalyticsCollectionEnabled(false);
                            break;
                        case UNKNOWN:
                            form = makeConsentForm(MainActivity.this);
                            form.load();
                            break;
                    }

                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });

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

        // The toggle gets a newly built Toolbar rather than one found in the layout; the drawer is
        // opened by the menu view's click handler further down.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, //Context
                drawerLayout,// DrawerLayout
                new Toolbar(mApplicationContext),//Toolbar
                R.string.test_content,
                R.string.test_content){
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


        // Aligns the toggle's indicator with whether the drawer is currently open.
        mDrawerToggle.syncState();


        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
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
        // Runs only on the first start. It marks the dialog as shown and stamps the current time,
        // so the one-hour check in onBackPressed counts from that moment.
        if (!RatePreferences.isFirstlyShowed(this)) {
            RatePreferences.firstlyShowed(this);
            RatePreferences.setLastTimeShowed(this, System.currentTimeMillis());
        }
        // Assigns sign before the intent extra is handled, so a dispatched request uses the
        // resource sign.
        setBackgroundForSign(sign = FORCED_SIGN);
        // getIntExtra falls back to 0 when the key is absent, and 0 dispatches nothing.
        if (getIntent().getExtras() != null) {
            int activity = getIntent().getIntExtra("activity", 0);

            if (activity != 0) {
                // showActivityByFcm finishes this activity right after enqueueing, before the
                // response arrives.
                showActivityByFcm(activity);
            }
        }
    }

    /**
     * Loads R.drawable.main at screen size and sets it as the ly_main background once Glide
     * delivers it. It returns without loading if no Application is available.
     */
    private void setBackgroundForSign(int idSign) {
        if (getApplication() == null)
            return;
        DisplayMetrics metrics = ((App) getApplication()).getDisplayMetrics(this);
        // The decode size is set to the display size, for example 1080 x 2340 pixels, so the image
        // is not decoded larger than the screen.
        RequestOptions myOptions = new RequestOptions().override(metrics.widthPixels, metrics.heightPixels);
        Glide.with(this).load(R.drawable.main).apply(myOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                findViewById(R.id.ly_main).setBackground(resource);
            }
        });

    }

    /**
     * Checks are made in order. If the dialog is switched off, the activity finishes. If the
     * dialog was never marked shown, or more than 3,600,000 ms (one hour) have passed since the
     * last showing, the rate fragment is added. Otherwise the activity finishes. Example: last
     * shown 30 minutes ago gives 1,800,000 ms, which is not above 3,600,000, so the activity
     * finishes.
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
     * Adds RateFragmentStart at most once per activity instance; a second call finishes the
     * activity. commitAllowingStateLoss lets the commit go through even after the state has been
     * saved.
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
     * Adds RateFragment to the same container. Plain commit() throws IllegalStateException if it
     * is called after the activity state is saved.
     */
    private void showRateFragmentEnd() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.container_fragment_rate, new RateFragment());
        fragmentTransaction.commit();
    }


    @Override
    public void onClick(View view) {
        // The first callback argument is the starter's view type. showActivityByFcm passes the
        // same types.
        switch (view.getId()) {
            case R.id.daily:
                // Every section follows the same pattern: post the sign, then let the matching
                // callback type handle the response with this activity.
                NetworkManager.get().getApiInterface().postDaily(sign).enqueue(new DailyServerResponseCallback(HoroscopeActivityStarter.DAILY, this, sign));
                break;
            case R.id.weekly:
                NetworkManager.get().getApiInterface().postWeekly(sign).enqueue(new WeeklyServerResponseCallback(HoroscopeActivityStarter.WEEKLY, this, sign));

                break;
            case R.id.monthly:
                NetworkManager.get().getApiInterface().postMonthly(sign).enqueue(new MonthlyServerResponseCallback(HoroscopeActivityStarter.MONTHLY, this, sign));

                break;
            case R.id.love:
                NetworkManager.get().getApiInterface().postLove(sign).enqueue(new LoveServerResponseCallback(HoroscopeActivityStarter.LOVE, this, sign));

                break;
            case R.id.video:
                // Video needs no request; it opens YouTubeActivity directly, with the sign as the
                // "sign" extra.
                Intent i = new Intent(this, YouTubeActivity.class);
                i.putExtra("sign", sign);
                startActivity(i);
                break;
            case R.id.yearly:
                NetworkManager.get().getApiInterface().postYearly(sign).enqueue(new YearlyServerResponseCallback(HoroscopeActivityStarter.YEARLY, this, sign));

                break;
            case R.id.sign:
                NetworkManager.get().getApiInterface().postZodiac(sign).enqueue(new ZodiacServerResponseCallback(HoroscopeActivityStarter.ZODIAC, this, sign));
                break;

            default:
                break;
        }

    }

    /**
     * index is the "activity" extra: 1 daily, 2 weekly, 3 monthly, 4 yearly, 5 love, 6 video, 7
     * zodiac. This numbering differs from the view types, where yearly is 3 and love is 4.
     */
    private void showActivityByFcm(int index) {
        // There is no default case, so an unmatched index enqueues nothing.
        switch (index) {
            case 1:
                NetworkManager.get().getApiInterface().postDaily(sign).enqueue(new DailyServerResponseCallback(HoroscopeActivityStarter.DAILY, this, sign));
                break;
            case 2:
                NetworkManager.get().getApiInterface().postWeekly(sign).enqueue(new WeeklyServerResponseCallback(HoroscopeActivityStarter.WEEKLY, this, sign));
                break;
            case 3:
                NetworkManager.get().getApiInterface().postMonthly(sign).enqueue(new MonthlyServerResponseCallback(HoroscopeActivityStarter.MONTHLY, this, sign));
                break;
            case 4:
                NetworkManager.get().getApiInterface().postYearly(sign).enqueue(new YearlyServerResponseCallback(HoroscopeActivityStarter.YEARLY, this, sign));
                break;
            case 5:
                NetworkManager.get().getApiInterface().postLove(sign).enqueue(new LoveServerResponseCallback(HoroscopeActivityStarter.LOVE, this, sign));
                break;
            case 6:
                Intent i = new Intent(this, YouTubeActivity.class);
                i.putExtra("sign", sign);
                startActivity(i);
                break;
            case 7:
                NetworkManager.get().getApiInterface().postZodiac(sign).enqueue(new ZodiacServerResponseCallback(HoroscopeActivityStarter.ZODIAC, this, sign));
                break;

        }
        // Runs for every index, including unmatched ones, so a launch with an extra always closes
        // the main screen.
        finish();
    }

    /**
     * Stores the consent code under PrefMgr.CONSENT in the private HOROSCOPE_PREFERENCE file. The
     * form listener writes 0 for personalized and 1 for non-personalized.
     */
    public void saveConsent(int consentNum) {
        SharedPreferences sp = getApplicationContext().getSharedPreferences(PrefMgr.HOROSCOPE_PREFERENCE, Context.MODE_PRIVATE);
        new PrefMgr(sp).put(PrefMgr.CONSENT, consentNum);

    }

    private void showConsentForm() {
        // Called only from onConsentFormLoaded, by which time makeConsentForm has assigned form.
        form.show();
    }

    /**
     * Builds a form that offers both personalized and non-personalized ads. Its listener shows the
     * form once it has loaded, and on close it saves and applies the choice. The built form is
     * stored in the form field and also returned.
     */
    private ConsentForm makeConsentForm(Context context) {
        URL privacyUrl = null;
        // The URL constructor declares the checked MalformedURLException, so the constant is
        // parsed inside try.
        try {
            privacyUrl = new URL("http://policy-site.example/policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(context, privacyUrl).withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                showConsentForm();
            }

            @Override
            public void onConsentFormOpened() {
            }

            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // PERSONALIZED saves 0 and enables analytics. NON_PERSONALIZED saves 1 and
                // disables analytics. UNKNOWN leaves both the saved value and analytics unchanged.
                switch (consentStatus) {
                    case PERSONALIZED:
                        saveConsent(0);
                        FirebaseAnalytics.getInstance(getApplicationContext()).setAnalyticsCollectionEnabled(true);
                        break;
                    case NON_PERSONALIZED:
                        saveConsent(1);
                        FirebaseAnalytics.getInstance(getApplicationContext()).setAnalyticsCollectionEnabled(false);
                        break;
                    case UNKNOWN:
                        break;
                }

            }

            @Override
            public void onConsentFormError(String errorDescription) {

            }
        })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        return form;
    }

}
