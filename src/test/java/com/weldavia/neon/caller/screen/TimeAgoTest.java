/*
 * Pins toTimeAgo's wording for millisecond ages just below and at each minute, hour and day step.
 */
package com.weldavia.neon.caller.screen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeAgoTest {

	@Test
	public void ageTextAtEachBoundary() {
		long minute = 60000, hour = 60 * minute, day = 24 * hour;
		assertEquals("just now", TimeAgo.toTimeAgo(minute - 1));
		assertEquals("a minute ago", TimeAgo.toTimeAgo(minute));
		assertEquals("2 minutes ago", TimeAgo.toTimeAgo(2 * minute));
		// 3,599,999 ms is just under 60 minutes, and 59 is expected, so minutes are cut, not
		// rounded.
		assertEquals("59 minutes ago", TimeAgo.toTimeAgo(hour - 1));
		assertEquals("an hour ago", TimeAgo.toTimeAgo(hour));
		assertEquals("2 hours ago", TimeAgo.toTimeAgo(2 * hour));
		assertEquals("yesterday", TimeAgo.toTimeAgo(day));
		assertEquals("2 days ago", TimeAgo.toTimeAgo(2 * day));
	}
}
