/*
 * Activity form that saves a new contact from a name field and a number field. On open it either
 * clears Shared.AddNEW_Fromlist or prefills the number from Shared.GetPhoneNo. Save trims both
 * fields, requires at least one to be non-empty, and hands them to saveContact. saveContact
 * applies one batch of contacts-provider inserts and returns a boolean that picks the toast. A
 * successful save and Cancel both leave through onBackPressed, which plays the reverse slide and
 * finishes.
 */
package com.weldavia.neon.caller.screen;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Add contact: a name and a number saved as one new contact through the contacts provider.
 */
public class A extends Activity {
	public static String s = "";
	EditText edt_name, edt_number;
	TextView txt_Cancel, txt_title;
	Button btn_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed right after super.onCreate so the slide-in animation replaces the default entry
		// transition.
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		setContentView(R.layout.add_contact);
		Shared.freeMemory();

		edt_name = findViewById(R.id.edt_name);
		edt_number = findViewById(R.id.edt_number);
		txt_Cancel = findViewById(R.id.txt_Cancel);
		txt_title = findViewById(R.id.txt_title);
		btn_save = findViewById(R.id.btn_save);
		Shared.SetFont(getApplicationContext(), edt_name);
		Shared.SetFont(getApplicationContext(), edt_number);
		Shared.SetFont(getApplicationContext(), txt_Cancel);
		Shared.SetFont(getApplicationContext(), txt_title);

		// From the contacts list the form starts empty; from the keypad it holds the typed number.
		if (Shared.AddNEW_Fromlist) {
			// The flag is reset so that a later open from anywhere else gets the prefilled number.
			Shared.AddNEW_Fromlist = false;
		} else {
			edt_number.setText(Shared.GetPhoneNo);
		}

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = edt_name.getText().toString().trim();
				String number = edt_number.getText().toString().trim();
				// Only the case with both fields empty is rejected; a name alone or a number alone
				// is saved.
				if (name.length() == 0 && number.length() == 0) {
					Toast.makeText(getApplicationContext(), "Please enter name or number first !",
							Toast.LENGTH_SHORT).show();
				} else if (saveContact(name, number)) {
					Toast.makeText(getApplicationContext(), "Contact saved successfully !!",
							Toast.LENGTH_SHORT).show();
					// The screen closes only after a successful save; on failure the form stays
					// filled for another try.
					onBackPressed();
				} else {
					Toast.makeText(getApplicationContext(), "Opps.. Something Wrong..!!!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		txt_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Inserts one raw contact with its structured name and mobile number, leaving out an empty part.
	 */
	private boolean saveContact(String name, String number) {
		try {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			// Operation 0 creates the raw contact with a null account type and name. The data rows
			// below point to it through back-reference index 0, so it must stay first in the list.
			ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, null)
					.withValue(RawContacts.ACCOUNT_NAME, null).build());
			if (name.length() > 0) {
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.withValue(StructuredName.DISPLAY_NAME, name).build());
			}
			if (number.length() > 0) {
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID, 0)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, number)
						.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
			}
			// applyBatch runs all operations together; any exception it throws makes this method
			// return false.
			getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super so the slide-out animation applies to this exit.
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		finish();
	}
}
