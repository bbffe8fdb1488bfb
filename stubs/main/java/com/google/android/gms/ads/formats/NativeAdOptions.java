// Stand-in for the ad service on this host: loads always succeed and report at once.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
