// Stand-in for the device's contacts, call-log and SMS providers, which Robolectric (the app's host
// here) does not have. One SQLite database answers only the URIs, columns, selections, updates,
// deletes and inserts that the app uses; every answer is computed from its tables. Register it
// with Device.register() for com.android.contacts, call_log and sms.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class DeviceProvider extends ContentProvider {
	private static final int CONTACTS = 1, CONTACT_PHOTO = 2, CONTACT_LOOKUP = 3, DATA = 4, PHONES = 5,
			PHONES_FILTER = 6, PHONE_LOOKUP = 7, RAW_CONTACTS = 8, CALLS = 9, SMS = 10;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI("com.android.contacts", "contacts", CONTACTS);
		MATCHER.addURI("com.android.contacts", "contacts/#/photo", CONTACT_PHOTO);
		MATCHER.addURI("com.android.contacts", "contacts/lookup/*", CONTACT_LOOKUP);
		MATCHER.addURI("com.android.contacts", "contacts/lookup/*/#", CONTACT_LOOKUP);
		MATCHER.addURI("com.android.contacts", "data", DATA);
		MATCHER.addURI("com.android.contacts", "data/phones", PHONES);
		MATCHER.addURI("com.android.contacts", "data/phones/filter/*", PHONES_FILTER);
		MATCHER.addURI("com.android.contacts", "phone_lookup/*", PHONE_LOOKUP);
		MATCHER.addURI("com.android.contacts", "raw_contacts", RAW_CONTACTS);
		MATCHER.addURI("call_log", "calls", CALLS);
		MATCHER.addURI("sms", null, SMS);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "device.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// A raw contact and its contact are one row here, so raw_contact_id is the contact id.
				db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT,"
						+ " starred INTEGER NOT NULL DEFAULT 0, lookup TEXT, photo BLOB)");
				db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
						+ " mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, min_match TEXT)");
				db.execSQL("CREATE VIEW view_data AS SELECT data._id AS _id, raw_contact_id,"
						+ " raw_contact_id AS contact_id, mimetype, data1, data2, data3, min_match, display_name,"
						+ " starred, lookup FROM data JOIN contacts ON contacts._id = data.raw_contact_id");
				db.execSQL("CREATE VIEW view_phone_lookup AS SELECT contact_id AS _id, display_name, lookup,"
						+ " starred, data1 AS number, data2 AS type, data3 AS label, min_match FROM view_data"
						+ " WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
				db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
						+ " date INTEGER, duration INTEGER, type INTEGER, name TEXT)");
				db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT,"
						+ " date INTEGER, body TEXT, type INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		switch (match(uri)) {
			case CONTACTS:
				// Only the columns of the contacts table exist here (_id, display_name, starred,
				// lookup, photo), so a projection or selection naming any other Contacts column
				// fails in SQLite, where the platform provider would answer it.
				return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
			case CONTACT_PHOTO:
				// Projection, selection and sort order are ignored: the cursor always has the
				// single photo column, with one row (photo null if none was set) for a known id
				// and no row for an unknown one.
				return db.rawQuery("SELECT photo AS " + Photo.PHOTO + " FROM contacts WHERE _id = ?",
						new String[]{uri.getPathSegments().get(1)});
			case DATA:
				return db.query("view_data", projection, selection, selectionArgs, null, null, sortOrder);
			case PHONES:
				return db.query("view_data", projection, and("mimetype = ?", selection),
						args(Phone.CONTENT_ITEM_TYPE, selectionArgs), null, null, sortOrder);
			case PHONES_FILTER:
				return db.query("view_data", projection, and("mimetype = ? AND min_match = ?", selection),
						args(Phone.CONTENT_ITEM_TYPE, minMatch(uri), selectionArgs), null, null, sortOrder);
			case PHONE_LOOKUP:
				return db.query("view_phone_lookup", projection, and("min_match = ?", selection),
						args(minMatch(uri), selectionArgs), null, null, sortOrder);
			case CALLS:
				return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
			case SMS:
				return db.query("sms", projection, selection, selectionArgs, null, null, sortOrder);
			default:
				throw new IllegalArgumentException("Unsupported query " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (match(uri)) {
			case RAW_CONTACTS: {
				// The given values are ignored, so account and other raw-contact columns are not
				// stored, and the lookup key is the plain form lookup-<id> rather than the
				// platform's opaque key.
				long id = db.insert("contacts", "display_name", new ContentValues());
				ContentValues lookup = new ContentValues();
				lookup.put("lookup", "lookup-" + id);
				db.update("contacts", lookup, "_id = ?", new String[]{String.valueOf(id)});
				return ContentUris.withAppendedId(uri, id);
			}
			case DATA:
				return ContentUris.withAppendedId(uri, insertData(db, values));
			case CALLS:
				if (!values.containsKey("name")) {
					values.put("name", contactName(db, values.getAsString("number")));
				}
				return ContentUris.withAppendedId(uri, db.insert("calls", null, values));
			case SMS:
				return ContentUris.withAppendedId(uri, db.insert("sms", null, values));
			default:
				throw new IllegalArgumentException("Unsupported insert " + uri);
		}
	}

	/**
	 * A name row names its contact; a photo row gives the contact its photo; a phone row gets the
	 * key that number lookups match on, and names a contact that has no name yet.
	 */
	private long insertData(SQLiteDatabase db, ContentValues values) {
		String contact = values.getAsString("raw_contact_id");
		String mimetype = values.getAsString("mimetype");
		ContentValues update = new ContentValues();
		if (Photo.CONTENT_ITEM_TYPE.equals(mimetype)) {
			update.put("photo", values.getAsByteArray(Photo.PHOTO));
			values.remove(Photo.PHOTO);
		} else if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
			update.put("display_name", values.getAsString(StructuredName.DISPLAY_NAME));
		} else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
			values.put("min_match", PhoneNumberUtils.toCallerIDMinMatch(values.getAsString(Phone.NUMBER)));
			db.execSQL("UPDATE contacts SET display_name = ? WHERE _id = ? AND display_name IS NULL",
					new Object[]{values.getAsString(Phone.NUMBER), contact});
		}
		if (update.size() > 0) {
			db.update("contacts", update, "_id = ?", new String[]{contact});
		}
		return db.insert("data", null, values);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (match(uri) != CONTACTS) {
			throw new IllegalArgumentException("Unsupported update " + uri);
		}
		return helper.getWritableDatabase().update("contacts", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (match(uri)) {
			case CONTACT_LOOKUP: {
				String[] key = {uri.getPathSegments().get(2)};
				db.delete("data", "raw_contact_id IN (SELECT _id FROM contacts WHERE lookup = ?)", key);
				return db.delete("contacts", "lookup = ?", key);
			}
			case CALLS:
				return db.delete("calls", selection, selectionArgs);
			default:
				throw new IllegalArgumentException("Unsupported delete " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		// Every URI reports a null MIME type here, where the platform's providers return the type
		// of each URI they serve.
		return null;
	}

	private static int match(Uri uri) {
		int code = MATCHER.match(uri);
		if (code == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return code;
	}

	/**
	 * Numbers match as the contacts provider matches them: on their last seven digits.
	 */
	private static String minMatch(Uri uri) {
		return PhoneNumberUtils.toCallerIDMinMatch(uri.getLastPathSegment());
	}

	private static String contactName(SQLiteDatabase db, String number) {
		try (Cursor c = db.query("view_phone_lookup", new String[]{"display_name"}, "min_match = ?",
				new String[]{PhoneNumberUtils.toCallerIDMinMatch(number)}, null, null, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	private static String and(String own, String selection) {
		return selection == null ? own : own + " AND (" + selection + ")";
	}

	private static String[] args(Object... parts) {
		ArrayList<String> all = new ArrayList<String>();
		for (Object part : parts) {
			if (part instanceof String[]) {
				all.addAll(Arrays.asList((String[]) part));
			} else if (part != null) {
				all.add((String) part);
			}
		}
		return all.toArray(new String[0]);
	}
}
