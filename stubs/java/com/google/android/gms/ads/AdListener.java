// Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt): it keeps what it is given and never loads an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
