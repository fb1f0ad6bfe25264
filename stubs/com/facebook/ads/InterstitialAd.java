/*
 * Stand-in for the ad SDK, which is not available here; no ad network is reached.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * loadAd() stands for a load that succeeds; show() uses the loaded one up.
 */
public class InterstitialAd implements Ad
{
	private boolean loaded = false;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId)
	{
	}

	public void loadAd()
	{
		this.loaded = true;
	}

	public void destroy()
	{
		this.loaded = false;
	}

	public boolean isAdLoaded()
	{
		return this.loaded;
	}

	public void show()
	{
		// Shows nothing and never calls the listener, unlike the SDK, which displays a full-screen
		// ad.
		this.loaded = false;
	}

	public void setAdListener(InterstitialAdListener listener)
	{
		this.listener = listener;
	}
}
