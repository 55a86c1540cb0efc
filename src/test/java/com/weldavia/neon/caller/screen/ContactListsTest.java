/*
 * Checks the favorites and contacts screens against the contacts provider. starred() reads back
 * the starred contacts' names, sorted by display name and joined with ';', so a single string
 * comparison checks both membership and order. The tests cover row content, taps that call or open
 * other screens, starring a contact picked from the list, the section index and prefix search.
 */
package com.weldavia.neon.caller.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import org.junit.Test;

/** Favorites (K) and contacts (I), read from the contacts provider. */
public class ContactListsTest extends AppCase {

	private String starred() {
		StringBuilder names = new StringBuilder();
		try (Cursor c = app.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[]{"display_name"}, "starred = 1", null, "display_name")) {
			while (c.moveToNext()) {
				names.append(c.getString(0)).append(';');
			}
		}
		return names.toString();
	}

	@Test
	public void favoritesListStarredContactsWithTypeAndPhoto() {
		K favorites = launch(K.class);
		assertEquals(2, rows(favorites));
		View alice = row(favorites, 0);
		assertEquals("Alice Moreau", text(alice, R.id.txtname));
		// In a favorite row this view shows the phone type label, for example Mobile or Work.
		assertEquals("Mobile", text(alice, R.id.txt_time_date));
		assertNotNull(((ImageView) alice.findViewById(R.id.img_fave_photo)).getDrawable());
		assertEquals("Work", text(row(favorites, 1), R.id.txt_time_date));

		row(favorites, 1).performClick();
		assertEquals("tel:+15550102", next(favorites).getDataString());
		// Calling from favorites also stores the number in the caller preference.
		assertEquals("+15550102", CallerScreenPrefs.GetCaller_Number(app));
		row(favorites, 0).findViewById(R.id.img_info_delete).performClick();
		assertEquals(X.class.getName(), next(favorites).getComponent().getClassName());
		assertTrue(Shared.Favorites_info);
		assertEquals("Alice Moreau", Shared.GetDisplayedName);
	}

	@Test
	public void aFavoriteWithoutANumberKeepsTheRowsAligned() {
		ContentResolver resolver = app.getContentResolver();
		ContentValues name = new ContentValues();
		// The raw contact is inserted first, because the name row needs its id; no phone row is
		// added, so this contact has no number.
		name.put(Data.RAW_CONTACT_ID, ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues())));
		name.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		name.put(StructuredName.DISPLAY_NAME, "Ava Stone");
		resolver.insert(Data.CONTENT_URI, name);
		Utils.Add_FavoriteContact(app, "Ava Stone");

		K favorites = launch(K.class);
		assertEquals(3, rows(favorites));
		// Row 1 keeps its own label, so the numberless favorite does not shift type labels onto
		// the wrong rows; it sorts last.
		assertEquals("Work", text(row(favorites, 1), R.id.txt_time_date));
		assertEquals("Ava Stone", text(row(favorites, 2), R.id.txtname));
		row(favorites, 2).performClick();
		// Tapping a favorite without a number shows a toast instead of calling.
		assertEquals("Number is not available !", toast());
	}

	@Test
	public void editRemovesAFavorite() {
		K favorites = launch(K.class);
		click(favorites, R.id.txt_edit);
		row(favorites, 0).findViewById(R.id.img_info_delete).performClick();
		settle();
		assertEquals(1, rows(favorites));
		// After the first favorite is removed, only one starred name remains.
		assertEquals("Bruno Okafor;", starred());
	}

	@Test
	public void addStarsTheContactTappedInTheList() {
		K favorites = launch(K.class);
		click(favorites, R.id.txt_AddFavoritescontact);
		Intent add = next(favorites);
		assertEquals(I.class.getName(), add.getComponent().getClassName());

		// Launched with the intent from the add button; in this mode tapping a name stars that
		// contact and returns to K.
		I contacts = launch(I.class, add);
		row(contacts, 3).findViewById(R.id.tvname).performClick();
		assertEquals(K.class.getName(), next(contacts).getComponent().getClassName());
		assertEquals("Alice Moreau;Bruno Okafor;Chen Wei;", starred());
		row(contacts, 4).findViewById(R.id.tvname).performClick();
		assertEquals(H.class.getName(), next(contacts).getComponent().getClassName());
	}

	@Test
	public void contactsAreSortedAndIndexedAndOpenInfoOrAdd() {
		I contacts = launch(I.class);
		// The adapter also implements SectionIndexer, which the cast below relies on.
		assertEquals(6, rows(contacts));
		assertEquals("Alice Moreau", text(row(contacts, 1), R.id.tvname));
		assertEquals("Bruno Okafor", text(row(contacts, 2), R.id.tvname));
		SectionIndexer index = (SectionIndexer) ((P) contacts.findViewById(R.id.list)).getAdapter();
		assertEquals("D", index.getSections()[4]);
		assertEquals(4, index.getPositionForSection(4));
		assertEquals(0, index.getPositionForSection(26));

		row(contacts, 5).findViewById(R.id.tvname).performClick();
		assertEquals(H.class.getName(), next(contacts).getComponent().getClassName());
		// A plain tap stores the contact's name and number in Shared before opening H.
		assertEquals("Emil Novak", Shared.GetDisplayedName);
		assertEquals("+15550105", Shared.GetPhoneNo);
		click(contacts, R.id.buttonInsert);
		assertEquals(A.class.getName(), next(contacts).getComponent().getClassName());
		// Insert opens A with Shared.AddNEW_Fromlist set.
		assertTrue(Shared.AddNEW_Fromlist);
	}

	@Test
	public void searchNarrowsByPrefixAndWidensAgain() {
		I contacts = launch(I.class);
		click(contacts, R.id.buttonsearch);
		EditText search = contacts.findViewById(R.id.editText1);
		assertEquals(View.VISIBLE, search.getVisibility());
		search.setText("a");
		// Filtering completes off the main looper, so until() advances it until the count drops;
		// the exact count is asserted afterwards.
		until(() -> rows(contacts) < 6);
		assertEquals(2, rows(contacts));
		search.setText("");
		// Emptying the search text restores all six rows.
		until(() -> rows(contacts) == 6);
		assertEquals(6, rows(contacts));
		search.setText("b");
		until(() -> rows(contacts) < 6);
		assertEquals(1, rows(contacts));
		assertEquals("Bruno Okafor", text(row(contacts, 0), R.id.tvname));
		assertEquals(View.VISIBLE, contacts.findViewById(R.id.lin_text_cancel).getVisibility());

		// Cancel restores every row at once, with no waiting; back then hides the search field and
		// shows the search bar.
		click(contacts, R.id.buttoncancel);
		assertEquals(6, rows(contacts));
		click(contacts, R.id.txt_back);
		assertEquals(View.GONE, search.getVisibility());
		assertEquals(View.VISIBLE, contacts.findViewById(R.id.lin_text_search).getVisibility());
	}
}
