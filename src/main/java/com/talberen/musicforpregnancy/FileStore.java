/*
 * Holds a fixed path string and an empty list; PlayerFragment creates one for each view it builds.
 */
package com.talberen.musicforpregnancy;

import java.util.ArrayList;

public class FileStore
{
	final String sdCardPath = "/sdcard/";
	private ArrayList items = new ArrayList<>();

	public FileStore()
	{
	}
}
