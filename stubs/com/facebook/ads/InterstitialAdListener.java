/*
 * Stand-in for the ad SDK, which is not available here; no ad network is reached.
 */
package com.facebook.ads;

public interface InterstitialAdListener
{
	void onInterstitialDisplayed(Ad ad);

	void onError(Ad ad, AdError error);

	void onInterstitialDismissed(Ad ad);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
