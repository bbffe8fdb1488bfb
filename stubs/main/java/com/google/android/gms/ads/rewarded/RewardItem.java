// Stand-in for the ad service on this host: loads always succeed and report at once.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    String getType();

    int getAmount();
}
