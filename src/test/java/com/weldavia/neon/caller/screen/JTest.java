package com.weldavia.neon.caller.screen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JTest {

	@Test
	public void ageTextAtEachBoundary() {
		long minute = 60000, hour = 60 * minute, day = 24 * hour;
		assertEquals("just now", J.toTimeAgo(minute - 1));
		assertEquals("a minute ago", J.toTimeAgo(minute));
		assertEquals("2 minutes ago", J.toTimeAgo(2 * minute));
		assertEquals("59 minutes ago", J.toTimeAgo(hour - 1));
		assertEquals("an hour ago", J.toTimeAgo(hour));
		assertEquals("2 hours ago", J.toTimeAgo(2 * hour));
		assertEquals("yesterday", J.toTimeAgo(day));
		assertEquals("2 days ago", J.toTimeAgo(2 * day));
	}
}
