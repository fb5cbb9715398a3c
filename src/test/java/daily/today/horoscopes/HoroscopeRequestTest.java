/*
 * Robolectric tests of the horoscope request flow against a local HoroscopeServer, which is
 * started before each test and stopped after it at the port from the app's server_url. Most tests
 * tap a home-screen button and take the started Intent through Host.nextStarted. Many then build
 * the horoscope screen from that Intent to check its tabs, pages, share, back and banners. The
 * failure test checks that a bad answer and a stopped server each end in the request_failed toast
 * and leave the home screen in place. The last test drives the home screen by its activity extra
 * instead of by taps.
 */
package daily.today.horoscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;

import daily.today.horoscopes.activity.HoroscopeActivity;
import daily.today.horoscopes.activity.HoroscopeActivityRU;
import daily.today.horoscopes.activity.HoroscopeActivityStarter;
import daily.today.horoscopes.activity.MainActivity;
import daily.today.horoscopes.activity.MainActivityRU;
import daily.today.horoscopes.activity.YouTubeActivity;
import daily.today.horoscopes.retrofit.responses.BaseHoroscope;

import horoscope.server.HoroscopeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeRequestTest {
    /**
     * Home-screen buttons in the order of the type each started Intent must carry: a button's
     * index is its expected EXTRA_ACTIVITY_TYPE, so love is 4 and sign is 5.
     */
    private static final int[] BUTTONS = {R.id.daily, R.id.weekly, R.id.monthly, R.id.yearly, R.id.love, R.id.sign};
    private static final int[] ENTRIES = {3, 2, 2, 2, 12, 1};

    private HoroscopeServer server;

    @Before
    public void startServer() throws Exception {
        // Binds the port taken from R.string.server_url, so the app's requests reach this server
        // with no change to the app.
        server = Host.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void globalButtonsOpenHoroscopeScreens() throws Exception {
        openEachKind(MainActivity.class, HoroscopeActivity.class);
    }

    @Test
    public void ruButtonsOpenHoroscopeScreens() throws Exception {
        openEachKind(MainActivityRU.class, HoroscopeActivityRU.class);
    }

    /**
     * Shared by the global and RU tests: the same six buttons on one home screen must start the
     * given screen class, and every check after a tap runs on that Intent and the screen built
     * from it.
     */
    private void openEachKind(Class<? extends Activity> home, Class<? extends Activity> screen) throws Exception {
        Activity main = Robolectric.buildActivity(home).setup().get();
        for (int type = 0; type < BUTTONS.length; type++) {
            // One home screen serves all six taps; Host.nextStarted removes each Intent it
            // returns, so the next pass of the loop sees only the new one.
            main.findViewById(BUTTONS[type]).performClick();
            Intent intent = Host.nextStarted();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra(HoroscopeActivityStarter.EXTRA_ACTIVITY_TYPE, -1));
            ArrayList<BaseHoroscope> entries = intent.getParcelableArrayListExtra(HoroscopeActivityStarter.EXTRA_HOROSCOPE);
            assertEquals(ENTRIES[type], entries.size());
            assertTrue(entries.get(0).getDaily_content().startsWith("Aries"));

            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tabs);
            assertEquals(entries.size(), tabs.getTabCount());
            // Only the love type, index 4, puts an icon on its first tab; every other type must
            // leave that icon null.
            assertEquals(type == 4, tabs.getTabAt(0).getIcon() != null);
            assertEquals(entries.size(), ((ViewPager) activity.findViewById(R.id.container)).getAdapter().getCount());
            // The first daily_content view found belongs to the first entry's page, so its root
            // holds the content and date compared below.
            View page = activity.findViewById(R.id.daily_content).getRootView();
            assertEquals(entries.get(0).getDaily_content(), text(page, R.id.daily_content));
            assertEquals(entries.get(0).getDaily_date(), text(page, R.id.daily_date));
            // The type badge gets its background only after more main-looper work, so the test
            // idles until the background is set and fails after ten seconds if it never is.
            Host.waitUntil(() -> page.findViewById(R.id.horo_view_type).getBackground() != null);
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void failedRequestKeepsHomeScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.sign = 12; // out of range: the server answers 400, with no body
        // Weekly sends the out-of-range sign, and the 400 reply must end in the request_failed
        // toast rather than in a new screen.
        main.findViewById(R.id.weekly).performClick();
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());

        // Stopping the server turns the next request into a connection failure, which must lead to
        // the same toast; the reset lets the wait see only the new toast.
        server.stop();
        ShadowToast.reset();
        main.findViewById(R.id.daily).performClick();
        Host.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.request_failed), ShadowToast.getTextOfLatestToast());
        // Neither failure may start a screen or finish the home screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void shareSendsSelectedTabWithMarketLink() throws Exception {
        // Weekly yields two entries, so tab 1 is the second and last tab.
        Activity activity = open(MainActivity.class, R.id.weekly);
        ArrayList<BaseHoroscope> entries = activity.getIntent().getParcelableArrayListExtra(HoroscopeActivityStarter.EXTRA_HOROSCOPE);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        activity.findViewById(R.id.ShareButton).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is the selected tab's content, a newline, then the market link; choosing
        // tab 1 shows that the text follows the selection and not the first entry.
        assertEquals(entries.get(1).getDaily_content() + "\n" + activity.getString(R.string.market_link),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backLeavesHoroscopeScreen() throws Exception {
        Activity global = open(MainActivity.class, R.id.daily);
        // The on-screen Back button and the system back key must each finish the horoscope screen;
        // the RU screen is checked through its button only.
        global.findViewById(R.id.BackButton).performClick();
        assertTrue(global.isFinishing());

        Activity byBackKey = open(MainActivity.class, R.id.daily);
        byBackKey.onBackPressed();
        assertTrue(byBackKey.isFinishing());

        Activity ru = open(MainActivityRU.class, R.id.yearly);
        ru.findViewById(R.id.BackButton).performClick();
        assertTrue(ru.isFinishing());
    }

    @Test
    public void bannerRequestsFollowStoredConsent() throws Exception {
        AdView personalised = (AdView) ((FrameLayout) open(MainActivity.class, R.id.daily)
                .findViewById(R.id.ad_view_container)).getChildAt(0);
        // With nothing stored under consent, the banner request carries no AdMob extras, which is
        // a personalised request.
        assertNull(personalised.getRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        // Storing consent 1 before the next screen is built must switch its request to npa set to
        // 1, the non-personalised flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("Horoscope_preference", Context.MODE_PRIVATE)
                .edit().putInt("consent", 1).commit();
        AdView nonPersonalised = (AdView) ((FrameLayout) open(MainActivity.class, R.id.daily)
                .findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals("1", nonPersonalised.getRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // The RU screen shows a Yandex banner instead, which must be sized 320x100.
        BannerAdView yandex = open(MainActivityRU.class, R.id.daily).findViewById(R.id.banner_ad_view);
        assertSame(AdSize.BANNER_320x100, yandex.getAdSize());
    }

    @Test
    public void activityExtraRequestsThatKindAndFinishes() throws Exception {
        // Expected type for each activity extra from 1 to 7, indexed by extra minus 1; the -1 slot
        // is never read, because extra 6 opens the video list instead. For example, extra 7 reads
        // types[6] and must request type 5.
        int[] types = {0, 1, 2, 3, 4, -1, 5};
        for (int extra = 1; extra <= 7; extra++) {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("activity", extra);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
            // The home screen is already finishing by the end of setup, while the Intent it starts
            // may still be on its way, hence the wait inside Host.nextStarted.
            assertTrue(main.isFinishing());
            Intent intent = Host.nextStarted();
            if (extra == 6) {
                assertEquals(YouTubeActivity.class.getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(HoroscopeActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(types[extra - 1], intent.getIntExtra(HoroscopeActivityStarter.EXTRA_ACTIVITY_TYPE, -1));
            }
        }
    }

    /** Taps the button on a new home screen and builds the horoscope screen it starts. */
    private static Activity open(Class<? extends Activity> home, int button) throws Exception {
        Robolectric.buildActivity(home).setup().get().findViewById(button).performClick();
        Intent intent = Host.nextStarted();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertNotNull(activity);
        return activity;
    }
}
