/*
 * Stand-in for the ad SDK, which is not available here; no ad network is reached.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * a() stands for a load that succeeds, c() tells whether one is loaded, d() shows it and uses it
 * up, b() drops it.
 */
public class InterstitialAd implements Ad
{
	private boolean loaded = false;
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId)
	{
	}

	public void a()
	{
		this.loaded = true;
	}

	public void b()
	{
		this.loaded = false;
	}

	public boolean c()
	{
		return this.loaded;
	}

	public void d()
	{
		this.loaded = false;
	}

	public void setAdListener(InterstitialAdListener listener)
	{
		this.listener = listener;
	}
}
