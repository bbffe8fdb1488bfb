/*
 * Loads and shows AdMob banner, interstitial, rewarded and native ads inside an Android activity's
 * RelativeLayout. The constructor starts the SDK with the app ID from string resources, reads the
 * ad unit IDs and starts loading every format at once. Most show and load methods post their work
 * with runOnUiThread. Ad callbacks later flip the shared flags isReward and isNativeLoaded and
 * swap the rewardedAd and nativeAd fields that those methods read. Every request carries the test
 * device ID from resources.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixvirix.gameshoot.bubble.baguss.bubble.shooter.model.UI;

public class MyAdMobAds
{
	private Activity activityObj;
	private RelativeLayout layout;
	private AdView banneradView;
	private String interstitial_id;
	private String reward_id;
	private String native_id;
	private String app_test_device1;
	private RewardedAd rewardedAd;
	private InterstitialAd interstitialAdObj;
	AdLoader adLoader;
	LinearLayout nativelinearLayout;
	public boolean isNativeLoaded;
	boolean isReward=false;

	private UnifiedNativeAd nativeAd;

	public MyAdMobAds(Activity activityObj, RelativeLayout layout)
	{
		this.activityObj = activityObj;
		this.layout = layout;
		MobileAds.initialize(activityObj, activityObj.getString(R.string.app_admob_id));

		interstitial_id = activityObj.getString(R.string.app_interstitial_id);
		reward_id = activityObj.getString(R.string.app_reward_id);
		native_id = activityObj.getString(R.string.app_native_id);

		app_test_device1 = activityObj.getString(R.string.testdevice_id);

		// Order matters here: createInterstitial must run before loadInterstitial, which calls
		// loadAd on interstitialAdObj. loadBanner needs R.id.adView to exist in the layout.
		loadBanner();
		createInterstitial();
		loadInterstitial();
		loadNative();
		// The method already stores the new ad in rewardedAd, so this assignment stores the same
		// object again.
		rewardedAd = createAndLoadRewardedAd();
	}

	public void loadBanner()
	{
		banneradView = layout.findViewById(R.id.adView);
		banneradView.loadAd(getRequest());
		banneradView.bringToFront();
	}

	/**
	 * Showing reloads the banner only when it was hidden, so repeated show calls don't request new
	 * ads. Hiding uses GONE, which frees the banner's space in the layout.
	 */
	public void showhidebanner(final boolean isAd)
	{
		activityObj.runOnUiThread(new Runnable()
		{

			public void run()
			{
				if (isAd)
				{
					if (banneradView.getVisibility() != View.VISIBLE)
					{
						banneradView.setVisibility(View.VISIBLE);
						banneradView.loadAd(getRequest());
						banneradView.bringToFront();
					}
				}
				else
				{
					banneradView.setVisibility(View.GONE);
				}
			}
		});
	}

	public void createInterstitial()
	{
		interstitialAdObj = new InterstitialAd(activityObj);
		interstitialAdObj.setAdUnitId(interstitial_id);
		interstitialAdObj.setAdListener(new AdListener()
		{
			public void onAdLoaded()
			{
			}

			public void onAdFailedToLoad(int errorCode)
			{
			}

			@Override
			public void onAdClosed()
			{
				// Each closed interstitial starts loading the next one, so one is normally ready
				// for the next showInterstitial.
				loadInterstitial();
			}

		});
	}

	private void loadInterstitial()
	{
		interstitialAdObj.loadAd(getRequest());
	}

	public void showInterstitial()
	{
		activityObj.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// When nothing is loaded this call shows nothing and only requests an ad for a
				// later call.
				if (interstitialAdObj.isLoaded())
				{
					interstitialAdObj.show();
				}
				else
				{
					loadInterstitial();
				}
			}
		});
	}

	public com.google.android.gms.ads.AdRequest getRequest()
	{
		AdRequest.Builder b = new AdRequest.Builder();
		// addTestDevice marks requests from that one device as test traffic; other devices receive
		// normal ads.
		b.addTestDevice(app_test_device1);
		return b.build();
	}

	/**
	 * Replaces the rewardedAd field with a new ad. The load is posted to the UI thread, so the
	 * returned ad is usually not loaded yet. isReward becomes true only in the load callback, which
	 * also makes the loaded ad the one shown.
	 */
	public RewardedAd createAndLoadRewardedAd()
	{
		System.out.println("create reward ad");
		final RewardedAd ad = new RewardedAd(activityObj,
				reward_id);
		rewardedAd = ad;
		  RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
		      @Override
		      public void onRewardedAdLoaded() {
		    	  System.out.println("add loaded sucess");
		    	  rewardedAd = ad;
		    	  isReward=true;
		         
		      }

		      @Override
		      public void onRewardedAdFailedToLoad(int errorCode) {
		    	  System.out.println("Ad failed to load "+errorCode);
		      }
		    };
		     activityObj.runOnUiThread(new Runnable()
		      {
		          @Override
		          public void run()
		          {
		        	  ad.loadAd(new AdRequest.Builder().addTestDevice(app_test_device1).build(), adLoadCallback);
		          }
		      });
		return rewardedAd;
	}
	public void showRewardVideo()
	{
	System.out.println("show reward video called");
	activityObj.runOnUiThread(new Runnable()
	      {
	          @Override
	          public void run()
	          {
	        	  // isLoaded is asked of whatever ad rewardedAd holds now. That may be a newer,
	        	  // unloaded ad created by isRewardVideoLoaded or by a close callback.
	        	  if (rewardedAd.isLoaded())
	        	  {
	        		  RewardedAdCallback adCallback = new RewardedAdCallback()
	        		  {
	        			  @Override
	        			  public void onRewardedAdOpened()
	        			  {
	      		
		        		  }
	      	
	        			  @Override
	        			  public void onRewardedAdClosed()
	        			  {
	        				  // Closing starts the next rewarded load and clears isReward, so
	        				  // isRewardVideoLoaded reports false until that load succeeds.
	        				  rewardedAd=createAndLoadRewardedAd();
	        				  isReward=false;
	        			  }

	        			  @Override
	        			  public void onUserEarnedReward(@NonNull RewardItem reward)
	        			  {
	        				  // Here the reward's only effect is to set UI.moveLabel's text to 5.
	        				  // Clearing isReward keeps this used ad from being reported as ready.
	        				  UI.moveLabel.setText("5");
	        				  isReward=false;
	        			  }

	        			  @Override
	        			  public void onRewardedAdFailedToShow(int errorCode)
	        			  {
	        				  // A failed show also clears the flag, so the next
	        				  // isRewardVideoLoaded call starts a fresh load.
	        				  isReward=false;
	        			  }
	        	  };
	        		  rewardedAd.show(activityObj, adCallback);
	        	  }
	        	  else
	        	  {
	        		  Log.d("TAG", "The rewarded ad wasn't loaded yet.");
	        	  }
	          }
	      });
	}

	public boolean isRewardVideoLoaded()
	{
		System.out.println("is reward loded called");
// Returns the flag as it stands at the call. Off the UI thread, the posted check may run after the
// return. Each check that sees false creates and loads a new RewardedAd that replaces rewardedAd,
// so a later call can return true once onRewardedAdLoaded fires.
activityObj.runOnUiThread(new Runnable()
		{
			
			public void run()
			{
				if(!isReward)
				{
					
					createAndLoadRewardedAd();
				}
			}
		});
		System.out.println("isReward "+isReward);
		return isReward;
	}
	public void showNative()
	{
		// Does nothing until a native ad has loaded. isNativeLoaded becomes false again after
		// destroyNativeAd or a new loadNative.
		if (isNativeLoaded)
		{
			activityObj.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					populateUnifiedNativeAdView();
				}
			});
		}
	}

	public void loadNative()
	{
		activityObj.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Cleared before the request so showNative ignores the old ad while a new one
				// loads, even though nativeAd still holds it.
				isNativeLoaded = false;
				adLoader = new AdLoader.Builder(activityObj, native_id)
						.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
						{
							// OnUnifiedNativeAdLoadedListener implementation.
							@Override
							public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
							{
								isNativeLoaded = true;
								// The previous ad is destroyed only when a replacement arrives. A
								// failed load keeps the old object and leaves isNativeLoaded
								// false.
								if (nativeAd != null)
								{
									nativeAd.destroy();
								}
								nativeAd = unifiedNativeAd;
							}
						})
						.withAdListener(new AdListener()
						{
							@Override
							public void onAdFailedToLoad(int errorCode)
							{
							}
						})
						.withNativeAdOptions(new NativeAdOptions.Builder()
								.build())
						.build();
				adLoader.loadAd(new AdRequest.Builder().addTestDevice(app_test_device1).build());
			}
		});
	}

	private void populateUnifiedNativeAdView()
	{
		// Needs nativeAd to be set, which showNative ensures through isNativeLoaded. Each call
		// inflates a new view and replaces whatever the container held.
		nativelinearLayout = layout.findViewById(R.id.nativeAdview);
		UnifiedNativeAdView adView = (UnifiedNativeAdView) activityObj.getLayoutInflater()
				.inflate(R.layout.nativesmall_unified, null);
		nativelinearLayout.removeAllViews();
		nativelinearLayout.addView(adView);
		nativelinearLayout.bringToFront();
		ImageView iconView = adView.findViewById(R.id.native_ad_icon);
		TextView body = adView.findViewById(R.id.native_ad_body);

		View headTextView = adView.findViewById(R.id.native_ad_title);
		Button callToActionButton = adView.findViewById(R.id.native_ad_call_to_action);

		adView.setHeadlineView(headTextView);
		adView.setBodyView(body);
		adView.setCallToActionView(callToActionButton);
		adView.setIconView(iconView);

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

		// A missing body or call-to-action becomes INVISIBLE and keeps its space. A missing icon
		// below becomes GONE, which collapses its space.
		if (nativeAd.getBody() == null)
		{
			adView.getBodyView().setVisibility(View.INVISIBLE);
		}
		else
		{
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		}

		if (nativeAd.getCallToAction() == null)
		{
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		}
		else
		{
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
		}

		if (nativeAd.getIcon() == null)
		{
			adView.getIconView().setVisibility(View.GONE);
		}
		else
		{
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		// Called after the asset views are registered and filled, so the SDK ties clicks and
		// impressions to those views.
		adView.setNativeAd(nativeAd);

	}

	public void destroyNativeAd()
	{
		activityObj.runOnUiThread(new Runnable()
		{
			public void run()
			{
				// With no ad this does nothing. It starts no new load, so showNative stays inert
				// until loadNative runs again.
				if (nativeAd != null)
				{
					nativeAd.destroy();
					nativeAd = null;
					isNativeLoaded = false;
					if (nativelinearLayout != null)
					{
						nativelinearLayout.removeAllViews();
					}
				}
			}
		});
	}
}
