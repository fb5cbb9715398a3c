/*
 * Drives the app from the host under Robolectric. start reads the port of the app's server_url
 * resource, runs HoroscopeServer on it, builds the chosen launcher activity and clicks views by id
 * name. It calls settle after the launch and after each click. settle runs the main looper until
 * something changes, prints toasts, outside Intents, dialogs and screen texts, and follows in-app
 * Intents into new activities. The fields carry that navigation state between the two methods, and
 * the server is stopped in finally even when a tap throws.
 */
package daily.today.horoscopes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import daily.today.horoscopes.activity.MainActivity;
import daily.today.horoscopes.activity.MainActivityRU;

import horoscope.server.HoroscopeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a start under Robolectric, not a test: runs the horoscope server stand-in,
 * builds the launcher activity of -Dedition (global or ru), taps the views named in -Dtap (id
 * names, comma separated) in turn, builds each activity the app starts, and prints every screen
 * reached and every Intent handed to another app.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private Application app;
    /**
     * The screen that tap names are resolved against; settle replaces it when an in-app activity
     * starts and pops back to an earlier one when it finishes.
     */
    private Activity current;
    /**
     * Stack of earlier screens, the most recent last.
     */
    private final List<Activity> behind = new ArrayList<>();
    /**
     * The last dialog printed, so a dialog still showing is not printed again on every later
     * settle.
     */
    private AlertDialog dialogSeen;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Same resource NetworkManager uses as its base URL, so the app's requests reach this
        // server; getPort gives -1 when the URL names no port.
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        HoroscopeServer server = HoroscopeServer.start(port);
        try {
            // Any value but "ru" (case ignored), unset included, selects the global MainActivity.
            boolean ru = "ru".equalsIgnoreCase(System.getProperty("edition", "global"));
            Class<? extends Activity> launcher = ru ? MainActivityRU.class : MainActivity.class;
            current = Robolectric.buildActivity(launcher).setup().get();
            settle();
            // An unset property splits into one empty name, which is skipped, as is the gap in
            // "a,,b".
            for (String name : System.getProperty("tap", "").split(",")) {
                if (name.trim().isEmpty()) {
                    continue;
                }
                // getIdentifier returns 0 for an unknown name, so the lookup is skipped; a known
                // id absent from this layout also yields null and the same message.
                int id = app.getResources().getIdentifier(name.trim(), "id", app.getPackageName());
                View view = id == 0 ? null : current.findViewById(id);
                System.out.println("> tap " + name + (view == null ? ": no such view on this screen" : ""));
                if (view != null) {
                    view.performClick();
                    settle();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Waits for the network and the main looper, then follows what the app started. */
    private void settle() throws Exception {
        // Snapshots to detect change: the wait ends when an activity is started, a new Toast
        // object appears (compared by reference, so same text still counts) or the visible texts
        // differ, else after 3000 ms.
        Toast before = ShadowToast.getLatestToast();
        List<String> texts = texts(current);
        long deadline = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < deadline && shadowOf(app).peekNextStartedActivity() == null
                && before == ShadowToast.getLatestToast() && texts.equals(texts(current))) {
            // Runs queued main-thread tasks, which delivers Retrofit callbacks posted by
            // NetworkManager's executor; the sleep leaves the network thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Robolectric never draws, so the drawer's slide is run to its end by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View drawer = current.findViewById(R.id.drawerLayout);
        if (drawer != null) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (before != ShadowToast.getLatestToast()) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent intent;
        // getNextStartedActivity removes each Intent as it is read; the first one for this package
        // is built and settled recursively, and the nested call drains whatever Intents remain.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                behind.add(current);
                // Passing the Intent makes its extras, such as "sign", visible through getIntent
                // in the new screen.
                current = Robolectric.buildActivity(type, intent).setup().get();
                settle();
                return;
            }
            // Data URI when set, otherwise type and EXTRA_TEXT, which is where a share Intent
            // carries its content.
            System.out.println("Intent to another app: " + intent.getAction() + " " + (intent.getData() != null
                    ? intent.getData() : intent.getType() + " " + intent.getStringExtra(Intent.EXTRA_TEXT)));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog != dialogSeen && dialog.isShowing()) {
            dialogSeen = dialog;
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " " + String.join(" | ", shadowOf(dialog).getItems()));
        }
        System.out.println("Screen " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finished)" : "")
                + ": " + String.join(" | ", texts(current)));
        // Pops every finished screen; if the launcher itself finishes with nothing behind it,
        // current stays on the finished one.
        while (current.isFinishing() && !behind.isEmpty()) {
            current = behind.remove(behind.size() - 1);
            System.out.println("Back on " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finished)" : ""));
        }
    }

    /**
     * Texts in depth-first view order, so a change anywhere on screen changes the list.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also needs every ancestor visible, so a hidden subtree adds nothing.
        if (!view.isShown()) {
            return;
        }
        // An empty TextView adds nothing, since it is neither a ListView nor a ViewGroup.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Rows come from the adapter items via String.valueOf, including rows scrolled out of
            // view; a ListView without an adapter adds nothing.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                texts.add(String.valueOf(list.getAdapter().getItem(i)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

}
