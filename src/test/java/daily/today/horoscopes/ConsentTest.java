/*
 * Walks MainActivity's consent flow. The first launch shows a list dialog; choose clicks an item
 * and runs the main looper so the click's work finishes. The choice is then read from the
 * "consent" key of "Horoscope_preference". Item 1 stores 1 and turns analytics collection off. The
 * drawer header's consent view reopens the dialog, where item 0 stores 0 and turns collection on.
 * A later launch with a choice stored shows no dialog.
 */
package daily.today.horoscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import daily.today.horoscopes.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * -1 means no choice has been stored.
     */
    private static int storedConsent() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Horoscope_preference", Context.MODE_PRIVATE)
                .getInt("consent", -1);
    }

    private static void choose(int item) {
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The looper must run after the click, or the stored value and the analytics flag would be
        // read before the click's work has run.
        shadowOf(form).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksAndChoiceIsStored() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        choose(1); // non-personalised
        assertEquals(1, storedConsent());
        assertFalse(analytics.isAnalyticsCollectionEnabled());

        View consent = ((NavigationView) main.findViewById(R.id.navigation)).getHeaderView(0).findViewById(R.id.consent);
        assertEquals(View.VISIBLE, consent.getVisibility());
        consent.performClick();
        choose(0); // personalised
        assertEquals(0, storedConsent());
        assertTrue(analytics.isAnalyticsCollectionEnabled());

        // Clearing the latest dialog first means a null afterwards proves the new launch showed
        // none, rather than finding the earlier one.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
