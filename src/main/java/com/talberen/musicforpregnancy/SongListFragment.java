/*
 * Shows the song grid after rebuilding the shared song list from the raw music XML resource. Each
 * view creation clears MainActivity.songs, reads the resource into a string, parses it with
 * XmlParser and adds one map per song element. That same list is then handed to SongAdapter.
 * Tapping a cell goes through SongItemClickListener to the player.
 */
package com.talberen.musicforpregnancy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.talberen.babysleepmusic.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SongListFragment extends Fragment
{
	View rootView;
	GridView gridView;
	SongAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		this.rootView = inflater.inflate(R.layout.fragment_item_list, container, false);
		this.bindViews();
		return this.rootView;
	}

	protected void bindViews()
	{
		// Songs load before the adapter is created, so its first count sees the whole list.
		this.loadSongs();
		this.gridView = (GridView)this.rootView.findViewById(R.id.gridView); // grid view
		// Getting adapter by passing xml data ArrayList
		this.adapter = new SongAdapter(this.getActivity().getApplicationContext(), this.getActivity(), MainActivity.songs);
		this.gridView.setAdapter(this.adapter);

		gridView.setOnItemClickListener(new SongItemClickListener(this));
	}

	/**
	 * Clearing first means each new grid view replaces the list instead of appending a second copy
	 * of every song.
	 */
	protected void loadSongs()
	{
		// reload songs from the raw XML resource
		MainActivity.songs.clear();
		XmlParser xmlParser = new XmlParser();
		InputStream is = getResources().openRawResource(R.raw.music);
		StringBuilder builder = new StringBuilder();
		char[] buffer = new char[1024];
		int nb = 0;
		try
		{
			// Decoded as one stream, so a character split across two reads stays whole.
			InputStreamReader reader = new InputStreamReader(is, "UTF-8");
			// read returns -1 at the end of the stream, which ends the loop.
			while ((nb = reader.read(buffer)) >= 0)
			{
				builder.append(buffer, 0, nb);
			}
		}
		catch (IOException e)
		{
			// After a read failure, the text gathered so far is still parsed.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		String xml = builder.toString();
		Document doc = xmlParser.parseDocument(xml);
		// Each song element's order becomes the index used by the grid, the player and the next
		// and previous buttons.
		NodeList nodeList = doc.getElementsByTagName("song");
		// looping through all song nodes <song>
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			// creating new HashMap
			HashMap<String, String> map = new HashMap<String, String>();
			Element e = (Element) nodeList.item(i);
			// adding each child node to HashMap key => value
			map.put("id", xmlParser.getValue(e, "id"));
			map.put("title", xmlParser.getValue(e, "title"));
			map.put("artist", xmlParser.getValue(e, "artist"));
			map.put("duration", xmlParser.getValue(e, "duration"));
			map.put("thumb_url", xmlParser.getValue(e, "thumb_url"));
			map.put("sound_url", xmlParser.getValue(e, "sound_url"));
			// adding HashList to ArrayList
			MainActivity.songs.add(map);
		}
	}

}
