/*
 * Static fields carry the selected number, name, list position and mode flags from one screen to
 * the next. A screen must set them before starting the screen that reads them, and the reader
 * resets any flag it consumes. The helpers set a system font family, ask the VM to collect
 * garbage, test connectivity, and turn a bitmap into base64 PNG text.
 */
package com.weldavia.neon.caller.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.TextView;

import com.ads.network.Link;

import java.io.ByteArrayOutputStream;

/**
 * Values the screens hand to each other, and the small helpers they share.
 */
public class Shared {
	public static int pos;
	public static String GetPhoneNo = "", GetDisplayedName = "";
	public static boolean Addfavorites, AddNEW_Fromlist, Favorites_info;
	public static Bitmap resized;
	public static String Developers_Name = "Caller Screen Apps";
	public static String Rateus = Link.Replace_APP_Link;
	/**
	 * Built from Developers_Name when the class loads, so later changes to that name do not reach
	 * this query.
	 */
	public static String MoreAPP_Developers = "market://search?q=pub:" + Developers_Name;

	public static void SetFont(Context context, TextView textView) {
		textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
	}

	public static void SetFontEDT(Context context, TextView textView) {
		textView.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
	}

	public static void freeMemory() {
		// Only requests finalization and collection; the VM decides whether and when either runs.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as disconnected.
		return info != null && info.isConnected();
	}

	public static String encodeTobase64(Bitmap image) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, stream);
		// Base64.DEFAULT inserts line breaks every 76 characters, so the text spans several lines.
		return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
	}
}
