/*
 * Keeps caller-screen settings as static getters and setters over one SharedPreferences file,
 * named after the app's package and opened in private mode (0). Each setter writes its value with
 * commit(), which saves to disk before it returns. Each getter returns a fixed default while its
 * key is absent, and the two caller-screen switches choose that default by Android version. The
 * two public static fields are in-memory process state and are never written to preferences.
 */
package com.weldavia.neon.caller.screen;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

public class CallerScreenPrefs {

	/**
	 * Plain static state, so every class in the process sees the same value, and it resets to
	 * false whenever the process restarts.
	 */
	public static Boolean isActivityOutgoing = false;
	public static String OUtPhone_NUmber;
	/**
	 * Each key string equals its field name; renaming a value makes anything already stored under
	 * the old key unreachable.
	 */
	private static String Incoming_CallerScreen_Ennabe = "Incoming_CallerScreen_Ennabe";
	private static String Outgoing_CallerScreen_Ennabe = "Outgoing_CallerScreen_Ennabe";
	private static String Wallpare_Ennabe = "Wallpare_Ennabe";
	private static String Set_SMS_Default_Text = "Set_SMS_Default_Text";
	private static String Display_Width = "Display_Width";
	private static String Display_Hight = "Display_Hight";
	private static String Wallpaper_Positin = "Wallpaper_Positin";
	private static String Caller_Number = "Caller_Number";
	private static String Caller_Name = "Caller_Name";
	private static String Select_Photo_Ennabe = "Select_Photo_Ennabe";
	private static String Select_photo = "Select_photo";

	public static Boolean GetIncoming_CallerScreen_Ennabe(Context ActContext) {
		// From Android 6.0 (API 23, M) an unset key reads as disabled; on older versions it reads
		// as enabled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			return ActContext.getSharedPreferences(ActContext.getPackageName(), 0).getBoolean(Incoming_CallerScreen_Ennabe, false);
		else
			return ActContext.getSharedPreferences(ActContext.getPackageName(), 0).getBoolean(Incoming_CallerScreen_Ennabe, true);
	}

	/**
	 * putBoolean takes a primitive, so a null argument throws NullPointerException on unboxing
	 * before anything is written.
	 */
	public static void SetIncoming_CallerScreen_Ennabe(Context ActContext, Boolean Incoming_CallerScreenEnnabe) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putBoolean(Incoming_CallerScreen_Ennabe, Incoming_CallerScreenEnnabe)
				.commit();
	}

	public static Boolean GetOutgoing_CallerScreen_Ennabe(Context ActContext) {
		// Same version rule as the incoming switch: an unset key reads false from API 23 and true
		// below it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			return ActContext.getSharedPreferences(ActContext.getPackageName(), 0).getBoolean(Outgoing_CallerScreen_Ennabe, false);
		else
			return ActContext.getSharedPreferences(ActContext.getPackageName(), 0).getBoolean(Outgoing_CallerScreen_Ennabe, true);
	}

	public static void SetOutgoing_CallerScreen_Ennabe(Context ActContext, Boolean Outgoing_CallerScreenEnnabe) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putBoolean(Outgoing_CallerScreen_Ennabe, Outgoing_CallerScreenEnnabe)
				.commit();
	}

	public static Boolean GetSelect_Photo_Ennabe(Context ActContext) {
		return ActContext.getSharedPreferences(ActContext.getPackageName(), 0)
				.getBoolean(Select_Photo_Ennabe, false);
	}

	public static void SetSelect_Photo_Ennabe(Context ActContext, Boolean Select_Photo_Ennabes) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putBoolean(Select_Photo_Ennabe, Select_Photo_Ennabes)
				.commit();
	}

	public static Boolean GetWallpare_Ennabe(Context ActContext) {
		return ActContext.getSharedPreferences(ActContext.getPackageName(), 0)
				.getBoolean(Wallpare_Ennabe, false);
	}

	public static void SetWallpare_Ennabe(Context ActContext, Boolean Wallpare_Ennabes) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putBoolean(Wallpare_Ennabe, Wallpare_Ennabes)
				.commit();
	}

	/**
	 * Returns the stock busy message until SetSmsActivity saves a non-empty replacement.
	 */
	public static String GetSet_SMS_Default_Text(Context ActContext) {
		return ActContext.getSharedPreferences(ActContext.getPackageName(), 0)
				.getString(Set_SMS_Default_Text, "I am busy now. will call you later...");
	}

	public static void Set_SMS_Default_Text(Context ActContext, String Set_SMSDefaultText) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putString(Set_SMS_Default_Text, Set_SMSDefaultText)
				.commit();
	}

	public static String GetCaller_Number(Context ActContext) {
		return ActContext.getSharedPreferences(ActContext.getPackageName(), 0)
				.getString(Caller_Number, "");
	}

	public static void SetCaller_Number(Context ActContext, String Caller_Numbers) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putString(Caller_Number, Caller_Numbers)
				.commit();
	}

	/**
	 * Returns "Unknown" while no caller name has been saved.
	 */
	public static String GetCaller_Name(Context ActContext) {
		return ActContext.getSharedPreferences(ActContext.getPackageName(), 0)
				.getString(Caller_Name, "Unknown");
	}

	public static void SetCaller_Name(Context ActContext, String Caller_Names) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putString(Caller_Name, Caller_Names)
				.commit();
	}

	/**
	 * Java evaluates the default argument before the lookup, so drawable bg1 is decoded and passed
	 * to Shared.encodeTobase64 on every call, even when a photo string is already stored.
	 */
	public static String GetSelect_photo(Context ActContext) {
		return ActContext.getSharedPreferences(ActContext.getPackageName(), 0)
				.getString(Select_photo, Shared.encodeTobase64(BitmapFactory.decodeResource(ActContext.getResources(),
						R.drawable.bg1)));
	}

	public static void SetSelect_photo(Context ActContext, String Caller_Names) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putString(Select_photo, Caller_Names)
				.commit();
	}

	/**
	 * Returns 480 until a width is saved; the height getter below falls back to 800 in the same
	 * way.
	 */
	public static int GetDisplay_Width(Context ActContext) {
		return ActContext.getSharedPreferences(ActContext.getPackageName(), 0)
				.getInt(Display_Width, 480);
	}

	public static void SetDisplay_Width(Context ActContext, int DisplayWidth) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putInt(Display_Width, DisplayWidth)
				.commit();
	}

	public static int GetDisplay_Hight(Context ActContext) {
		return ActContext.getSharedPreferences(ActContext.getPackageName(), 0)
				.getInt(Display_Hight, 800);
	}

	public static void SetDisplay_Hight(Context ActContext, int DisplayHight) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putInt(Display_Hight, DisplayHight)
				.commit();
	}

	/**
	 * Until a value is set this returns the resource id R.drawable.bg1 itself. Resource ids are
	 * generated at build time, so a stored id matches that drawable only within the build that
	 * saved it.
	 */
	public static int GetWallpaper_Positin(Context ActContext) {
		return ActContext.getSharedPreferences(ActContext.getPackageName(), 0)
				.getInt(Wallpaper_Positin, R.drawable.bg1);
	}

	public static void SetWallpaper_Positin(Context ActContext, int DisplayHight) {
		ActContext.getSharedPreferences(ActContext.getPackageName(), 0).edit()
				.putInt(Wallpaper_Positin, DisplayHight)
				.commit();
	}

}
