/*
 * Toggles playback of the fragment's player on each tap.
 */
package com.talberen.musicforpregnancy;

import android.view.View;

import com.talberen.babysleepmusic.R;

class PlayPauseListener implements View.OnClickListener
{
	final PlayerFragment fragment;

	PlayPauseListener(PlayerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		// The icon shows the action the next tap performs: btn_play after pausing, btn_pause after
		// starting.
		if (this.fragment.mediaPlayer.isPlaying())
		{
			if (this.fragment.mediaPlayer != null)
			{
				this.fragment.mediaPlayer.pause();
				this.fragment.playPauseButton.setImageResource(R.drawable.btn_play);
			}
		}
		else
		{
			if (this.fragment.mediaPlayer != null)
			{
				this.fragment.mediaPlayer.start();
				this.fragment.playPauseButton.setImageResource(R.drawable.btn_pause);
			}
		}
	}
}
