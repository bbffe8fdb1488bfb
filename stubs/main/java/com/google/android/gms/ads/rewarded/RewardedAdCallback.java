// Stand-in for the ad service on this host: loads always succeed and report at once.
package com.google.android.gms.ads.rewarded;

import android.support.annotation.NonNull;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(@NonNull RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
