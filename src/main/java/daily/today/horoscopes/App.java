package daily.today.horoscopes;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import daily.today.horoscopes.utils.NoLoggingTree;

import timber.log.Timber;

/**
 * Application class: keeps the instance for code without a Context and plants the logging tree.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new NoLoggingTree());
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * The hour the user chose for notifications, kept under "notifcation_start" in "goroskopes"
     * (10 when unset), so notifications of the same hour share one id.
     */
    public static int calculateTimeOfNotification(Context context) {
        return context.getSharedPreferences("goroskopes", Context.MODE_PRIVATE)
                .getInt("notifcation_start", 10);
    }
}
