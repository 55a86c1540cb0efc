package com.weldavia.neon.caller.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Contact info: the contact tapped in the contacts list, with call and delete.
 */
public class H extends Activity {
	public static String h = "";
	TextView txt_back, txt_title, txt_name, txt_number;
	Button btn_call, btn_delete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		setContentView(R.layout.contact_info);
		Shared.freeMemory();

		txt_back = findViewById(R.id.txt_back);
		txt_title = findViewById(R.id.txt_title);
		txt_name = findViewById(R.id.txt_name);
		txt_number = findViewById(R.id.txt_number);
		btn_call = findViewById(R.id.btn_call);
		btn_delete = findViewById(R.id.btn_delete);
		Shared.SetFont(getApplicationContext(), txt_back);
		Shared.SetFont(getApplicationContext(), txt_title);
		Shared.SetFont(getApplicationContext(), txt_name);
		Shared.SetFont(getApplicationContext(), txt_number);

		// Read once in onCreate; later changes to these statics do not refresh the screen.
		txt_name.setText(Shared.GetDisplayedName);
		txt_number.setText(Shared.GetPhoneNo);

		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Stored in CallerScreenPrefs before the call starts, as the keypad does, for the call
					// screens.
					CallerScreenPrefs.SetCaller_Number(H.this, Shared.GetPhoneNo);
					CallerScreenPrefs.isActivityOutgoing = true;
					CallerScreenPrefs.OUtPhone_NUmber = Shared.GetPhoneNo;
					// If the call cannot start, the exception is swallowed, but the prefs and
					// statics set above stay set.
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Shared.GetPhoneNo)));
				} catch (Exception e) {
				}
			}
		});

		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.deleteContact(getApplicationContext(), Shared.GetPhoneNo, Shared.GetDisplayedName)) {
					Toast.makeText(getApplicationContext(), "Contact deleted successfully !!",
							Toast.LENGTH_SHORT).show();
					// CLEAR_TOP replaces the list that opened this screen with a fresh one.
					Intent contacts = new Intent(H.this, I.class);
					contacts.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(contacts);
					// Finishing keeps the deleted contact's info screen off the back stack.
					finish();
				} else {
					// On a false result the screen stays open with the same values, so the user
					// can retry.
					Toast.makeText(getApplicationContext(), "Contact could not be deleted !",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		txt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();
	}
}
