// Stand-in for the ad service on this host: loads always succeed and report at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
