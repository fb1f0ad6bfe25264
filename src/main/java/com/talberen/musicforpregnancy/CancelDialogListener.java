/*
 * Handles the exit dialog's Cancel button by dismissing the dialog, leaving the activity and its
 * fragment as they were.
 */
package com.talberen.musicforpregnancy;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	CancelDialogListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
