/*
 * Hosts a single fragment container that swaps between the song grid and the player, and owns the
 * banner and interstitial ads. Static fields hold the state that the fragments and click listeners
 * share: the song list, the selected index, the shuffle and repeat flags, and the navigation
 * counter. Navigation runs through openItemFragment and openItemList, or through the back key, and
 * each return to the grid counts toward an interstitial. The activity also saves a screenshot for
 * sharing and opens the store listing.
 */
package com.talberen.musicforpregnancy;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.talberen.babysleepmusic.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class MainActivity extends FragmentActivity
{
	public static String packageName;
	/**
	 * True while the player fragment is in the container. onKeyDown uses it to choose between
	 * going back to the grid and asking to exit.
	 */
	protected static boolean inDetailView = false;
	/**
	 * Shuffle and repeat persist after the player fragment is replaced. Each toggle listener turns
	 * the other flag off when it switches its own flag on.
	 */
	public static boolean shuffleOn = false;
	public static boolean repeatOn = false;
	/**
	 * Index into songs chosen in the grid. PlayerFragment starts playback from it when its view is
	 * built.
	 */
	public static int selectedIndex = 0;
	private static InterstitialAd interstitialAd;
	private final String testDeviceId = "YOUR_TEST_DEVICE_HASH"; // replace this with your hashed device id
	private final String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID"; // replace this with your Placement ID
	private final String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID"; // replace this with your Placement ID
	private final String nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID"; // replace this with your Placement ID
	/**
	 * Counts returns to the song grid; maybeShowAd increments it before testing it.
	 */
	protected static int navCount = 0;
	/**
	 * Set when an interstitial was due but not loaded, and also by the next and previous buttons.
	 * Either way, the following maybeShowAd call tries to show an ad regardless of the count.
	 */
	public static boolean adPending = false;
	/**
	 * Song maps parsed by SongListFragment.loadSongs and shared by reference with SongAdapter and
	 * PlayerFragment. A song's list position is its song index.
	 */
	public static ArrayList songs = new ArrayList<>();
	private AdView bannerAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MainActivity.packageName = this.getApplicationContext().getPackageName();

		// initInterstitialAd must run here before any navigation, because maybeShowAd dereferences
		// the static interstitial.
		AdSettings.addTestDevice(testDeviceId);
		initInterstitialAd();

		final RelativeLayout adHolder = (RelativeLayout)findViewById(R.id.adView);
		bannerAd = new AdView(this, bannerPlacementId, AdSize.BANNER_320_50);
		adHolder.addView(bannerAd);
		bannerAd.loadAd();

		if (findViewById(R.id.fragment_container) != null)
		{
			// After recreation, the fragment manager restores the existing fragment, so adding
			// another here would put a second one in the container.
			if (savedInstanceState != null)
			{
				return;
			}

			SongListFragment firstFragment = new SongListFragment();
			firstFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.fragment_container, firstFragment)
				.commit();
		}
	}

	@Override
	protected void onDestroy()
	{
		if (bannerAd != null)
		{
			bannerAd.destroy();
		}
		if (interstitialAd != null)
		{
			interstitialAd.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Replaces the grid with a new PlayerFragment, which reads selectedIndex and starts playing.
	 * No back-stack entry is added, so the back key is handled in onKeyDown.
	 */
	public static void openItemFragment(FragmentActivity activity)
	{
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left);
		PlayerFragment itemFragment = new PlayerFragment();
		ft.replace(R.id.fragment_container, itemFragment, "itemFragment");
		ft.commit();
		inDetailView = true;
	}

	/**
	 * Replaces the player with a fresh SongListFragment, which reloads the songs, then counts this
	 * navigation toward an interstitial.
	 */
	public static void openItemList(FragmentActivity activity)
	{
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
		SongListFragment itemListFragment = new SongListFragment();
		ft.replace(R.id.fragment_container, itemListFragment, "itemlistFragment");
		ft.commit();
		inDetailView = false;
		MainActivity.maybeShowAd();
	}

	/**
	 * Example with no ad pending: the 1st and 2nd returns do nothing. On the 3rd, navCount is 3,
	 * so a loaded ad is shown; if none is loaded, a load starts and adPending makes the 4th return
	 * try again.
	 */
	protected static void maybeShowAd()
	{
		navCount++;

		// Show an interstitial every third navigation, or retry one that is still pending.
		if ((navCount % 3) == 0 || MainActivity.adPending)
		{
			if (MainActivity.interstitialAd.isAdLoaded())
			{
				MainActivity.interstitialAd.show();
				MainActivity.adPending = false;
			}
			else
			{
				MainActivity.interstitialAd.loadAd();
				MainActivity.adPending = true;
			}
		}
	}

	private void initInterstitialAd()
	{
		// Loading starts at creation so an ad can be ready when maybeShowAd first reaches a
		// multiple of three.
		MainActivity.interstitialAd = new InterstitialAd(this, interstitialPlacementId);
		MainActivity.interstitialAd.loadAd();
		MainActivity.interstitialAd.setAdListener(new AdEventListener(this));
	}

	/**
	 * Overwrites the same JPEG in the public Downloads directory each time; returns its path, or
	 * null when the write failed.
	 */
	public String saveScreenshot()
	{
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
		path += "/musicpregnancy_screenshot.jpg";
		// The drawing cache of the window's root view is enabled only for the capture and is
		// disabled once the bitmap is created.
		View v1 = getWindow().getDecorView().getRootView();
		v1.setDrawingCacheEnabled(true);
		final Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
		v1.setDrawingCacheEnabled(false);

		File imgFile = new File(path);
		try (final OutputStream fOut = new FileOutputStream(imgFile))
		{
			// The image is written as a JPEG at quality 90. Either failure below is printed and
			// reported as a null path.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
			fOut.flush();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return path;
	}

	public void startShare(View view)
	{
		String imgPath = saveScreenshot();
		// When no image was saved, no chooser is opened.
		if (imgPath == null)
		{
			return;
		}
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		// A file Uri points at the image saved in the public Downloads directory.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
		startActivity(Intent.createChooser(shareIntent, "Share Image"));
	}

	public void startRate(View view)
	{
		openStore();
	}

	/**
	 * Opens the store listing for this app's package name, which onCreate stores statically.
	 */
	public void openStore()
	{
		String appPackageName = MainActivity.packageName;
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Mirrors openItemList, so the back key also counts toward an interstitial.
				if (MainActivity.inDetailView)
				{
					final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right);
					SongListFragment itemListFragment = new SongListFragment();
					ft.replace(R.id.fragment_container, itemListFragment, "itemlistFragment");
					ft.commit();
					MainActivity.inDetailView = false;
					MainActivity.maybeShowAd();
				}
				else
				{
					// Back on the grid is always consumed, so the app closes only through the
					// dialog's Exit button.
					new AlertDialog.Builder(this)
						.setTitle("Confirm")
						.setMessage("Are you sure you want to exit app?")
						.setCancelable(true)
						.setPositiveButton("Exit", new ExitDialogListener(this))
						.setNegativeButton("Cancel", new CancelDialogListener(this))
						.show();
				}
				break;

			default:
				// Other keys get the default handling and return its result.
				handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

}
