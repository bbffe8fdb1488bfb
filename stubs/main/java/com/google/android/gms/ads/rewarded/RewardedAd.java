// Stand-in for the ad service on this host: loads always succeed and report at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {

    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "coins";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback loadCallback) {
        loaded = true;
        if (loadCallback != null) {
            loadCallback.onRewardedAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad once and grants one coin; an unloaded ad reports a failure to show. */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(1);
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(REWARD);
        callback.onRewardedAdClosed();
    }
}
