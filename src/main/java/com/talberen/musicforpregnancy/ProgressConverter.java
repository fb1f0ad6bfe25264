/*
 * Converts between seek-bar percentages and player positions in milliseconds, working in whole
 * seconds in both directions.
 */
package com.talberen.musicforpregnancy;

public class ProgressConverter
{
	public ProgressConverter()
	{
	}

	/**
	 * Example: 125400 ms at 33 percent gives 125 times 0.33, which is 41.25, truncated to 41, so
	 * the result is 41000 ms.
	 */
	public int progressToPosition(int progress, int durationMs)
	{
		return (int)((durationMs / 1000) * (progress / 100.0)) * 1000;
	}

	public int positionToProgress(long positionMs, long durationMs)
	{
		int durationSec = (int)(durationMs / 1000);
		int currentSec = (int)(positionMs / 1000);
		// Example: 50300 of 125400 ms is 50 of 125 s, so the result is 40. With a duration under
		// one second both values are 0, and 0.0 divided by 0 is NaN, which casts to 0.
		double percentage = (double)currentSec / durationSec * 100.0;
		return (int)percentage;
	}
}
