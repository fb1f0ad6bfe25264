/*
 * Stand-in for the ad SDK, which is not available here; no ad network is reached.
 */
package com.facebook.ads;

public class AdSettings
{
	/**
	 * Names a test device; the stand-in serves no real ads to any device.
	 */
	public static void addTestDevice(String deviceIdHash)
	{
	}
}
