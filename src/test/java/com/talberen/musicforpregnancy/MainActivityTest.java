/*
 * Robolectric tests of the start screen. Each test starts the app through AppHost.start() and then
 * checks the grid thumbnails, the banner, the parsed song maps, or the intents that the Share and
 * Rate buttons start. tapButton finds buttons by their visible text, so these tests break if a
 * label changes.
 */
package com.talberen.musicforpregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.ads.AdView;
import com.talberen.babysleepmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The song list as the app starts, and the Share and Rate buttons beside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest
{
	static void tapButton(MainActivity activity, String text)
	{
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText does a case-insensitive substring match, so the first match in
		// view-tree order is clicked; no match makes get(0) throw IndexOutOfBoundsException.
		found.get(0).performClick();
	}

	@Test
	public void startingShowsOneThumbnailPerSongAndTheBanner()
	{
		ActivityController<MainActivity> controller = AppHost.start();
		GridView grid = (GridView)controller.get().findViewById(R.id.gridView);
		int[] thumbs = {R.drawable.thumb_lullaby, R.drawable.thumb_rain, R.drawable.thumb_chimes};
		assertEquals(thumbs.length, grid.getAdapter().getCount());
		for (int i = 0; i < thumbs.length; i++)
		{
			// getChildAt only sees rows the grid has laid out, so this relies on all three cells
			// fitting on the screen.
			ImageView thumb = (ImageView)grid.getChildAt(i).findViewById(R.id.thumbImage);
			// getCreatedFromResId names the resource the drawable was loaded from, which ties each
			// cell to its thumb_url.
			assertEquals(thumbs[i], shadowOf(thumb.getDrawable()).getCreatedFromResId());
		}
		View banner = ((ViewGroup)controller.get().findViewById(R.id.adView)).getChildAt(0);
		// This AdView is INVISIBLE until loadAd() runs, so VISIBLE shows that the activity loaded
		// the banner.
		assertTrue(banner instanceof AdView && banner.getVisibility() == View.VISIBLE);
		controller.recreate();
		// After the activity is recreated the container must hold exactly one view, so a restored
		// list fragment and a newly added one do not stack.
		assertEquals(1, ((ViewGroup)controller.get().findViewById(R.id.fragment_container)).getChildCount());
	}

	@Test
	public void songsFollowTheRawXmlWithSixKeysEach()
	{
		AppHost.start();
		assertEquals(3, MainActivity.songs.size());
		// The TreeMap sorts the keys, which makes toString independent of HashMap order; the
		// expected text pins all six keys and their values.
		assertEquals("{artist=Sine Ensemble, duration=0:08, id=1, sound_url=lullaby, thumb_url=thumb_lullaby, title=Gentle Lullaby}",
			new TreeMap<>((Map)MainActivity.songs.get(0)).toString());
		// The third song has id=3, which checks that list order follows the file.
		assertEquals("{artist=Plucked Strings, duration=0:07, id=3, sound_url=chimes, thumb_url=thumb_chimes, title=Wind Chimes}",
			new TreeMap<>((Map)MainActivity.songs.get(2)).toString());
	}

	@Test
	public void shareSendsAJpegOfTheScreen() throws Exception
	{
		MainActivity activity = AppHost.start().get();
		tapButton(activity, "Share");
		// The started intent is the chooser; the real ACTION_SEND travels inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// getPath() is compared with a plain file path, so the stream must be a file URI pointing
		// into the public Downloads folder.
		File file = new File(((Uri)send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "musicpregnancy_screenshot.jpg"), file);
		byte[] jpeg = Files.readAllBytes(file.toPath());
		// A JPEG starts with the bytes 0xFF 0xD8. Masking with 0xFF undoes sign extension: byte -1
		// becomes 255, 255 << 8 is 0xFF00, and OR-ing in 0xD8 gives 0xFFD8.
		assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
	}

	@Test
	public void rateOpensTheStorePage()
	{
		MainActivity activity = AppHost.start().get();
		tapButton(activity, "Rate");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The store link uses the package name of the R class, com.talberen.babysleepmusic, not
		// the Java package of the tests.
		assertEquals("https://play.google.com/store/apps/details?id=com.talberen.babysleepmusic", view.getDataString());
	}
}
