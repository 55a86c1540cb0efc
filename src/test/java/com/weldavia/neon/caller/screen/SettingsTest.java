/*
 * Checks the settings screen FF, the default SMS screen BB and the background screen CC through
 * stored preferences, started intents and the drawable each switch shows. image() reads which
 * resource a switch's drawable was loaded from, so btn_on and btn_off can be told apart. The
 * overlay permission is set through ShadowSettings, and receiveResult delivers activity results as
 * if the system screens had returned.
 */
package com.weldavia.neon.caller.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvodex.screen.full.Service_class;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;

/** Settings (FF), the default SMS text (BB) and the call background (CC). */
public class SettingsTest extends AppCase {

	private static int image(Activity screen, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from; the cast fails
		// with ClassCastException if the view is not an ImageView.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void switchWaitsForTheOverlayPermissionThenStartsTheService() {
		// Without the overlay permission the switch must ask for it first instead of turning on.
		ShadowSettings.setCanDrawOverlays(false);
		FF settings = launch(FF.class);
		assertEquals(R.drawable.btn_off, image(settings, R.id.img_incoming_caller_screen));
		click(settings, R.id.img_incoming_caller_screen);
		ShadowActivity.IntentForResult ask = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.intent.getAction());
		// receiveResult finds the request by this intent, so the result arrives with request code
		// 123.
		assertEquals(123, ask.requestCode);

		// A canceled result while the permission is still missing leaves the switch off.
		shadowOf(settings).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
		assertFalse(CallerScreenPrefs.GetIncoming_CallerScreen_Ennabe(app));
		assertEquals(R.drawable.btn_off, image(settings, R.id.img_incoming_caller_screen));

		ShadowSettings.setCanDrawOverlays(true);
		// Once the permission is granted, the result turns the incoming switch on, shows btn_on
		// and starts Service_class.
		shadowOf(settings).receiveResult(ask.intent, Activity.RESULT_OK, null);
		assertTrue(CallerScreenPrefs.GetIncoming_CallerScreen_Ennabe(app));
		assertEquals(R.drawable.btn_on, image(settings, R.id.img_incoming_caller_screen));
		assertEquals(Service_class.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void withThePermissionASwitchTurnsOnAtOnceAndOffAgain() {
		ShadowSettings.setCanDrawOverlays(true);
		FF settings = launch(FF.class);
		// With the permission already granted, the outgoing switch turns on at once without a
		// request and leaves the incoming switch off; a second click turns it off again.
		click(settings, R.id.img_Outgoing_caller_screen);
		assertTrue(CallerScreenPrefs.GetOutgoing_CallerScreen_Ennabe(app));
		assertFalse(CallerScreenPrefs.GetIncoming_CallerScreen_Ennabe(app));
		assertEquals(Service_class.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		click(settings, R.id.img_Outgoing_caller_screen);
		assertFalse(CallerScreenPrefs.GetOutgoing_CallerScreen_Ennabe(app));
		assertEquals(R.drawable.btn_off, image(settings, R.id.img_Outgoing_caller_screen));
	}

	@Test
	public void storeLinksOpenOnlineAndGiveAToastOffline() {
		FF settings = launch(FF.class);
		click(settings, R.id.txt_rateus);
		assertEquals("market://details?id=" + app.getPackageName(), next(settings).getDataString());
		click(settings, R.id.txt_moreapp);
		assertEquals(Uri.parse(Shared.MoreAPP_Developers), next(settings).getData());
		click(settings, R.id.btn_set_sms);
		assertEquals(BB.class.getName(), next(settings).getComponent().getClassName());
		click(settings, R.id.btn_set_wallpaper);
		assertEquals(CC.class.getName(), next(settings).getComponent().getClassName());

		// Clearing the active network makes the screen act offline, so rate us shows a toast and
		// starts nothing.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(settings, R.id.txt_rateus);
		assertEquals("Opps !! Require internet connection", toast());
		assertNull(next(settings));
	}

	@Test
	public void defaultSmsIsShownSavedAndAnEmptyOneRefused() {
		BB sms = launch(BB.class);
		EditText text = sms.findViewById(R.id.edt_get_sms);
		// This is the text shown before any message has been saved.
		assertEquals("I am busy now. will call you later...", text.getText().toString());
		text.setText("In a meeting");
		click(sms, R.id.btn_setsms);
		assertEquals("Set default message successfully !!", toast());
		text.setText("");
		click(sms, R.id.btn_setsms);
		assertEquals("Please enter text first !!", toast());
		// The empty text was refused, so the earlier saved text stays, and it reappears when BB
		// opens again.
		assertEquals("In a meeting", CallerScreenPrefs.GetSet_SMS_Default_Text(app));
		assertEquals("In a meeting", text(launch(BB.class), R.id.edt_get_sms));
	}

	@Test
	public void backgroundChoicesAreStoredOneAtATime() {
		CC background = launch(CC.class);
		click(background, R.id.btn_wallpaper);
		// The background choices exclude each other: picking one clears the flags of the others.
		assertTrue(CallerScreenPrefs.GetWallpare_Ennabe(app));
		click(background, R.id.img_bg2);
		// Choosing bg2 stores the drawable's resource id itself as the position.
		assertEquals(R.drawable.bg2, CallerScreenPrefs.GetWallpaper_Positin(app));
		assertFalse(CallerScreenPrefs.GetWallpare_Ennabe(app));
		assertFalse(CallerScreenPrefs.GetSelect_Photo_Ennabe(app));

		click(background, R.id.btn_photo);
		ShadowActivity.IntentForResult pick = shadowOf(background).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		shadowOf(background).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("stubs/device/alice.png").getAbsoluteFile())));
		assertTrue(CallerScreenPrefs.GetSelect_Photo_Ennabe(app));
		assertFalse(CallerScreenPrefs.GetWallpare_Ennabe(app));
		// The picked photo must be copied to DCIM/Caller Screen/Phone_BG.png on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Caller Screen/Phone_BG.png").isFile());
	}
}
