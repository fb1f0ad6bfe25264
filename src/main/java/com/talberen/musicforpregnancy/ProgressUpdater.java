/*
 * Copies the player's position onto the seek bar as a percentage and reposts itself every 100 ms
 * on the fragment's handler.
 */
package com.talberen.musicforpregnancy;

class ProgressUpdater implements Runnable
{
	final PlayerFragment fragment;

	ProgressUpdater(PlayerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void run()
	{
		try
		{
			long durationMs = this.fragment.mediaPlayer.getDuration();
			long currentMs = this.fragment.mediaPlayer.getCurrentPosition();
			int progress = this.fragment.progressConverter.positionToProgress(currentMs, durationMs);
			this.fragment.progressBar.setProgress(progress);
			// The repost comes after the update, so any exception skips it and ends the polling
			// loop.
			this.fragment.handler.postDelayed(this, 100L);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
