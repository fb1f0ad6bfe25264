/*
 * Receives interstitial ad callbacks from the Facebook ad library. Every callback body here is
 * empty, so showing and reloading the ad depend only on MainActivity.maybeShowAd.
 */
package com.talberen.musicforpregnancy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class AdEventListener implements InterstitialAdListener
{
	final MainActivity activity;

	AdEventListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public void onInterstitialDisplayed(Ad ad)
	{

	}

	public void onError(Ad ad, AdError error)
	{

	}

	public void onInterstitialDismissed(Ad ad)
	{

	}

	public void onAdLoaded(Ad ad)
	{

	}

	public void onAdClicked(Ad ad)
	{

	}
}
