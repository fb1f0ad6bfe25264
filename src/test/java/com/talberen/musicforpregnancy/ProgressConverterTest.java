/*
 * Checks that ProgressConverter works in whole seconds. 50 of 185000 ms is 92500, which gives
 * 92000; 92500 ms is read as 92 s, which is 49.7 and gives 49.
 */
package com.talberen.musicforpregnancy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProgressConverterTest
{
	@Test
	public void convertsInWholeSeconds()
	{
		ProgressConverter converter = new ProgressConverter();
		assertEquals(92000, converter.progressToPosition(50, 185000));
		assertEquals(49, converter.positionToProgress(92500, 185000));
	}
}
