/*
 * Opens the player for the tapped grid cell.
 */
package com.talberen.musicforpregnancy;

import android.view.View;
import android.widget.AdapterView;

class SongItemClickListener implements AdapterView.OnItemClickListener
{
	final SongListFragment fragment;

	SongItemClickListener(SongListFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// send index to fragment
		MainActivity.selectedIndex = (int)id;

		MainActivity.openItemFragment(this.fragment.getActivity());
	}
}
