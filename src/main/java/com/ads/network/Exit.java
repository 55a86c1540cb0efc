/*
 * Process-wide static fields for the exit screen: promoted app links and icons, the chosen link
 * and its index.
 */
package com.ads.network;

import java.util.ArrayList;

public class Exit {
	public static ArrayList<String> ap_link,ap_icon;
	public static String App_link;
	public static int pos;
}
