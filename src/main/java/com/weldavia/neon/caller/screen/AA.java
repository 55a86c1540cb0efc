/*
 * Holds one public static String field, k, which starts as an empty string.
 */
package com.weldavia.neon.caller.screen;

public class AA {
	public static String k = "";
}
