/*
 * Rewinds the fragment's player by backStepMs, stopping at the start of the song.
 */
package com.talberen.musicforpregnancy;

import android.view.View;

class SeekBackListener implements View.OnClickListener
{
	final PlayerFragment fragment;

	SeekBackListener(PlayerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		// rewind
		int currentPosition = this.fragment.mediaPlayer.getCurrentPosition();
		// Example: at 3200 ms with a 5000 ms step, 3200 minus 5000 is below 0, so the player seeks
		// to 0.
		if (currentPosition - this.fragment.backStepMs >= 0)
		{
			this.fragment.mediaPlayer.seekTo(currentPosition - this.fragment.backStepMs);
		}
		else
		{
			this.fragment.mediaPlayer.seekTo(0);
		}
	}
}
