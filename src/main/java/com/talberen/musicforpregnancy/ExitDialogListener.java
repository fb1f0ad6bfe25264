/*
 * Handles the exit dialog's Exit button by finishing MainActivity, whose onDestroy then destroys
 * the banner and interstitial ads.
 */
package com.talberen.musicforpregnancy;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	ExitDialogListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
