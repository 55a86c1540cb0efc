package com.weldavia.neon.caller.screen;

/**
 * Age text for the call lists, from the milliseconds elapsed since the call.
 */
public class TimeAgo {
	private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

	public static String toTimeAgo(long ms) {
		if (ms < MINUTE) {
			return "just now";
		} else if (ms < 2 * MINUTE) {
			return "a minute ago";
		} else if (ms < HOUR) {
			return ms / MINUTE + " minutes ago";
		} else if (ms < 2 * HOUR) {
			return "an hour ago";
		} else if (ms < DAY) {
			return ms / HOUR + " hours ago";
		} else if (ms < 2 * DAY) {
			return "yesterday";
		}
		return ms / DAY + " days ago";
	}
}
