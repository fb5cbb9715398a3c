// Stand-in for the Yandex Mobile Ads SDK (ad services are not rebuilt): it keeps what it is given and never loads an ad.
package com.yandex.mobile.ads.banner;

public class AdSize {
    public static final AdSize BANNER_320x100 = new AdSize(320, 100);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
