/*
 * For each edition, builds the launcher activity and waits until ly_main has a background. It
 * opens the drawer with the menu view and checks the Intents from the site and privacy links. The
 * global edition must have initialized Google Mobile Ads, the RU edition Yandex Mobile Ads, and
 * each must have used this same activity instance.
 */
package daily.today.horoscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import daily.today.horoscopes.activity.MainActivity;
import daily.today.horoscopes.activity.MainActivityRU;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void globalHomeScreen() throws Exception {
        Activity home = checkHomeScreen(MainActivity.class);
        // assertSame demands this very activity object, not just any context, as the one the ads
        // SDK was initialized with.
        assertSame(home, com.google.android.gms.ads.MobileAds.getInitializedWith());
    }

    @Test
    public void ruHomeScreen() throws Exception {
        Activity home = checkHomeScreen(MainActivityRU.class);
        assertSame(home, com.yandex.mobile.ads.common.MobileAds.getInitializedWith());
    }

    private Activity checkHomeScreen(Class<? extends Activity> type) throws Exception {
        Activity home = Robolectric.buildActivity(type).setup().get();
        // The background appears only later, so the test polls for it before touching the drawer.
        Host.waitUntil(() -> home.findViewById(R.id.ly_main).getBackground() != null);

        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        home.findViewById(R.id.menu).performClick();
        // A one-second looper run and then computeScroll carry the drawer's slide to its end, so
        // isDrawerOpen can report true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        home.findViewById(R.id.site).performClick();
        // getNextStartedActivity removes the Intent it returns, so the later call sees only the
        // Intent from the privacy click.
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(home.getString(R.string.site_link), site.getDataString());

        NavigationView navigation = home.findViewById(R.id.navigation);
        navigation.getHeaderView(0).findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy link is a fixed URL here, while the site link is compared with the site_link
        // resource.
        assertEquals("http://policy-site.example/policy.html", privacy.getDataString());
        return home;
    }
}
