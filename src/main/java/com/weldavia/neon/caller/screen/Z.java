/*
 * Holds one public static String field, l, which starts as an empty string.
 */
package com.weldavia.neon.caller.screen;

public class Z {
	public static String l = "";
}
