/*
 * Exercises the recents and missed-call screens against the call log provider. call() inserts
 * extra calls and calls() counts what is left after deletes and clears. Row views come from the
 * adapter through row(), so taps reach the listeners the adapter attaches. The counts follow from
 * the sample log the assertions imply: five calls in all, two of them missed (type 3).
 */
package com.weldavia.neon.caller.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Recents (Y) and missed calls (V), read from the call log. */
public class CallListsTest extends AppCase {

	private void call(String number, int type) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DATE, System.currentTimeMillis());
		// Stamping the current time makes the inserted call the newest entry, so it lists first in
		// newest-first order, as the edit test relies on with row 0.
		values.put(CallLog.Calls.DURATION, 0);
		app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
	}

	private int calls(String selection) {
		// A null projection returns every column, and a null selection counts the whole log;
		// try-with-resources closes the cursor.
		try (Cursor c = app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, selection, null, null)) {
			return c.getCount();
		}
	}

	@Test
	public void recentsListAllCallsNewestFirstAndCallOrOpenInfo() {
		Y recents = launch(Y.class);
		assertEquals(5, rows(recents));
		View first = row(recents, 0);
		assertEquals("Alice Moreau", text(first, R.id.txtname));
		assertEquals("+15550101", text(first, R.id.txt_number));
		assertEquals("3 minutes ago", text(first, R.id.txt_time_date));
		assertEquals("Unknown", text(row(recents, 1), R.id.txtname));
		assertEquals("3 days ago", text(row(recents, 4), R.id.txt_time_date));

		// Tapping a row body places a call to that row's number.
		row(recents, 2).performClick();
		assertEquals("tel:+15550102", next(recents).getDataString());
		// The info icon opens X and stores the row's number in Shared.GetPhoneNo.
		row(recents, 1).findViewById(R.id.img_info_delete).performClick();
		assertEquals(X.class.getName(), next(recents).getComponent().getClassName());
		assertEquals("+15550199", Shared.GetPhoneNo);
	}

	@Test
	public void missedShowsMissedCallsOnlyAndEditDeletesANumbersCalls() {
		Y recents = launch(Y.class);
		click(recents, R.id.btnmissed);
		assertEquals(2, rows(recents));
		assertEquals("+15550199", text(row(recents, 0), R.id.txt_number));

		click(recents, R.id.txt_edit);
		assertEquals(View.VISIBLE, recents.findViewById(R.id.txt_Clear).getVisibility());
		// In edit mode the same icon deletes; settle lets the list reload after the provider
		// change before rows are counted.
		row(recents, 0).findViewById(R.id.img_info_delete).performClick();
		settle();
		assertEquals(1, rows(recents));
		assertEquals(0, calls("number = '+15550199'"));
		// Five minus one: only the tapped number's single call is gone from the whole log.
		assertEquals(4, calls(null));
	}

	@Test
	public void editDeletesEveryRowOfTheTappedNumberAndNoOtherNumbersCalls() {
		call("102", CallLog.Calls.INCOMING_TYPE);
		call("102", CallLog.Calls.OUTGOING_TYPE);
		Y recents = launch(Y.class);
		click(recents, R.id.txt_edit);
		row(recents, 0).findViewById(R.id.img_info_delete).performClick();
		settle();
		// Two added calls from 102 plus five sample calls make seven rows; deleting 102 removes
		// both and leaves five, while the other number's one call stays.
		assertEquals(5, rows(recents));
		assertEquals(0, calls("number = '102'"));
		assertEquals(1, calls("number = '+15550102'"));
	}

	@Test
	public void aLoadThatEndsAfterTheNextOneStartedDoesNotMixIntoIt() {
		List<Runnable> loads = new ArrayList<>();
		// Queuing the background tasks instead of running them makes the all-calls load and the
		// missed load both finish after the tab switch, in start order; the list must still show
		// only the two missed rows.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		Y recents = launch(Y.class);
		click(recents, R.id.btnmissed);
		loads.forEach(Runnable::run);
		settle();
		assertEquals(2, rows(recents));
	}

	/**
	 * Enters edit mode, taps Clear and confirms in the popup; the latest dialog is the one Clear
	 * just showed.
	 */
	private void clear(Activity screen) {
		click(screen, R.id.txt_edit);
		click(screen, R.id.txt_Clear);
		Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.btn_clear_call_recents).performClick();
		settle();
	}

	@Test
	public void clearEmptiesTheCallLogOrOnlyItsMissedCalls() {
		Y recents = launch(Y.class);
		click(recents, R.id.btnmissed);
		clear(recents);
		assertEquals(0, calls("type = 3"));
		// Clearing on the missed tab deletes only type 3 rows: five minus two leaves three.
		assertEquals(3, calls(null));

		click(recents, R.id.btnall);
		assertEquals(3, rows(recents));
		click(recents, R.id.btnmissed);
		// With the missed calls gone, the missed tab is empty while the all tab still lists three.
		assertEquals(0, rows(recents));
		click(recents, R.id.btnall);
		clear(recents);
		assertEquals(0, calls(null));
		assertEquals(0, rows(recents));
	}

	@Test
	public void missedCallsScreenEditsClearsAndOpensAll() {
		V missed = launch(V.class);
		assertEquals(2, rows(missed));
		row(missed, 1).performClick();
		assertEquals("tel:+15550103", next(missed).getDataString());

		click(missed, R.id.txt_edit);
		row(missed, 1).findViewById(R.id.img_info_delete).performClick();
		settle();
		assertEquals(1, rows(missed));
		assertEquals(0, calls("number = '+15550103'"));

		// Here Clear acts without a confirmation dialog and deletes only missed calls, again
		// leaving three in the log.
		click(missed, R.id.txt_Clear);
		assertEquals(0, rows(missed));
		assertEquals(0, calls("type = 3"));
		assertEquals(3, calls(null));

		click(missed, R.id.btnall);
		// The all button starts Y and finishes this screen.
		assertEquals(Y.class.getName(), next(missed).getComponent().getClassName());
		assertTrue(missed.isFinishing());
	}

	@Test
	public void missedCallsScreenDeletesAllMissedCallsOfTheNumberAndOnlyThose() {
		call("+15550102", CallLog.Calls.MISSED_TYPE);
		call("+15550102", CallLog.Calls.MISSED_TYPE);
		V missed = launch(V.class);
		// Two added missed calls plus the two sample missed calls give four rows, with the added
		// number first.
		assertEquals(4, rows(missed));
		click(missed, R.id.txt_edit);
		row(missed, 0).findViewById(R.id.img_info_delete).performClick();
		settle();
		assertEquals(2, rows(missed));
		// Both missed calls of the number are deleted, but its one call of another type stays.
		assertEquals(1, calls("number = '+15550102'"));
	}
}
