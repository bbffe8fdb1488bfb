/*
 * Android entry activity that hosts the libGDX game view inside a layout and passes the game's ad,
 * rating and sharing requests to platform code. onCreate configures the backend, embeds the game
 * view, then builds the ad helper over that same layout and sets the rating URL. The ad methods
 * delegate to adsObj, so they depend on onCreate having run first.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication implements MyAds {

	RelativeLayout layout;
	MyAdMobAds adsObj;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MultiDex.install(this);
		setContentView(R.layout.actvity_main);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = true;
		config.numSamples = 2;
		config.useImmersiveMode = true;
		// initializeForView returns a View rather than taking over the whole screen, so the game
		// can sit inside the layout next to ad views.
		View gameView = initializeForView(new Main(this), config);
		layout = findViewById(R.id.add);
		layout.addView(gameView);
		adsObj = new MyAdMobAds(this, layout);
		// RATE_URL stays null until this call, so rateMe depends on it.
		AppInfo.getAppData(this);
	}


	@Override
	public void showRewardVideo() {
		adsObj.showRewardVideo();
	}

	@Override
	public boolean isRewardVideoLoaded() {
		return adsObj.isRewardVideoLoaded();
	}

	@Override
	public void showInterstitial() {
		adsObj.showInterstitial();
	}

	@Override
	public void loadInterstitial() {

	}

	@Override
	public void showhideBanner(boolean isAd) {
		adsObj.showhidebanner(isAd);
	}

	@Override
	public boolean isInterstitialLoaded() {
		return false;
	}

	@Override
	public void rateMe() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppInfo.RATE_URL)));
	}

	@Override
	public void shareMe() {
		// Built from the package name at runtime, matching the first store case in AppInfo.
		String storeLink = "https://play.google.com/store/apps/details?id="
				+ getApplicationContext().getPackageName();
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(
						Intent.EXTRA_SUBJECT,
						"2131296259(Open it in Google Play Store to Download the Application)");
		sendIntent.putExtra(Intent.EXTRA_TEXT, storeLink);
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, "Share via"));

	}

	@Override
	public void loadNative() {
		adsObj.loadNative();
	}

	@Override
	public void showNative() {
		adsObj.showNative();
	}

	@Override
	public void destroyNative() {
		adsObj.destroyNativeAd();
	}

}
