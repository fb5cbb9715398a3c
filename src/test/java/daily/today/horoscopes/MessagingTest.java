/*
 * Robolectric tests that hand RemoteMessage objects straight to the app's messaging services and
 * inspect what the NotificationManager shadow has recorded. A notification message must post an
 * ongoing, auto-cancelling notification. A data message is posted only when the stored start hour
 * equals the current hour and the message has a body, and only once within that hour. A last test
 * captures Timber output to check that a new token is logged.
 */
package daily.today.horoscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import daily.today.horoscopes.activity.MainActivity;
import daily.today.horoscopes.utils.fcm.MyFirebaseInstanceIDService;
import daily.today.horoscopes.utils.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    /**
     * All notifications posted so far in this test, read from the NotificationManager shadow.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Android 8 and later show a notification only on a channel that exists. */
    private static void assertOnExistingChannel(Notification notification) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    /**
     * Builds a data payload that asks for activity 3 and tab 2; a null title or body is left out
     * of the map, which lets a test send a message without a body.
     */
    private static Map<String, String> data(String title, String body) {
        Map<String, String> data = new HashMap<>();
        if (title != null) data.put("title", title);
        if (body != null) data.put("body", body);
        data.put("activity", "3");
        data.put("tab", "2");
        return data;
    }

    /**
     * Stores the start hour that the messaging service compares with the current hour of day
     * before it posts a data message.
     */
    private static void setNotificationHour(int hour) {
        RuntimeEnvironment.getApplication().getSharedPreferences("goroskopes", Context.MODE_PRIVATE)
                .edit().putInt("notifcation_start", hour).commit();
    }

    @Test
    public void notificationMessagePostsOngoingNotificationThatATapRemoves() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), "Title", "Text"));
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
        // A tap must still remove the notification, because it is auto-cancel even though it is
        // also marked ongoing.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertNotNull(notification.contentIntent);
        assertOnExistingChannel(notification);
    }

    @Test
    public void dataMessageAtStoredHourOpensMainActivityOncePerHour() {
        setNotificationHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // A data message with a title but no body must post nothing.
        service.onMessageReceived(new RemoteMessage(data("Title", null), null, null));
        assertEquals(0, notifications().size());

        service.onMessageReceived(new RemoteMessage(data("Title", "Text"), null, null));
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
        assertOnExistingChannel(notification);
        // The last saved Intent is the one whose activity opens on tap; it must carry the activity
        // and tab values from the data payload.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent opened = intents[intents.length - 1];
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("activity", 0));
        assertEquals(2, opened.getIntExtra("tab", 0));

        // A further message within the same hour leaves the count at one.
        service.onMessageReceived(new RemoteMessage(data("Again", "Text"), null, null));
        assertEquals(1, notifications().size());
    }

    @Test
    public void dataMessageAtAnotherHourIsDropped() {
        // One hour ahead of now, wrapping past midnight: at hour 23 the stored hour is 0, so it
        // never matches the current hour.
        setNotificationHour((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24);
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage(data("Title", "Text"), null, null));
        assertEquals(0, notifications().size());
    }

    @Test
    public void newTokenIsLogged() {
        List<String> logged = new ArrayList<>();
        // Collects every logged message; the tree is removed in finally, so it is unplanted even
        // if onNewToken throws.
        Timber.Tree tree = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                logged.add(message);
            }
        };
        Timber.plant(tree);
        try {
            Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("token-1");
        } finally {
            Timber.uproot(tree);
        }
        assertTrue(logged.contains("Refreshed token: token-1"));
    }
}
