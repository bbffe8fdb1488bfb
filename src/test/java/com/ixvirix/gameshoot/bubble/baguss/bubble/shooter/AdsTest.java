/*
 * Robolectric tests of the ads and store intents. The first test brings the game to a loss dialog.
 * It checks that the banner hides while a native ad fills its box, and that leaving the dialog
 * destroys that ad, empties the box and opens the interstitial once. The second test calls rateMe
 * and shareMe directly and reads the intents they start.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.dialog.ResultDialog;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.HomeScreen;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.view.screen.LevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ads around a result dialog; share and rate through AndroidLauncher. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.ixvirix.gameshoot.bubble.baguss.bubble.shooter";

    /**
     * getDeclaredField looks only at the runtime class itself, so the named field must be declared
     * there and not in a superclass. Otherwise NoSuchFieldException propagates and fails the test.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void resultDialogSwapsBannerForNativeAdAndLeavingItShowsTheInterstitial() throws Exception {
        Phone phone = new Phone();
        assertTrue(phone.runUntil(HomeScreen.class, 15));
        Play.open(phone, 0);
        View banner = phone.activity.findViewById(R.id.adView);
        LinearLayout nativeBox = phone.activity.findViewById(R.id.nativeAdview);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A one-element array lets the anonymous listener update a count held by an effectively
        // final local.
        int[] shown = {0};
        ((InterstitialAd) field(phone.activity.adsObj, "interstitialAdObj")).setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                shown[0]++;
            }
        });

        // The last move, with the reward video already offered in this game: the loss dialog.
        UI.isRewardShown = true;
        UI.moveLabel.setText("1");
        Play.shoot(phone, Play.matchCell());
        // Gives the shot time to fly and land, and the result dialog time to appear, before it is
        // searched for.
        phone.run(4);
        ResultDialog dialog = Play.find(UI.uiGroup, ResultDialog.class);
        assertEquals(ResultDialog.ResultType.LOOSE, dialog.type);
        // While the native ad shows, the banner is GONE, so it takes no layout space.
        assertEquals(View.GONE, banner.getVisibility());
        // The populated native view is expected as the first child of its box.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) nativeBox.getChildAt(0);
        assertEquals("Bubble Shooter", ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("A stand-in native ad.", ((TextView) adView.getBodyView()).getText().toString());
        assertEquals("Install", ((Button) adView.getCallToActionView()).getText().toString());
        assertNotNull(((ImageView) adView.getIconView()).getDrawable());
        UnifiedNativeAd nativeAd = (UnifiedNativeAd) field(phone.activity.adsObj, "nativeAd");

        // The tap lands at the relative point (0.3, 0.2) of the dialog's first child. The test
        // then expects the level screen.
        Play.tap(phone, dialog.getChild(0), 0.3f, 0.2f);
        assertTrue(phone.runUntil(LevelScreen.class, 3));
        // Leaving the dialog must destroy the native ad read earlier and remove its view.
        assertTrue(nativeAd.isDestroyed());
        assertEquals(0, nativeBox.getChildCount());
        // The interstitial opens exactly once on leaving, not once per step.
        assertEquals(1, shown[0]);
    }

    @Test
    public void rateOpensTheRateUrlAndShareSendsTheStoreLink() {
        Phone phone = new Phone();
        phone.activity.rateMe();
        // Started intents are returned in the order they were started, so this reads the rate
        // intent and the next read gives the share intent.
        Intent rate = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(LINK, rate.getDataString());

        phone.activity.shareMe();
        Intent chooser = shadowOf(phone.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
