/*
 * Toggles the shared repeat flag, confirms the change with a toast and updates the button icon.
 */
package com.talberen.musicforpregnancy;

import android.view.View;
import android.widget.Toast;

import com.talberen.babysleepmusic.R;

class RepeatToggleListener implements View.OnClickListener
{
	final PlayerFragment fragment;

	RepeatToggleListener(PlayerFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onClick(View view)
	{
		// Turning repeat on forces shuffle off and resets the shuffle icon, so onCompletion does
		// not see both flags set. Turning repeat off leaves shuffle as it is.
		if (MainActivity.repeatOn)
		{
			MainActivity.repeatOn = false;
			Toast.makeText(this.fragment.getActivity(), "Repeat is OFF", Toast.LENGTH_SHORT).show();
			this.fragment.repeatButton.setImageResource(R.drawable.btn_repeat);
		}
		else
		{
			// make repeat to true
			MainActivity.repeatOn = true;
			Toast.makeText(this.fragment.getActivity(), "Repeat is ON", Toast.LENGTH_SHORT).show();
			// make shuffle to false
			MainActivity.shuffleOn = false;
			this.fragment.repeatButton.setImageResource(R.drawable.btn_repeat_on);
			this.fragment.shuffleButton.setImageResource(R.drawable.btn_shuffle);
		}
	}
}
