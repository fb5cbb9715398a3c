/*
 * Turns incoming Firebase messages into local notifications. A message with a notification payload
 * is posted immediately as an ongoing notification that opens MainActivity. A data-only message
 * needs both body and title, must arrive in the hour stored under notifcation_start (default 10),
 * and is shown at most once per GMT+03:00 hour, tracked in the goroskopes preferences. For data
 * messages, a back stack of MainActivity plus an intent carrying activity and tab extras is built,
 * and an id from App.calculateTimeOfNotification plus 1000 is used both as request code and
 * notification id. Both paths create the notification channel before building.
 */
package daily.today.horoscopes.utils.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import daily.today.horoscopes.App;
import daily.today.horoscopes.R;
import daily.today.horoscopes.activity.MainActivity;

import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import timber.log.Timber;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Channel id shared by both notification paths and created in getChannelId on Android 8 and
     * later.
     */
    private static final String CHANNEL_ID = "horoscopes";

    /**
     * Set for each data message just before it is attached to that message's notification.
     */
    private PendingIntent pi;
    /* Переменные для на случай перехода в активити из уведомления*/

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("Получено сообщение %s", remoteMessage.getData());
        Map<String,String> data = remoteMessage.getData();
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification!=null) {
            Timber.d("Сообщение содержит нотификацию " +
                    "и будет отправлено напрямую");
            sendCommonNotification(notification);
        } else {
            String body = data.get("body");
            String title = data.get("title");
            if (body!=null && title!=null) {
                // Hour of day in the device's default time zone, while the once-per-hour check
                // below uses GMT+03:00; with notificationHour 10, only messages arriving between
                // 10:00 and 10:59 local time get through.
                final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                final int notificationHour = getSharedPreferences("goroskopes",MODE_PRIVATE)
                        .getInt("notifcation_start",10);
                if (hour!=notificationHour) {
                    Timber.d("Пользователь установил часы получения %d ,но сообщение" +
                            " пришло в %d и будет отклонено",notificationHour,hour);
                    return;
                }
                // Runs after the hour filter, so a rejected message records no send time; when it
                // returns false it has already stored the current hour key.
                if (isUserReceivedNotificationInCurHour()) {
                    return;
                }
                // Stays 0 if the activity field is missing or not a number, since parseInt throws
                // NumberFormatException on both; every switch branch opens MainActivity, so the
                // value only matters as the extra put below.
                int activity = 0;
                Intent i;
                try {
                    activity = Integer.parseInt(remoteMessage.getData().get("activity"));
                    switch (activity){
                        case 1:
                            i = new Intent(this, MainActivity.class);
                            break;
                        case 2:
                            i = new Intent(this, MainActivity.class);
                            break;
                        case 3:
                            i = new Intent(this, MainActivity.class);
                            break;
                        default:
                            i = new Intent(this, MainActivity.class);
                            break;
                    }
                } catch (NumberFormatException e){
                    i = new Intent(this, MainActivity.class);
                    e.printStackTrace();
                }
                // A missing or non-numeric tab throws before the tab extra is added, but the
                // activity extra has already been put.
                String sActivity = remoteMessage.getData().get("tab");

                try {
                   i.putExtra("activity", activity);
                   i.putExtra("tab",Integer.parseInt(sActivity));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The parent MainActivity is pushed first, so pressing Back from the tapped intent
                // returns to it.
                Intent parentIntent = new Intent(getApplicationContext(), MainActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

                stackBuilder.addNextIntent(parentIntent);
                stackBuilder.addNextIntent(i);

                // The same value is both request code and notification id, so a later message with
                // the same id replaces this notification and, through FLAG_UPDATE_CURRENT, its
                // PendingIntent extras.
                int ids = App.calculateTimeOfNotification(this)+1000;
                // Android 12 and later require an explicit mutability flag on every PendingIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pi = stackBuilder.getPendingIntent(ids, PendingIntent.FLAG_ONE_SHOT
                            | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pi = stackBuilder.getPendingIntent(ids, PendingIntent.FLAG_ONE_SHOT
                            | PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Notification notif = new NotificationCompat.Builder(this, getChannelId())
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setContentIntent(pi)
                        .setSmallIcon(R.mipmap.icon)
                        .build();

                NotificationManagerCompat nmc = NotificationManagerCompat.from(this);

                nmc.notify(ids,notif);

                Timber.d("Нотификация с возможность перехода на активти показана");

            } else {
                Timber.d("В разделе data body=%s или title=%s отсутствуют",
                        body,title);
            }
        }
    }
    

    /**
     * Synchronized so that two messages handled at the same time cannot both read the old mark and
     * both pass. Compares the current hour key with the stored one; on a mismatch it stores the
     * new key and returns false.
     */
    private synchronized boolean isUserReceivedNotificationInCurHour() {
        SharedPreferences enteredTime = getSharedPreferences("goroskopes", MODE_PRIVATE);
        String lastNotificTimeInMsk = getCurrentTimeSInMsk();
        String timeInSharedPref = getLastNotificationTime(enteredTime);
        if (timeInSharedPref.equals(lastNotificTimeInMsk)) {
            Timber.d("Пользователь уже получил уведомленеи в текущем часу");
            return true;
        } else {
            setLastNotificationTime(lastNotificTimeInMsk,enteredTime);
            return false;
        }
    }

    private void setLastNotificationTime(String lastNotificTimeInMsk, SharedPreferences enteredTime) {
        enteredTime.edit().putString("last_notif_time",lastNotificTimeInMsk).apply();
    }

    private String getCurrentTimeSInMsk() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+03:00"));
        // The key is two-digit hour, three-digit day of year, then year; for example, hour 9 on
        // day 7 starts with 09007. It changes every hour, so at most one notification passes per
        // hour.
        return String.format("%02d%03d%02d",cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.DAY_OF_YEAR),
                cal.get(Calendar.YEAR));
    }

    private String getLastNotificationTime(SharedPreferences timeMark) {
        return timeMark.getString("last_notif_time","");
    }

    /**
     * Posts the payload's title and body under a random id, so each message adds a new
     * notification instead of replacing an earlier one; request code 0 with FLAG_IMMUTABLE gives
     * every one the same PendingIntent to MainActivity.
     */
    private void sendCommonNotification(RemoteMessage.Notification notification) {
        Notification notif = new NotificationCompat.Builder(this, getChannelId())
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true) //автоматически удаляется, нажатием
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE))
                .setSmallIcon(R.mipmap.icon)
                .build();

        // The notification is ongoing and survives clear-all; the builder's auto-cancel is kept, so
        // a tap opens MainActivity and removes it.
        notif.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

        NotificationManagerCompat nmc = NotificationManagerCompat.from(this);

        nmc.notify(new Random().nextInt(),notif);
    }

    /**
     * Android 8 and later post a notification only on a channel that exists, so the channel is
     * created, or kept if it already is, before each notification is built.
     */
    private String getChannelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }
}
