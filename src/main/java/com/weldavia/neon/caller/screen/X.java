/*
 * Activity showing a number from Shared.GetPhoneNo, its name, and the SMS exchanged with it. The
 * name comes from Shared.GetDisplayedName when Shared.Favorites_info is set, otherwise from a
 * contact lookup. The flag is cleared at once, so the next opening looks the name up again.
 * readSms queries the SMS provider for rows with exactly that address and packs each row into a
 * semicolon-joined string for SmsListAdapter.
 */
package com.weldavia.neon.caller.screen;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Call info: the name and number of a recents, missed-calls or favorites row, and the SMS
 * exchanged with that number.
 */
public class X extends Activity {
	TextView txt_back, txt_title, txt_name, txt_number;
	Button btn_call;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		setContentView(R.layout.call_info);
		Shared.freeMemory();

		txt_back = findViewById(R.id.txt_back);
		txt_title = findViewById(R.id.txt_title);
		txt_name = findViewById(R.id.txt_name);
		txt_number = findViewById(R.id.txt_number);
		btn_call = findViewById(R.id.btn_call);
		listView = findViewById(R.id.list);
		Shared.SetFont(getApplicationContext(), txt_back);
		Shared.SetFont(getApplicationContext(), txt_title);
		Shared.SetFont(getApplicationContext(), txt_name);
		Shared.SetFont(getApplicationContext(), txt_number);

		// Captured as final so the Call listener dials the number shown, even if Shared.GetPhoneNo
		// changes later.
		final String number = Shared.GetPhoneNo;
		// A favorite hands its name on; any other row is looked up by its number.
		String name = Shared.Favorites_info ? Shared.GetDisplayedName : Utils.getContactName(this, number);
		Shared.Favorites_info = false;
		// An empty name, such as for a number with no contact, displays Unknown.
		txt_name.setText(name.length() > 0 ? name : "Unknown");
		txt_number.setText(number);

		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
				} catch (Exception e) {
				}
			}
		});
		txt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		listView.setAdapter(new SmsListAdapter(this, R.layout.sendingsms_inflatelist_item, readSms(number)));
	}

	/**
	 * The SMS with this address, oldest first, each as "date;milliseconds;body;type".
	 */
	private ArrayList<String> readSms(String number) {
		ArrayList<String> sms = new ArrayList<String>();
		try {
			Cursor c = getContentResolver().query(Uri.parse("content://sms"),
					new String[]{"date", "body", "type"}, "address = ?", new String[]{number}, "date ASC");
			while (c.moveToNext()) {
				long date = c.getLong(0);
				// Example: an SMS at 0 ms with body Hi and type 1 becomes "01/01/1970;0;Hi;1" in a
				// UTC time zone; a body that contains a semicolon adds extra fields.
				sms.add(DateFormat.format("dd/MM/yyyy", date) + ";" + date + ";" + c.getString(1) + ";"
						+ c.getInt(2));
			}
			c.close();
		} catch (Exception e) {
		}
		return sms;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();
	}
}
