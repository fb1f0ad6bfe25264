/*
 * Robolectric tests of leaving the player and leaving the app. Most tests open a player with the
 * PlayerTest helpers and then press back or tap a button. They check the fragment tags, the
 * released player, MainActivity's static navCount and adPending, and the exit dialog. The last
 * test calls maybeShowAd directly to trace its count-driven pattern of showing and loading
 * interstitials.
 */
package com.talberen.musicforpregnancy;

import static android.os.Looper.getMainLooper;
import static com.talberen.musicforpregnancy.PlayerTest.click;
import static com.talberen.musicforpregnancy.PlayerTest.openPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talberen.babysleepmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Going back from the player to the list, leaving the app, and the interstitials that the
 * navigations bring.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest
{
	static boolean listShows(MainActivity activity)
	{
		// The list counts as showing only when the list tag holds a SongListFragment and no player
		// fragment is left under "itemFragment".
		return activity.getSupportFragmentManager().findFragmentByTag("itemlistFragment") instanceof SongListFragment
			&& activity.getSupportFragmentManager().findFragmentByTag("itemFragment") == null;
	}

	static void pressBack(MainActivity activity)
	{
		// Only a key-down is sent, with no key-up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The looper clock is then advanced 500 ms, so delayed tasks and the dialog run, unlike
		// idle(), which runs only tasks already due.
		PlayerTest.wait(500);
	}

	@Test
	public void theBackToListButtonReleasesThePlayerAndShowsTheList()
	{
		MainActivity activity = AppHost.start().get();
		PlayerFragment player = openPlayer(activity, 0);
		click(player, R.id.btnPlaylist);
		// No progress update may stay posted once the player is gone.
		assertFalse(player.handler.hasCallbacks(player.progressUpdater));
		// END is the shadow state after release(), so the player was released, not just stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
		assertTrue(listShows(activity));
		assertFalse(MainActivity.inDetailView);
		// Opening the player and coming back add up to exactly one navigation.
		assertEquals(1, MainActivity.navCount);
	}

	@Test
	public void backInThePlayerReturnsToTheList()
	{
		MainActivity activity = AppHost.start().get();
		PlayerFragment player = openPlayer(activity, 0);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// idle() runs only what is due now; the test expects back in the player to finish without
		// time passing.
		shadowOf(getMainLooper()).idle();
		assertFalse(player.handler.hasCallbacks(player.progressUpdater));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
		assertTrue(listShows(activity));
		assertEquals(1, MainActivity.navCount);
		// Back from the player must not raise the exit dialog; the shadow's record of the latest
		// dialog is reset between tests.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backOnTheListAsksAndExitDestroysTheAds()
	{
		ActivityController<MainActivity> controller = AppHost.start();
		pressBack(controller.get());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Confirm", shadowOf(dialog).getTitle());
		assertEquals("Are you sure you want to exit app?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(controller.get().isFinishing());
		View banner = ((ViewGroup)controller.get().findViewById(R.id.adView)).getChildAt(0);
		// The banner is fetched before teardown. Its GONE visibility shows that destroying the
		// activity called AdView.destroy(), which sets GONE.
		controller.pause().stop().destroy();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void cancelOrATapOutsideKeepsTheList()
	{
		MainActivity activity = AppHost.start().get();
		pressBack(activity);
		// The negative button only dismisses the dialog, so the activity keeps running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		pressBack(activity);
		// cancel() is what a tap outside a cancelable dialog triggers.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		assertFalse(activity.isFinishing());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SongListFragment);
	}

	@Test
	public void aPendingMarkShowsTheLoadedInterstitialOnTheWayBack()
	{
		MainActivity activity = AppHost.start().get();
		PlayerFragment player = openPlayer(activity, 0);
		click(player, R.id.btnNext);
		// Next in the player sets the mark instead of showing an interstitial at once.
		assertTrue(MainActivity.adPending);
		click(player, R.id.btnPlaylist);
		// Going back to the list uses the mark up, so it is cleared.
		assertFalse(MainActivity.adPending);
	}

	@Test
	public void everyThirdNavigationShowsOrLoadsAnInterstitial()
	{
		AppHost.start();
		StringBuilder pending = new StringBuilder();
		for (int i = 1; i <= 9; i++)
		{
			// Each call counts as one navigation. Loading here completes at once, so the pattern
			// repeats exactly.
			MainActivity.maybeShowAd();
			pending.append(MainActivity.adPending ? 'P' : '-');
		}
		// 3 shows the one loaded at start; 6 finds none and loads one; 7 shows it as pending; 9 loads.
		assertEquals("-----P--P", pending.toString());
	}
}
