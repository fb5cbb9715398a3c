/*
 * Robolectric tests of the rate prompt that back on the home screen may show instead of exiting. A
 * helper stores a first-shown mark and a last-shown time just over an hour old, presses back, and
 * checks that RateFragmentStart sits in the rate container. Each test then taps one of the
 * prompt's buttons and checks for a market launch, the off flag in RatePreferences, and whether
 * the activity finishes.
 */
package daily.today.horoscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import daily.today.horoscopes.activity.MainActivity;
import daily.today.horoscopes.fragment.RateFragmentStart;
import daily.today.horoscopes.utils.RatePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /** A home screen whose prompt was last shown more than an hour ago, after back. */
    private MainActivity promptShown() {
        RatePreferences.firstlyShowed(RuntimeEnvironment.getApplication());
        // 3,700,000 ms is one hour plus 100 seconds, so the last showing counts as more than an
        // hour ago.
        RatePreferences.setLastTimeShowed(RuntimeEnvironment.getApplication(), System.currentTimeMillis() - 3700000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The prompt is found only after the main looper has run, so the helper idles before
        // looking it up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt(main) instanceof RateFragmentStart);
        assertFalse(main.isFinishing());
        return main;
    }

    private static Fragment prompt(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container_fragment_rate);
    }

    @Test
    public void rateOpensMarketAndTurnsPromptOff() {
        MainActivity main = promptShown();
        main.findViewById(R.id.rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(main.getString(R.string.market_link), market.getDataString());
        assertNull(prompt(main));
        assertTrue(RatePreferences.isDialogOff(main));

        // With the prompt turned off, back on a new home screen exits at once.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }

    @Test
    public void noThanksTurnsPromptOffAndExits() {
        MainActivity main = promptShown();
        main.findViewById(R.id.no_thanks).performClick();
        assertTrue(main.isFinishing());
        assertTrue(RatePreferences.isDialogOff(main));
    }

    @Test
    public void closeRemovesPromptOnly() {
        MainActivity main = promptShown();
        main.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prompt(main));
        assertFalse(main.isFinishing());
        assertFalse(RatePreferences.isDialogOff(main));
    }

    @Test
    public void backWithinTheHourExits() {
        // Without the stored times that promptShown sets, back finishes at once and no prompt is
        // added.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(prompt(main));
    }
}
