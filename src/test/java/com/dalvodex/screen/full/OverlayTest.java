/*
 * Drives the incoming-call overlay with faked phone-state broadcasts and inspects the views held
 * by Robolectric's window manager. The @Before turns the incoming screen on in both the
 * preferences and OR.incomingcalls, then settles, so whatever those switches start is running
 * before any broadcast arrives. Each test sends RINGING (and, in the second, IDLE) through
 * phoneState and reads the attached overlays through overlays(). It then checks the caller fields,
 * the SMS sent by the message button and that the overlay is removed afterwards.
 */
package com.dalvodex.screen.full;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.weldavia.neon.caller.screen.AppCase;
import com.weldavia.neon.caller.screen.CallerScreenPrefs;
import com.weldavia.neon.caller.screen.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

/** The incoming overlay IncomingView, which Service_class shows for App while the phone rings. */
public class OverlayTest extends AppCase {

	@Before
	public void incomingScreenOn() {
		CallerScreenPrefs.SetIncoming_CallerScreen_Ennabe(app, true);
		OR.incomingcalls = true;
		// Settling runs the work posted by enabling the screen before any test sends a broadcast.
		settle();
	}

	private void phoneState(String state, String number) {
		// The extras carry the state and incoming number, as a receiver of
		// ACTION_PHONE_STATE_CHANGED reads them; the idle test sends the same number again with
		// IDLE.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		// Without settling, the receiver's posted work and any window add or remove would not have
		// run by the time the test asserts.
		settle();
	}

	private List<View> overlays() {
		// The shadow of the window service records each view added through it and drops it on
		// removal, so its list is the set of overlays currently on screen.
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		return windows.getViews();
	}

	@Test
	public void ringingShowsTheCallerAndMessageSendsTheBusyText() {
		CallerScreenPrefs.Set_SMS_Default_Text(app, "In a meeting");
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550101");
		// Exactly one view shows that a single ringing broadcast adds a single overlay.
		assertEquals(1, overlays().size());
		IncomingView overlay = (IncomingView) overlays().get(0);
		assertTrue(overlay.isAttachedToWindow());
		assertEquals("Alice Moreau", text(overlay, R.id.txt_name));
		assertEquals("+15550101", text(overlay, R.id.txt_number));
		// The caller image must be a bitmap 64 pixels wide; the casts fail with ClassCastException
		// if the drawable is not a BitmapDrawable.
		assertEquals(64, ((BitmapDrawable) ((ImageView) overlay.findViewById(R.id.img_caller)).getDrawable())
				.getBitmap().getWidth());

		overlay.findViewById(R.id.btn_message).performClick();
		// The shadow SmsManager records the last text sent, so the destination and body can be
		// checked without a radio.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("+15550101", sms.getDestinationAddress());
		assertEquals("In a meeting", sms.getText());
		// Sending the message must also take the overlay off the window manager.
		assertEquals(0, overlays().size());
	}

	@Test
	public void idleRemovesTheOverlayAndAnUnknownNumberShowsUnknown() {
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550199");
		// A ringing number with no matching contact is shown with the name "Unknown".
		assertEquals("Unknown", text(overlays().get(0), R.id.txt_name));
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+15550199");
		assertEquals(0, overlays().size());
	}
}
