/*
 * Robolectric tests for the activity started on an off-hook phone-state broadcast. offHook
 * prepares each call: it resets OA.isActivityOpened, clears recorded starts, enables the outgoing
 * screen, stores the number and sends the broadcast. It then launches the activity it expects to
 * find started. Tests check the contact name and photo, the background picked in CC or from the
 * wallpaper, the speaker and mute toggles, the navigation buttons, and closing on decline or on an
 * idle broadcast.
 */
package com.dalvodex.screen.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.weldavia.neon.caller.screen.AppCase;
import com.weldavia.neon.caller.screen.CallerScreenPrefs;
import com.weldavia.neon.caller.screen.CC;
import com.weldavia.neon.caller.screen.I;
import com.weldavia.neon.caller.screen.R;
import com.weldavia.neon.caller.screen.T;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

import stubs.WallpaperStandIn;

/** The receiver OR opening the off-hook call screen OA. */
public class CallScreenTest extends AppCase {

	/** A new call: the flag that the receiver clears when a call ends starts clear. */
	private OA offHook(String number) {
		// Reset first so each call starts with the flag clear; idleClosesTheCallScreen checks that
		// idle leaves it false.
		OA.isActivityOpened = false;
		// Clearing earlier starts makes getNextStartedActivity below return the start caused by
		// this broadcast.
		shadowOf(app).clearNextStartedActivities();
		// Enabled in every test, so each broadcast is expected to start OA.
		CallerScreenPrefs.SetOutgoing_CallerScreen_Ennabe(app, true);
		CallerScreenPrefs.SetCaller_Number(app, number);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
		// The started intent is read only after settle, once the broadcast has been handled.
		settle();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(OA.class.getName(), open.getComponent().getClassName());
		// Launching with the receiver's own intent passes its extras on exactly as they were sent.
		return launch(OA.class, open);
	}

	private static Bitmap photo(OA screen) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.out_img_caller)).getDrawable()).getBitmap();
	}

	private static Bitmap background(OA screen) {
		return ((BitmapDrawable) screen.findViewById(R.id.img_bg).getBackground()).getBitmap();
	}

	@Test
	public void offHookOpensTheCallScreenWithTheContact() {
		OA screen = offHook("+15550101");
		assertEquals("Alice Moreau", text(screen, R.id.outgoing_call_txt_caller_name));
		assertEquals("+15550101", text(screen, R.id.outgoing_call_txt_caller_mob_no));
		assertEquals("Calling Mobile...", text(screen, R.id.txt_calling_end));
		// The photo width must be 64, the width of the contact picture this number maps to.
		assertEquals(64, photo(screen).getWidth());
		// With no choice made in CC, the background must come from bg1.
		assertEquals(R.drawable.bg1, shadowOf(screen.findViewById(R.id.img_bg).getBackground()).getCreatedFromResId());

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		click(screen, R.id.img_btn_speaker);
		assertTrue(audio.isSpeakerphoneOn());
		click(screen, R.id.img_btn_mute);
		assertTrue(audio.isMicrophoneMute());
		click(screen, R.id.img_btn_speaker);
		click(screen, R.id.img_btn_mute);
		// After a second click, each toggle must be off again.
		assertFalse(audio.isSpeakerphoneOn());
		assertFalse(audio.isMicrophoneMute());

		click(screen, R.id.img_btn_contact);
		assertEquals(I.class.getName(), next(screen).getComponent().getClassName());
		click(screen, R.id.img_btn_keypad);
		assertEquals(T.class.getName(), next(screen).getComponent().getClassName());
		click(screen, R.id.declinecall);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void idleClosesTheCallScreen() {
		OA screen = offHook("+15550101");
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
		settle();
		assertTrue(screen.isFinishing());
		// The idle broadcast must also clear the flag that offHook resets.
		assertFalse(OA.isActivityOpened);
	}

	/** A wallpaper that the app may not read, as without the storage permission. */
	@Implements(WallpaperManager.class)
	public static class UnreadableWallpaper extends WallpaperStandIn {
		@Implementation
		@Override
		protected Drawable getFastDrawable() {
			// Reading the wallpaper throws, so the screen has to use the stored picture instead.
			throw new SecurityException("no storage permission");
		}
	}

	@Test
	@Config(shadows = UnreadableWallpaper.class)
	public void unreadableWallpaperFallsBackToTheChosenBackground() {
		CallerScreenPrefs.SetWallpare_Ennabe(app, true);
		OA screen = offHook("+15550101");
		// The background must still be bg1, the stored picture, even though the wallpaper flag is
		// on.
		assertEquals(R.drawable.bg1, shadowOf(screen.findViewById(R.id.img_bg).getBackground()).getCreatedFromResId());
		assertEquals("Alice Moreau", text(screen, R.id.outgoing_call_txt_caller_name));
		click(screen, R.id.declinecall);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unknownNumberShowsUnknownAndTheDefaultPhoto() {
		OA screen = offHook("+15550199");
		assertEquals("Unknown", text(screen, R.id.outgoing_call_txt_caller_name));
		assertEquals("+15550199", text(screen, R.id.outgoing_call_txt_caller_mob_no));
		// Without a matching contact, the status line reads Calling... with no number type.
		assertEquals("Calling...", text(screen, R.id.txt_calling_end));
	}

	@Test
	public void backgroundFollowsTheChoiceMadeInCallBackground() {
		CC choice = launch(CC.class);
		click(choice, R.id.img_bg2);
		// Each offHook opens a new screen, so it reads the choice stored by the tap just made.
		assertEquals(R.drawable.bg2, shadowOf(offHook("+15550102").findViewById(R.id.img_bg).getBackground())
				.getCreatedFromResId());

		click(choice, R.id.btn_photo);
		// The picker result is delivered directly with a file Uri to a 64-pixel image, so
		// onActivityResult saves that image.
		shadowOf(choice).receiveResult(shadowOf(choice).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("stubs/device/alice.png").getAbsoluteFile())));
		// The background must now be the saved photo, 64 pixels wide.
		assertEquals(64, background(offHook("+15550102")).getWidth());

		click(choice, R.id.btn_wallpaper);
		OA screen = offHook("+15550102");
		// The top-left pixel must be 0xFF00796B, the colour expected from the wallpaper, so the
		// wallpaper choice overrides the earlier photo.
		assertEquals(0xFF00796B, background(screen).getPixel(0, 0));
		assertEquals("Bruno Okafor", text(screen, R.id.outgoing_call_txt_caller_name));
	}
}
