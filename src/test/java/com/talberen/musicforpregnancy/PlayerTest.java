/*
 * Robolectric tests of PlayerFragment, driven through its views and callbacks. openPlayer taps a
 * grid cell and returns the fragment tagged "itemFragment". click taps a view and runs the
 * main-looper tasks that are due. wait moves the looper clock forward so that ShadowMediaPlayer
 * positions and completions advance. The clip lengths come from AppHost.start(), which also resets
 * MainActivity's static toggles and ad flag that several tests change.
 */
package com.talberen.musicforpregnancy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talberen.babysleepmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/**
 * The player screen, reached by tapping a song in the grid. Songs: 0 Gentle Lullaby (8 s),
 * 1 Soft Rain (6 s), 2 Wind Chimes (7 s).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest
{
	static PlayerFragment openPlayer(MainActivity activity, int index)
	{
		GridView grid = (GridView)activity.findViewById(R.id.gridView);
		// The click reaches the grid's item listener with the cell view, its position and its id;
		// idle() then commits the fragment transaction it starts.
		grid.performItemClick(grid.getChildAt(index), index, grid.getItemIdAtPosition(index));
		shadowOf(getMainLooper()).idle();
		// Returns null if the tap opened no player.
		return (PlayerFragment)activity.getSupportFragmentManager().findFragmentByTag("itemFragment");
	}

	static void click(PlayerFragment player, int id)
	{
		player.getView().findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	static int icon(PlayerFragment player, int id)
	{
		return shadowOf(((ImageView)player.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String title(PlayerFragment player)
	{
		return ((TextView)player.getView().findViewById(R.id.songTitle)).getText().toString();
	}

	static void wait(int ms)
	{
		// idleFor advances the clock and runs the tasks that fall due in that span; the shadow
		// player measures its position against the same clock.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void tappingASongPlaysIt()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 1);
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals(1, player.currentIndex);
		assertEquals("Soft Rain", title(player));
		assertEquals(R.drawable.thumb_rain, icon(player, R.id.songImage));
		assertEquals(R.drawable.btn_pause, icon(player, R.id.btnPlay));
		// Progress is kept on a 0 to 100 scale and starts at 0.
		assertEquals(0, player.progressBar.getProgress());
		assertEquals(100, player.progressBar.getMax());
		// Polling for progress starts together with playback.
		assertTrue(player.handler.hasCallbacks(player.progressUpdater));
	}

	@Test
	public void playPauseResumesAtTheSamePosition()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 0);
		// Two seconds into the 8 s Gentle Lullaby.
		wait(2000);
		click(player, R.id.btnPlay);
		int position = player.mediaPlayer.getCurrentPosition();
		assertFalse(player.mediaPlayer.isPlaying());
		assertEquals(R.drawable.btn_play, icon(player, R.id.btnPlay));
		// A paused second must not move the position, so resuming continues exactly where the
		// pause left it.
		wait(1000);
		click(player, R.id.btnPlay);
		assertTrue(player.mediaPlayer.isPlaying());
		assertEquals(position, player.mediaPlayer.getCurrentPosition());
		assertEquals(R.drawable.btn_pause, icon(player, R.id.btnPlay));
	}

	@Test
	public void seekStepsFiveSecondsAndClampsToTheSong()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 0);
		// Paused, so that only the seeks move the position.
		click(player, R.id.btnPlay);
		// Backward at 0 stays at 0 instead of going to -5000.
		click(player, R.id.btnBackward);
		assertEquals(0, player.mediaPlayer.getCurrentPosition());
		click(player, R.id.btnForward);
		assertEquals(5000, player.mediaPlayer.getCurrentPosition());
		// 5000 + 5000 = 10000 is capped at the 8000 ms clip length.
		click(player, R.id.btnForward);
		assertEquals(8000, player.mediaPlayer.getCurrentPosition());
		// 8000 - 5000 = 3000.
		click(player, R.id.btnBackward);
		assertEquals(3000, player.mediaPlayer.getCurrentPosition());
		// 3000 - 5000 = -2000 is clamped to 0.
		click(player, R.id.btnBackward);
		assertEquals(0, player.mediaPlayer.getCurrentPosition());
	}

	@Test
	public void nextAndPreviousMarkAnInterstitial()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 1);
		click(player, R.id.btnNext);
		assertEquals("Wind Chimes", title(player));
		assertTrue(MainActivity.adPending);
		// The flag is cleared by hand so that the next check shows Previous sets it again on its
		// own.
		MainActivity.adPending = false;
		click(player, R.id.btnPrevious);
		assertEquals(1, player.currentIndex);
		assertEquals("Soft Rain", title(player));
		assertTrue(MainActivity.adPending);
	}

	@Test
	public void nextAndPreviousWrapAtBothEnds()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 2);
		// From the last index, 2, Next wraps to 0.
		click(player, R.id.btnNext);
		assertEquals(0, player.currentIndex);
		assertEquals("Gentle Lullaby", title(player));
		// From 0, Previous wraps to the last index, 2.
		click(player, R.id.btnPrevious);
		assertEquals(2, player.currentIndex);
		assertEquals("Wind Chimes", title(player));
	}

	@Test
	public void repeatAndShuffleExcludeEachOtherAndShowInAReopenedPlayer()
	{
		MainActivity activity = AppHost.start().get();
		PlayerFragment player = openPlayer(activity, 0);
		click(player, R.id.btnShuffle);
		assertEquals("Shuffle is ON", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn_shuffle_on, icon(player, R.id.btnShuffle));
		// Turning repeat on switches shuffle off and restores its plain icon.
		click(player, R.id.btnRepeat);
		assertEquals("Repeat is ON", ShadowToast.getTextOfLatestToast());
		assertTrue(MainActivity.repeatOn);
		assertFalse(MainActivity.shuffleOn);
		assertEquals(R.drawable.btn_repeat_on, icon(player, R.id.btnRepeat));
		assertEquals(R.drawable.btn_shuffle, icon(player, R.id.btnShuffle));
		// Turning shuffle on switches repeat off in the same way.
		click(player, R.id.btnShuffle);
		assertFalse(MainActivity.repeatOn);
		assertEquals(R.drawable.btn_repeat, icon(player, R.id.btnRepeat));
		click(player, R.id.btnPlaylist);
		// The toggles live in MainActivity's static fields, so a new player reads them and shows
		// shuffle on and repeat off.
		player = openPlayer(activity, 0);
		assertEquals(R.drawable.btn_shuffle_on, icon(player, R.id.btnShuffle));
		assertEquals(R.drawable.btn_repeat, icon(player, R.id.btnRepeat));
	}

	@Test
	public void togglesTurnOffAndRestoreTheirIcons()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 0);
		click(player, R.id.btnRepeat);
		click(player, R.id.btnRepeat);
		// The second tap turns the toggle off again.
		assertEquals("Repeat is OFF", ShadowToast.getTextOfLatestToast());
		assertFalse(MainActivity.repeatOn);
		assertEquals(R.drawable.btn_repeat, icon(player, R.id.btnRepeat));
		click(player, R.id.btnShuffle);
		click(player, R.id.btnShuffle);
		assertEquals("Shuffle is OFF", ShadowToast.getTextOfLatestToast());
		assertFalse(MainActivity.shuffleOn);
		assertEquals(R.drawable.btn_shuffle, icon(player, R.id.btnShuffle));
	}

	@Test
	public void theEndOfASongPlaysTheNext()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 0);
		// 8100 ms passes the 8000 ms clip, so completion fires and moves to index 1, which is
		// already playing.
		wait(8100);
		assertEquals(1, player.currentIndex);
		assertEquals("Soft Rain", title(player));
		assertTrue(player.mediaPlayer.isPlaying());
	}

	@Test
	public void completionFollowsRepeatThenShuffleThenWraps()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 2);
		MainActivity.repeatOn = true;
		MainActivity.shuffleOn = true;
		// Repeat wins over shuffle: completion replays index 2.
		player.onCompletion(player.mediaPlayer);
		assertEquals(2, player.currentIndex);
		assertTrue(player.mediaPlayer.isPlaying());
		MainActivity.repeatOn = false;
		// Shuffle picks at random, so 20 completions only check that every pick stays within 0 to
		// 2.
		for (int i = 0; i < 20; i++)
		{
			player.onCompletion(player.mediaPlayer);
			assertTrue(player.currentIndex >= 0 && player.currentIndex < 3);
		}
		MainActivity.shuffleOn = false;
		player.playSong(2);
		player.currentIndex = 2;
		// With both toggles off, completion at the last index, 2, wraps to 0.
		player.onCompletion(player.mediaPlayer);
		assertEquals(0, player.currentIndex);
		assertEquals("Gentle Lullaby", title(player));
	}

	@Test
	public void theSeekBarShowsWholeSecondsAndADragSeeks()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 0);
		// 4050 ms counts as 4 whole seconds, and 4000 of 8000 ms is 50.
		wait(4050);
		assertEquals(50, player.progressBar.getProgress());
		// Pausing keeps the position still while the drag is checked.
		click(player, R.id.btnPlay);
		player.onStartTrackingTouch(player.progressBar);
		// Starting a drag stops polling, so updates do not fight the user's thumb.
		assertFalse(player.handler.hasCallbacks(player.progressUpdater));
		player.progressBar.setProgress(30);
		player.onStopTrackingTouch(player.progressBar);
		shadowOf(getMainLooper()).idle();
		// 30 of 8000 ms is 2400 ms, cut to whole seconds: 2000.
		assertEquals(2000, player.mediaPlayer.getCurrentPosition());
		// Ending the drag posts the progress updates again.
		assertTrue(player.handler.hasCallbacks(player.progressUpdater));
	}

	@Test
	public void aSongPickedElsewherePlaysOnlyWithResultCode100()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 0);
		Intent data = new Intent().putExtra("songIndex", 2);
		// Request code 1 with result code 0 is ignored and the current song keeps playing.
		player.onActivityResult(1, 0, data);
		assertEquals(0, player.currentIndex);
		assertEquals("Gentle Lullaby", title(player));
		// Only result code 100 plays the song whose index the intent carries.
		player.onActivityResult(1, 100, data);
		assertEquals(2, player.currentIndex);
		assertEquals("Wind Chimes", title(player));
	}

	@Test
	public void errorsKeepTheOldTitleAndStopPolling()
	{
		PlayerFragment player = openPlayer(AppHost.start().get(), 0);
		Uri rain = Uri.parse("android.resource://" + player.getActivity().getPackageName() + "/raw/rain");
		// The shadow throws this IOException when the player is given the Soft Rain source.
		ShadowMediaPlayer.addException(DataSource.toDataSource(player.getActivity(), rain), new IOException("unreadable"));
		player.playSong(1);
		// The failed switch leaves the previous song's title in place.
		assertEquals("Gentle Lullaby", title(player));
		// Under the emulated behaviour set in AppHost, calls on a released player throw.
		player.mediaPlayer.release();
		wait(300);
		// Within 300 ms, any pending progress update runs and must not post itself again.
		assertFalse(player.handler.hasCallbacks(player.progressUpdater));
	}
}
