/*
 * Drives the dialer screen T, which the package's launcher intent must open, by clicking key views
 * through type() and reading the number field. The tests cover typing, deleting and calling, the
 * permission requests, the tab bar and the back press. Calls are checked through the intent the
 * activity starts, because Robolectric records it instead of dialing.
 */
package com.weldavia.neon.caller.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ads.network.ExitActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class KeypadTest extends AppCase {
	private T keypad;
	private TextView field;

	@Before
	public void open() {
		// The setup fails early if the launcher activity is not T, and it launches T with that
		// same intent.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(T.class.getName(), launcher.getComponent().getClassName());
		keypad = launch(T.class, launcher);
		field = keypad.findViewById(R.id.txt_get_dial_number);
	}

	private void type(int... keys) {
		for (int key : keys) {
			click(keypad, key);
		}
	}

	@Test
	public void typesEditsAndCallsANumber() {
		View add = keypad.findViewById(R.id.img_addnew_contact), delete = keypad.findViewById(R.id.img_clear_dialer_number);
		// The add-contact button stays invisible while the field is empty.
		assertEquals(View.INVISIBLE, add.getVisibility());
		type(R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4);
		// A long press on 0 enters '+' instead of a digit.
		keypad.findViewById(R.id.img_0).performLongClick();
		assertEquals("1234+", field.getText().toString());
		assertEquals(View.VISIBLE, add.getVisibility());
		assertEquals(View.VISIBLE, delete.getVisibility());

		// Each delete tap drops the last character: "1234+" becomes "1234", then "123".
		type(R.id.img_clear_dialer_number, R.id.img_clear_dialer_number);
		assertEquals("123", field.getText().toString());
		click(keypad, R.id.img_call);
		Intent call = next(keypad);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:123", call.getDataString());
		// Calling also saves the dialed number in the caller preference.
		assertEquals("123", CallerScreenPrefs.GetCaller_Number(app));
	}

	@Test
	public void longPressOnDeleteClearsAndHidesTheButtons() {
		type(R.id.img_7, R.id.img_8);
		keypad.findViewById(R.id.img_clear_dialer_number).performLongClick();
		// The long press clears the whole field; the click that follows on an empty field must
		// leave it empty.
		keypad.findViewById(R.id.img_clear_dialer_number).performClick();
		assertEquals("", field.getText().toString());
		assertEquals(View.INVISIBLE, keypad.findViewById(R.id.img_addnew_contact).getVisibility());
	}

	@Test
	public void codeIsCalledWithEveryHashEncodedAndNotStored() {
		type(R.id.img_star, R.id.img_1, R.id.img_hash, R.id.img_2, R.id.img_hash);
		click(keypad, R.id.img_call);
		// '#' is sent as %23, because a bare '#' would start the URI fragment and cut off the rest
		// of the number; '*' is left as it is.
		assertEquals("tel:*1%232%23", next(keypad).getDataString());
		// This code is not saved to the caller preference.
		assertEquals("", CallerScreenPrefs.GetCaller_Number(app));
	}

	@Test
	public void emptyFieldGivesToastAndNoCall() {
		click(keypad, R.id.img_call);
		assertEquals("Please enter number first !", toast());
		// No call intent is started after the toast.
		assertNull(next(keypad));
	}

	@Test
	public void missingPermissionIsAskedForAndARefusalOffersTheSettings() {
		// Denying READ_CONTACTS must lead to a request for exactly that permission; Robolectric
		// records the request as a started ACTION_REQUEST_PERMISSIONS intent.
		shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
		type(R.id.img_5);
		click(keypad, R.id.img_call);
		assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS},
				shadowOf(keypad).getLastRequestedPermission().requestedPermissions);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(keypad).getAction());

		// A denial is fed in directly with request code 1; the screen must answer with a dialog
		// whose button opens this app's details settings.
		keypad.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
				new int[]{PackageManager.PERMISSION_DENIED});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_letdothis).performClick();
		Intent settings = next(keypad);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + app.getPackageName(), settings.getDataString());
	}

	@Test
	public void callWithoutTheCallPermissionAsksForIt() {
		// CALL_PHONE follows the same request path when it is missing.
		shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
		type(R.id.img_5);
		click(keypad, R.id.img_call);
		assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
				shadowOf(keypad).getLastRequestedPermission().requestedPermissions);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(keypad).getAction());
	}

	@Test
	public void tabBarOpensEachTabWithItsLayout() {
		// These are parallel arrays: tab i must start screens[i], whose layout must contain
		// views[i].
		int[] tabs = {R.id.img_favorite, R.id.img_recent, R.id.img_contact, R.id.img_voice_mail};
		Class<?>[] screens = {K.class, Y.class, I.class, FF.class};
		int[] views = {R.id.txt_AddFavoritescontact, R.id.btnmissed, R.id.buttonsearch, R.id.img_incoming_caller_screen};
		for (int i = 0; i < tabs.length; i++) {
			// A fresh T is used for each tab, because each tap finishes the screen that opened the
			// tab.
			T tab = launch(T.class);
			click(tab, tabs[i]);
			Intent intent = next(tab);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertTrue(tab.isFinishing());
			// asSubclass gives launch the Activity type it needs; a non-null view shows that the
			// expected layout was inflated.
			assertNotNull(launch(screens[i].asSubclass(android.app.Activity.class), intent).findViewById(views[i]));
		}
		// The keypad tab on the keypad screen starts nothing.
		click(keypad, R.id.img_keypad);
		assertNull(next(keypad));
	}

	@Test
	public void backOpensTheExitScreen() {
		// Back starts ExitActivity and finishes the keypad.
		keypad.onBackPressed();
		assertEquals(ExitActivity.class.getName(), next(keypad).getComponent().getClassName());
		assertTrue(keypad.isFinishing());
	}
}
