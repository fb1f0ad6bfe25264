/*
 * Skips the fragment's player ahead by forwardStepMs, stopping at the song's duration.
 */
package com.talberen.musicforpregnancy;

import android.view.View;

class SeekForwardListener implements View.OnClickListener
{
	final PlayerFragment fragment;

	SeekForwardListener(PlayerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		// fast forward 5 sec
		int currentPosition = this.fragment.mediaPlayer.getCurrentPosition();
		// Example: at 120000 ms of a 123000 ms song, 125000 exceeds the duration, so the player
		// seeks to 123000.
		if (currentPosition + this.fragment.forwardStepMs <= this.fragment.mediaPlayer.getDuration())
		{
			this.fragment.mediaPlayer.seekTo(currentPosition + this.fragment.forwardStepMs);
		}
		else
		{
			this.fragment.mediaPlayer.seekTo(this.fragment.mediaPlayer.getDuration());
		}
	}
}
