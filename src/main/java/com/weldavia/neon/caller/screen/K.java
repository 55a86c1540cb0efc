package com.weldavia.neon.caller.screen;

/**
 * The favorites tab under the name the tab bar and the contacts list start.
 */
public class K extends FavoritesActivity {
	public static String f = "";
}
