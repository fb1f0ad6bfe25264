/*
 * Boots MainActivity under Robolectric after resetting its static fields. It also gives
 * ShadowMediaPlayer each song's real clip length, and its one test renders the window to a PNG.
 * The other test classes call start() so that every case begins from the same state with playable
 * clips. The create listener has to be registered before setup() so that players made while the
 * activity starts get the emulated error behaviour too.
 */
package com.talberen.musicforpregnancy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The app's host here: starts MainActivity on Robolectric as Android would, stands in for the audio
 * device with ShadowMediaPlayer and writes what the screen shows to target/screen.png.
 * Run it with: mvn -B test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost
{
	/**
	 * A new process starts with the static state at its initial values; Robolectric keeps the
	 * classes loaded from one run to the next, so they are set back here.
	 */
	public static ActivityController<MainActivity> start()
	{
		MainActivity.inDetailView = false;
		MainActivity.shuffleOn = false;
		MainActivity.repeatOn = false;
		MainActivity.selectedIndex = 0;
		MainActivity.navCount = 0;
		MainActivity.adPending = false;
		// As on a device, a released player throws, and a call in a wrong state reports an error.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		// setup() drives the activity through create, start and resume and makes it visible, so
		// the song list is already loaded when the loop below reads it.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Each raw clip plays for its real length, the duration (m:ss) that music.xml gives it.
		for (Object song : MainActivity.songs)
		{
			// The cast is unchecked; each song is expected to be a HashMap of string fields such
			// as duration and sound_url.
			HashMap<String, String> map = (HashMap<String, String>)song;
			// For example, "0:08" splits into {"0", "08"} and gives (0 * 60 + 8) * 1000 = 8000 ms;
			// a value without a colon would throw ArrayIndexOutOfBoundsException.
			String[] minSec = map.get("duration").split(":");
			Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/raw/" + map.get("sound_url"));
			// The info is keyed by the DataSource built from this resource URI, so a player set to
			// that source gets the duration; the second argument, 0, is a preparation delay of
			// none.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri),
				new ShadowMediaPlayer.MediaInfo((Integer.parseInt(minSec[0]) * 60 + Integer.parseInt(minSec[1])) * 1000, 0));
		}
		return controller;
	}

	@Test
	public void run() throws IOException
	{
		View screen = start().get().getWindow().getDecorView();
		// The decor view was laid out by setup(); a width or height of zero would make
		// createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Opening the file throws IOException if the target folder does not exist, which fails the
		// test.
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			// The quality value is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
