/*
 * Plays the songs in MainActivity.songs through one MediaPlayer and shows the current title, the
 * thumbnail and a percentage progress bar. Building the view connects each control to a listener
 * class that reaches back into this fragment's package-private fields, then starts the selected
 * song at once. A Handler polls the position through ProgressUpdater every 100 ms, and polling
 * pauses while the user drags the seek bar. When a song ends, repeat, shuffle or sequential order
 * picks the next one according to the static flags in MainActivity.
 */
package com.talberen.musicforpregnancy;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talberen.babysleepmusic.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class PlayerFragment extends Fragment implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener
{
	private View rootView;
	/**
	 * The package-private fields below are read and written directly by the listener classes and
	 * by ProgressUpdater.
	 */
	MediaPlayer mediaPlayer;
	Handler handler = new Handler();
	SeekBar progressBar;
	ImageButton shuffleButton;
	ImageButton repeatButton;
	ImageButton playPauseButton;
	private ImageButton seekForwardButton;
	private ImageButton seekBackButton;
	private ImageButton nextButton;
	private ImageButton previousButton;
	private ImageButton backButton;
	private FileStore fileStore;
	ProgressConverter progressConverter;
	/**
	 * Step sizes in milliseconds for the seek forward and seek back buttons, 5 seconds each.
	 */
	int forwardStepMs = 5000;
	int backStepMs = 5000;
	private TextView titleView;
	private ImageView thumbView;
	/**
	 * Index into songs of the playing track. The listeners update it after each playSong call.
	 */
	int currentIndex = 0;
	ArrayList songs = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		this.rootView = inflater.inflate(R.layout.fragment_item, container, false);
		this.bindViews();
		return this.rootView;
	}

	protected void bindViews()
	{
		this.playPauseButton = (ImageButton)rootView.findViewById(R.id.btnPlay);
		this.seekForwardButton = (ImageButton)rootView.findViewById(R.id.btnForward);
		this.seekBackButton = (ImageButton)rootView.findViewById(R.id.btnBackward);
		this.nextButton = (ImageButton)rootView.findViewById(R.id.btnNext);
		this.previousButton = (ImageButton)rootView.findViewById(R.id.btnPrevious);
		this.backButton = (ImageButton)rootView.findViewById(R.id.btnPlaylist);
		this.repeatButton = (ImageButton)rootView.findViewById(R.id.btnRepeat);
		this.shuffleButton = (ImageButton)rootView.findViewById(R.id.btnShuffle);
		this.progressBar = (SeekBar)rootView.findViewById(R.id.songProgressBar);
		this.titleView = (TextView)rootView.findViewById(R.id.songTitle);
		this.thumbView = (ImageView)rootView.findViewById(R.id.songImage);
		// A new player for each created view; onDestroy() and BackToListListener release it.
		this.mediaPlayer = new MediaPlayer();
		this.fileStore = new FileStore();
		this.progressConverter = new ProgressConverter();
		this.progressBar.setOnSeekBarChangeListener(this);
		this.mediaPlayer.setOnCompletionListener(this);
		// songs is set first because playSong reads it. The grid's selection becomes both the
		// first track and currentIndex.
		this.songs = MainActivity.songs;
		this.playSong(MainActivity.selectedIndex);
		this.currentIndex = MainActivity.selectedIndex;

		// The icons reflect the static flags, which persist after earlier player fragments are
		// replaced.
		if (MainActivity.shuffleOn)
		{
			this.shuffleButton.setImageResource(R.drawable.btn_shuffle_on);
		}

		if (MainActivity.repeatOn)
		{
			this.repeatButton.setImageResource(R.drawable.btn_repeat_on);
		}

		this.playPauseButton.setOnClickListener(new PlayPauseListener(this));
		this.seekForwardButton.setOnClickListener(new SeekForwardListener(this));
		this.seekBackButton.setOnClickListener(new SeekBackListener(this));
		this.nextButton.setOnClickListener(new NextSongListener(this));
		this.previousButton.setOnClickListener(new PreviousSongListener(this));
		this.repeatButton.setOnClickListener(new RepeatToggleListener(this));
		this.shuffleButton.setOnClickListener(new ShuffleToggleListener(this));
		this.backButton.setOnClickListener(new BackToListListener(this));
	}

	/**
	 * Resets the shared player, loads the raw resource named by the song's sound_url, and prepares
	 * it synchronously before starting. The title and the thumbnail come from the same map, and
	 * the thumbnail is resolved as a drawable by its name. The bar is reset to 0 with a maximum of
	 * 100 because ProgressUpdater reports percentages.
	 */
	public void playSong(int songIndex)
	{
		try
		{
			this.mediaPlayer.reset();
			String songPath = (String)((HashMap)songs.get(songIndex)).get("sound_url");
			Uri uri = Uri.parse("android.resource://" + this.getActivity()
				.getPackageName() + "/raw/" + songPath);
			this.mediaPlayer.setDataSource(this.getActivity(), uri);
			this.mediaPlayer.prepare();
			this.mediaPlayer.start();
			String songTitle = (String) ((HashMap) songs.get(songIndex)).get("title");
			titleView.setText(songTitle);
			String thumbUrl = (String) ((HashMap) songs.get(songIndex)).get("thumb_url");
			Drawable thumbImg = this.getActivity().getResources().getDrawable(this.getActivity().getResources().getIdentifier(thumbUrl, "drawable", this.getActivity().getPackageName()));
			thumbView.setImageDrawable(thumbImg);
			this.playPauseButton.setImageResource(R.drawable.btn_pause);
			this.progressBar.setProgress(0);
			this.progressBar.setMax(100);
			this.scheduleProgress();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 100 is handled; it carries a songIndex extra to play.
		if (resultCode == 100)
		{
			currentIndex = data.getExtras().getInt("songIndex");
			// play selected song
			playSong(currentIndex);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Polling stops before the player is released, as in BackToListListener.
		this.handler.removeCallbacks(this.progressUpdater);
		this.mediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// Repeat is checked before shuffle; the toggle listeners keep at most one of them on.
		if (MainActivity.repeatOn)
		{
			playSong(currentIndex);
		}
		else
		{
			if (MainActivity.shuffleOn)
			{
				// Example with 5 songs: nextInt(5) gives 0 to 4, so any song, including the one
				// that just finished, can come next.
				int min = 0;
				int max = songs.size() - 1;
				Random r = new Random();
				currentIndex = r.nextInt(max - min + 1) + min;
				playSong(currentIndex);
			}
			else
			{
				// Sequential order wraps from the last song back to the first.
				if (currentIndex < (songs.size() - 1))
				{
					playSong(currentIndex + 1);
					currentIndex = currentIndex + 1;
				}
				else
				{
					playSong(0);
					currentIndex = 0;
				}
			}

		}
	}

	/**
	 * Created with the fragment, so the same Runnable instance can be posted and later removed by
	 * identity.
	 */
	Runnable progressUpdater = new ProgressUpdater(this);

	public void scheduleProgress()
	{
		// Starts polling after 100 ms; from then on, ProgressUpdater reposts itself.
		this.handler.postDelayed(this.progressUpdater, 100L);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{

	}

	public void onStartTrackingTouch(SeekBar seekBar)
	{
		// Polling stops while the user drags, so updates do not move the thumb under their finger.
		handler.removeCallbacks(this.progressUpdater);
	}

	public void onStopTrackingTouch(SeekBar seekBar)
	{
		int progress = seekBar.getProgress();
		handler.removeCallbacks(this.progressUpdater);
		int durationMs = this.mediaPlayer.getDuration();
		// Example: a duration of 125400 ms and progress 40 give 125 s times 0.4, so the player
		// seeks to 50000 ms.
		int currentMs = this.progressConverter.progressToPosition(progress, durationMs);
		this.mediaPlayer.seekTo(currentMs);
		// Polling resumes only after the seek.
		this.scheduleProgress();
	}

}
