/*
 * Opens the call info screen X from two entry points, the recents list and the favorites list, by
 * tapping a row's info icon and then launching X with the intent that the list started. Both tests
 * then check the header fields and the SMS thread rows, where each row shows either its received
 * layout or its sent layout. A last case skips the lists, sets Shared.GetPhoneNo directly and
 * launches X with no intent.
 */
package com.weldavia.neon.caller.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;

import org.junit.Test;

/** Call info (X) with the SMS exchanged with the number. */
public class CallInfoTest extends AppCase {

	@Test
	public void recentsInfoShowsTheContactAndItsSmsOnBothSides() {
		Y recents = launch(Y.class);
		// Under Robolectric the tap only records the started intent; next(recents) hands that
		// intent to the launch below.
		row(recents, 0).findViewById(R.id.img_info_delete).performClick();
		X info = launch(X.class, next(recents));
		assertEquals("Alice Moreau", text(info, R.id.txt_name));
		assertEquals("+15550101", text(info, R.id.txt_number));
		assertEquals(3, rows(info));

		View received = row(info, 0);
		assertEquals(View.VISIBLE, received.findViewById(R.id.lin_reciver).getVisibility());
		assertEquals(View.GONE, received.findViewById(R.id.lin_sender).getVisibility());
		assertEquals("Are we still on for lunch?", text(received, R.id.txt_reciever_Body));
		// The sent time is recomputed here, so the formatted minute matches only while the test
		// runs within the same minute as the stored reply time of 55 minutes ago.
		long sent = System.currentTimeMillis() - 55 * 60000;
		View reply = row(info, 1);
		assertEquals(View.GONE, reply.findViewById(R.id.lin_reciver).getVisibility());
		assertEquals("Yes, see you at noon.", text(reply, R.id.txt_sender_Body));
		// The pattern uses a 12-hour clock with an am/pm marker, so 14:05 formats as 02:05 PM.
		assertEquals(DateFormat.format("dd/MM/yyyy hh:mm a", sent).toString(), text(reply, R.id.txt_sender_DateTime));

		click(info, R.id.btn_call);
		assertEquals("tel:+15550101", next(info).getDataString());
	}

	@Test
	public void favoriteInfoShowsTheFavoritesNameAndUnknownNumbersHaveNoSms() {
		ContentValues sent = new ContentValues();
		sent.put("address", "+15550102");
		// Type 2 marks the inserted SMS as sent, so it is expected in the sender layout of the
		// second row.
		sent.put("type", 2);
		sent.put("date", System.currentTimeMillis());
		sent.put("body", "Fine; at 5");
		app.getContentResolver().insert(Uri.parse("content://sms"), sent);
		K favorites = launch(K.class);
		row(favorites, 1).findViewById(R.id.img_info_delete).performClick();
		X info = launch(X.class, next(favorites));
		assertEquals("Bruno Okafor", text(info, R.id.txt_name));
		assertEquals(2, rows(info));
		assertEquals(View.VISIBLE, row(info, 1).findViewById(R.id.lin_sender).getVisibility());
		assertEquals("Fine; at 5", text(row(info, 1), R.id.txt_sender_Body));
		// Opening info from favorites must leave Shared.Favorites_info false again.
		assertFalse(Shared.Favorites_info);

		Shared.GetPhoneNo = "+15550199";
		// No intent is passed, so Shared.GetPhoneNo is the only input set for this number.
		info = launch(X.class);
		assertEquals("Unknown", text(info, R.id.txt_name));
		assertEquals(0, rows(info));
	}
}
