/*
 * Advances the player to the next song, wrapping to the first, and flags an interstitial for the
 * next return to the grid.
 */
package com.talberen.musicforpregnancy;

import android.view.View;

class NextSongListener implements View.OnClickListener
{
	final PlayerFragment fragment;

	NextSongListener(PlayerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		// check if next song is there or not
		if (this.fragment.currentIndex < (this.fragment.songs.size() - 1))
		{
			this.fragment.playSong(this.fragment.currentIndex + 1);
			this.fragment.currentIndex = this.fragment.currentIndex + 1;
		}
		else
		{
			// play first song
			this.fragment.playSong(0);
			this.fragment.currentIndex = 0;
		}
		MainActivity.adPending = true;
	}
}
