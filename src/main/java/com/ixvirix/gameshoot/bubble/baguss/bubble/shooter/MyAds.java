/*
 * Lists the ad and sharing actions the game calls on its platform: banner visibility,
 * interstitial, rewarded and native ads, plus share and rate.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

public interface MyAds
{
	public void showhideBanner(boolean isAd);

	public void showInterstitial();

	public void loadInterstitial();

	boolean isInterstitialLoaded();

	public void showRewardVideo();

	public void shareMe();

	public void rateMe();
	
	public boolean isRewardVideoLoaded();
	
	public void showNative();

	public void destroyNative();

	public void loadNative();
}
