/*
 * Toggles the shared shuffle flag, confirms the change with a toast and updates the button icon.
 */
package com.talberen.musicforpregnancy;

import android.view.View;
import android.widget.Toast;

import com.talberen.babysleepmusic.R;

class ShuffleToggleListener implements View.OnClickListener
{
	final PlayerFragment fragment;

	ShuffleToggleListener(PlayerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		// Turning shuffle on forces repeat off and resets the repeat icon, so onCompletion picks a
		// random song instead of replaying. Turning shuffle off leaves repeat as it is.
		if (MainActivity.shuffleOn)
		{
			MainActivity.shuffleOn = false;
			Toast.makeText(this.fragment.getActivity(), "Shuffle is OFF", Toast.LENGTH_SHORT).show();
			this.fragment.shuffleButton.setImageResource(R.drawable.btn_shuffle);
		}
		else
		{
			// make shuffle to true
			MainActivity.shuffleOn = true;
			Toast.makeText(this.fragment.getActivity(), "Shuffle is ON", Toast.LENGTH_SHORT).show();
			// make repeat to false
			MainActivity.repeatOn = false;
			this.fragment.shuffleButton.setImageResource(R.drawable.btn_shuffle_on);
			this.fragment.repeatButton.setImageResource(R.drawable.btn_repeat);
		}
	}
}
