/*
 * Covers creating contacts through A and showing, calling and deleting one through H, with results
 * read from the contacts provider by phoneOf. phoneOf returns the first number stored under an
 * exact display name, or null when there is none, so it confirms both saves and deletes. Some
 * tests reach a screen through another screen's started intent; others seed Shared fields and
 * launch the screen directly.
 */
package com.weldavia.neon.caller.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;

import org.junit.Test;

/** Add contact (A) and contact info (H). */
public class ContactScreensTest extends AppCase {

	private String phoneOf(String name) {
		try (Cursor c = app.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},
				Phone.DISPLAY_NAME + " = ?", new String[]{name}, null)) {
			// moveToFirst is false on an empty cursor, which yields null; try-with-resources
			// closes the cursor.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	@Test
	public void keypadNumberIsSavedAsANewContact() {
		T keypad = launch(T.class);
		click(keypad, R.id.img_5);
		click(keypad, R.id.img_7);
		click(keypad, R.id.img_addnew_contact);
		A add = launch(A.class, next(keypad));
		// The digits typed on the keypad arrive prefilled in the number field.
		assertEquals("57", text(add, R.id.edt_number));
		((EditText) add.findViewById(R.id.edt_name)).setText("Zoe Quinn");
		click(add, R.id.btn_save);
		assertEquals("Contact saved successfully !!", toast());
		assertTrue(add.isFinishing());
		assertEquals("57", phoneOf("Zoe Quinn"));

		I contacts = launch(I.class);
		// Six sample contacts plus the new one make seven; sorted by name, it lands last at row 6.
		assertEquals(7, rows(contacts));
		assertEquals("Zoe Quinn", text(row(contacts, 6), R.id.tvname));
	}

	@Test
	public void fromTheListTheFormStartsEmptyAndAnEmptySaveIsRefused() {
		Shared.GetPhoneNo = "555";
		Shared.AddNEW_Fromlist = true;
		A add = launch(A.class);
		// Launching with the flag set clears it and ignores Shared.GetPhoneNo, so the number field
		// starts empty.
		assertFalse(Shared.AddNEW_Fromlist);
		assertEquals("", text(add, R.id.edt_number));
		click(add, R.id.btn_save);
		assertEquals("Please enter name or number first !", toast());
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.edt_number)).setText("+15550777");
		click(add, R.id.btn_save);
		// A contact saved with only a number is stored with that number as its display name.
		assertEquals("+15550777", phoneOf("+15550777"));
	}

	@Test
	public void contactInfoShowsCallsAndDeletes() {
		I contacts = launch(I.class);
		row(contacts, 3).findViewById(R.id.tvname).performClick();
		H info = launch(H.class, next(contacts));
		assertEquals("Chen Wei", text(info, R.id.txt_name));
		assertEquals("+15550103", text(info, R.id.txt_number));

		click(info, R.id.btn_call);
		Intent call = next(info);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+15550103", call.getDataString());
		assertEquals("+15550103", CallerScreenPrefs.GetCaller_Number(app));

		click(info, R.id.btn_delete);
		assertEquals("Contact deleted successfully !!", toast());
		assertEquals(I.class.getName(), next(info).getComponent().getClassName());
		assertTrue(info.isFinishing());
		assertEquals(null, phoneOf("Chen Wei"));
		// One contact fewer than the six remain.
		assertEquals(5, rows(launch(I.class)));
	}

	@Test
	public void failedDeleteStaysAndSaysSo() {
		// The name does not match the stored contact, so the delete fails and the contact with
		// this number is kept.
		Shared.GetDisplayedName = "Chen Wu";
		Shared.GetPhoneNo = "+15550103";
		H info = launch(H.class);
		click(info, R.id.btn_delete);
		assertEquals("Contact could not be deleted !", toast());
		assertFalse(info.isFinishing());
		assertEquals("+15550103", phoneOf("Chen Wei"));
	}
}
