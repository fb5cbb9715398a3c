// Stand-in for the Yandex Mobile Ads SDK (ad services are not rebuilt): it keeps what it is given and never loads an ad.
package com.yandex.mobile.ads.common;

import android.content.Context;

public class MobileAds {
    private static Context initializedWith;

    public static void initialize(Context context, InitializationListener listener) {
        initializedWith = context;
        listener.onInitializationCompleted();
    }

    public static Context getInitializedWith() {
        return initializedWith;
    }
}
