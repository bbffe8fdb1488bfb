// Stand-in for the ad service on this host: loads always succeed and report at once.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
