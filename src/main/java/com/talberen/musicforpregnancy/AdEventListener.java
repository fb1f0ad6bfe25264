package com.talberen.musicforpregnancy;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Every callback is empty; loading and showing are driven only from MainActivity.maybeShowAd.
 */
class AdEventListener implements InterstitialAdListener
{
	final MainActivity activity;

	AdEventListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public void a(Ad ad)
	{

	}

	public void onError(Ad ad, AdError error)
	{

	}

	public void b(Ad ad)
	{

	}

	public void c(Ad ad)
	{

	}

	public void d(Ad ad)
	{

	}
}
