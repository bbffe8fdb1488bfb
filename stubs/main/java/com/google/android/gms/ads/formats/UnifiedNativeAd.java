// Stand-in for the ad service on this host: loads always succeed and report at once.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class UnifiedNativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;
    private boolean destroyed;

    public UnifiedNativeAd(String headline, String body, String callToAction, Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    /** An icon of one solid colour; its drawable is made when first asked for. */
    public static final class Image {

        private final int color;
        private Drawable drawable;

        public Image(int color) {
            this.color = color;
        }

        public Drawable getDrawable() {
            // The icon is a solid colour made on first call, not an image loaded with the ad as
            // the ad SDK gives.
            if (drawable == null) {
                drawable = new ColorDrawable(color);
            }
            return drawable;
        }
    }
}
