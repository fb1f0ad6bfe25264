/*
 * Steps the player back one song, wrapping from the first to the last, and flags an interstitial
 * for the next return to the grid.
 */
package com.talberen.musicforpregnancy;

import android.view.View;

class PreviousSongListener implements View.OnClickListener
{
	final PlayerFragment fragment;

	PreviousSongListener(PlayerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		// Example with 4 songs: index 2 plays song 1, while index 0 wraps to song 3.
		if (this.fragment.currentIndex > 0)
		{
			this.fragment.playSong(this.fragment.currentIndex - 1);
			this.fragment.currentIndex = this.fragment.currentIndex - 1;
		}
		else
		{
			// play last song
			this.fragment.playSong(this.fragment.songs.size() - 1);
			this.fragment.currentIndex = this.fragment.songs.size() - 1;
		}
		MainActivity.adPending = true;
	}
}
