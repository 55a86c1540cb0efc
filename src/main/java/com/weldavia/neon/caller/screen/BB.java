package com.weldavia.neon.caller.screen;

/**
 * The default SMS screen under the name the settings tab starts.
 */
public class BB extends SetSmsActivity {
	public static String p = "";
}
