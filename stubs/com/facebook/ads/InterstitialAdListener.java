/*
 * Stand-in for the ad SDK, which is not available here; no ad network is reached.
 */
package com.facebook.ads;

public interface InterstitialAdListener
{
	void a(Ad ad);

	void onError(Ad ad, AdError error);

	void b(Ad ad);

	void c(Ad ad);

	void d(Ad ad);
}
