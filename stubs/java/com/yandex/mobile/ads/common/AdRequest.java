// Stand-in for the Yandex Mobile Ads SDK (ad services are not rebuilt): it keeps what it is given and never loads an ad.
package com.yandex.mobile.ads.common;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
