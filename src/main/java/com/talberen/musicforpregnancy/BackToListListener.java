/*
 * Returns from the player to the song grid when the playlist button is tapped.
 */
package com.talberen.musicforpregnancy;

import android.view.View;

class BackToListListener implements View.OnClickListener
{
	final PlayerFragment fragment;

	BackToListListener(PlayerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		try
		{
			// Polling is removed before release, so ProgressUpdater does not query a released
			// player. A failure here is printed, and navigation to the list still happens.
			fragment.handler.removeCallbacks(fragment.progressUpdater);
			fragment.mediaPlayer.release();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		MainActivity.openItemList(fragment.getActivity());

	}
}
