// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): it keeps what it is given and never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static Context initializedWith;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initializedWith = context;
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static Context getInitializedWith() {
        return initializedWith;
    }
}
