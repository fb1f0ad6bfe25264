/*
 * Stand-in for the ad SDK, which is not available here; no ad network is reached.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grey box of the banner's size; loadAd() stands for a load that succeeds and shows it.
 */
public class AdView extends View implements Ad
{
	public AdView(Context context, String placementId, AdSize size)
	{
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		this.setLayoutParams(new ViewGroup.LayoutParams((int)(size.width * density), (int)(size.height * density)));
		this.setBackgroundColor(Color.LTGRAY);
		this.setVisibility(View.INVISIBLE);
	}

	public void loadAd()
	{
		// Turns visible at once with no network or listener call, unlike the SDK's asynchronous
		// load.
		this.setVisibility(View.VISIBLE);
	}

	public void destroy()
	{
		this.setVisibility(View.GONE);
	}
}
