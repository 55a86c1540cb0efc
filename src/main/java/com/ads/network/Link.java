/*
 * Holds process-wide string settings for the ad screens. The URL fields are opaque strings, and
 * EXIT_URL is passed through Y.getJSONFromUri before its JSON is fetched.
 */
package com.ads.network;

import android.app.Application;

public class Link extends Application {
	
	public static String EXIT_URL="QBfIXKWBs9LUnxox2aVSx0y2GFtTy8bCIAIp9KuWEJyienggHRg2sNyIVmuDbmitSlwpxqpJT/+ztn5u6LZbp6brKwIYQIXDKwlNBDW8SVMirtTxAqAUBQFg6wbL5jLt";
	public static String FULLSCREEN_URL="QBfIXKWBs9LUnxox2aVSx0y2GFtTy8bCIAIp9KuWEJyienggHRg2sNyIVmuDbmitSlwpxqpJT/+ztn5u6LZbp6brKwIYQIXDKwlNBDW8SVMirtTxAqAUBdKnarkW3+Kd";
	public static String EXTRA_URL="QBfIXKWBs9LUnxox2aVSx0y2GFtTy8bCIAIp9KuWEJyienggHRg2sNyIVmuDbmitSlwpxqpJT/+ztn5u6LZbp6brKwIYQIXDKwlNBDW8SVMirtTxAqAUBXesnppxXlWW";
	public static String SLASH_URL="QBfIXKWBs9LUnxox2aVSx0y2GFtTy8bCIAIp9KuWEJyienggHRg2sNyIVmuDbmitSlwpxqpJT/+ztn5u6LZbp6brKwIYQIXDKwlNBDW8SVMirtTxAqAUBeVc9O7TCJyx95BHPGRoiWE=";
	public static String Replace_APP_Link="market://details?id=";
	public static String Replace_APP_Icon="";
	/**
	 * This starts as the market details prefix. ExitActivity appends the app's own package, making
	 * it the link that is filtered out of the app's own list.
	 */
	public static String Replace_APP_Same="market://details?id=";
	
}
