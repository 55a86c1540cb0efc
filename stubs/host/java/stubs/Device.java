// Host-side setup of the device stand-in, shared by the start and the tests: registers
// DeviceProvider for the three authorities the app reads and loads the sample data file into it.
package stubs;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class Device {
	public static final String DIR = "stubs/device";

	public static void register() {
		for (String authority : new String[]{ContactsContract.AUTHORITY, CallLog.AUTHORITY, "sms"}) {
			Robolectric.setupContentProvider(DeviceProvider.class, authority);
		}
	}

	/**
	 * Loads sample.json through the provider: contacts with their numbers, star and photo, then
	 * calls and SMS whose ages are given in minutes before now.
	 */
	public static void loadSample(Context context) throws Exception {
		JSONObject sample = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR, "sample.json")),
				StandardCharsets.UTF_8));
		ContentResolver resolver = context.getContentResolver();
		JSONArray contacts = sample.getJSONArray("contacts");
		for (int i = 0; i < contacts.length(); i++) {
			JSONObject contact = contacts.getJSONObject(i);
			long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
			ContentValues name = data(id, StructuredName.CONTENT_ITEM_TYPE);
			name.put(StructuredName.DISPLAY_NAME, contact.getString("name"));
			resolver.insert(Data.CONTENT_URI, name);
			JSONArray phones = contact.getJSONArray("phones");
			for (int j = 0; j < phones.length(); j++) {
				ContentValues phone = data(id, Phone.CONTENT_ITEM_TYPE);
				phone.put(Phone.NUMBER, phones.getJSONArray(j).getString(0));
				phone.put(Phone.TYPE, phones.getJSONArray(j).getInt(1));
				resolver.insert(Data.CONTENT_URI, phone);
			}
			if (contact.has("photo")) {
				ContentValues photo = data(id, Photo.CONTENT_ITEM_TYPE);
				photo.put(Photo.PHOTO, Files.readAllBytes(Paths.get(DIR, contact.getString("photo"))));
				resolver.insert(Data.CONTENT_URI, photo);
			}
			ContentValues starred = new ContentValues();
			starred.put(ContactsContract.Contacts.STARRED, contact.optInt("starred"));
			// The raw contact id is used as the Contacts _id here, which holds only for
			// DeviceProvider, where one row is both; on the platform's contacts provider a contact
			// and its raw contact have separate ids that can differ.
			resolver.update(ContactsContract.Contacts.CONTENT_URI, starred, "_id = ?", new String[]{"" + id});
		}
		long now = System.currentTimeMillis();
		JSONArray calls = sample.getJSONArray("calls");
		for (int i = 0; i < calls.length(); i++) {
			JSONArray call = calls.getJSONArray(i);
			ContentValues values = new ContentValues();
			values.put(CallLog.Calls.NUMBER, call.getString(0));
			values.put(CallLog.Calls.TYPE, call.getInt(1));
			values.put(CallLog.Calls.DATE, now - call.getLong(2) * 60000);
			values.put(CallLog.Calls.DURATION, call.getInt(3));
			resolver.insert(CallLog.Calls.CONTENT_URI, values);
		}
		JSONArray sms = sample.getJSONArray("sms");
		for (int i = 0; i < sms.length(); i++) {
			JSONArray message = sms.getJSONArray(i);
			ContentValues values = new ContentValues();
			values.put("address", message.getString(0));
			values.put("type", message.getInt(1));
			values.put("date", now - message.getLong(2) * 60000);
			values.put("body", message.getString(3));
			resolver.insert(Uri.parse("content://sms"), values);
		}
	}

	private static ContentValues data(long rawContactId, String mimetype) {
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, rawContactId);
		values.put(Data.MIMETYPE, mimetype);
		return values;
	}
}
