/*
 * Supplies the song grid with one thumbnail cell per song map, reading the count and entries from
 * the list it was given.
 */
package com.talberen.musicforpregnancy;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talberen.babysleepmusic.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SongAdapter extends BaseAdapter
{
	/**
	 * Static and reassigned by each constructor, so all adapters share the inflater from the
	 * latest one.
	 */
	private static LayoutInflater inflater = null;
	private Context context;
	private Activity activity;
	private ArrayList items;

	public SongAdapter(Context mContext, Activity activity, ArrayList items)
	{
		this.context = mContext;
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	/**
	 * Returns the position itself rather than the song map.
	 */
	@Override
	public Object getItem(int position)
	{
		return position;
	}

	/**
	 * Ids equal positions, which lets SongItemClickListener use the id as the song index.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		// A recycled cell is reused, and only its thumbnail is replaced.
		if (convertView == null)
		{
			vi = inflater.inflate(R.layout.grid_item, null);
		}

		ImageView thumbImage = (ImageView)vi.findViewById(R.id.thumbImage); // thumb image

		HashMap<String, String> song = (HashMap)this.items.get(position);

		// thumb_url holds a drawable resource name, which is resolved to an id in this package
		// each time a cell is bound.
		Drawable thumbImg = this.context.getResources().getDrawable(this.context.getResources().getIdentifier(song.get("thumb_url"), "drawable", this.context.getPackageName()));
		thumbImage.setImageDrawable(thumbImg);
		return vi;
	}
}
