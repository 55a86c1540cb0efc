/*
 * Process-wide static fields: a list of links, a list of icons, the chosen link and its index.
 */
package com.ads.network;

import java.util.ArrayList;

public class Fullscreen {
	public static ArrayList<String> ap_link,ap_icon;
	public static String App_link;
	public static int pos;
}
