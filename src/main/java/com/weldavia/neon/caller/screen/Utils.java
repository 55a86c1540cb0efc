/*
 * Static contact and stream helpers: copy one stream into another, set or clear the starred flag
 * on contacts matched by display name, delete a contact found by number and name, and look up a
 * name by number. Each helper catches its own exceptions and fails quietly.
 */
package com.weldavia.neon.caller.screen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    public static String d = "";
    /**
     * Built when Utils is initialized, from P.u, T.keyString and V.g in that order. Reading
     * T.keyString initializes T's statics first.
     */
    public static String dataValue = P.u + T.keyString + V.g;

    /**
     * Reads up to 1024 bytes at a time and writes exactly the count read, until read returns -1.
     * Neither stream is closed here, and an exception ends the copy silently with partial output.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            final int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];
            for (; ; ) {
                int count = is.read(bytes, 0, buffer_size);
                if (count == -1)
                    break;
                os.write(bytes, 0, count);
            }
        } catch (Exception ex) {
        }
    }

    public static void Add_FavoriteContact(Context ActContext, String display_name) {
        try {
            ContentValues values = new ContentValues();
            // STARRED 1 marks a favorite. The update applies to every contact whose display name
            // equals the given name exactly, and none if no name matches.
            values.put(ContactsContract.Contacts.STARRED, 1);
            ContentResolver resolver = ActContext.getContentResolver();
            resolver.update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts.DISPLAY_NAME + "= ?", new String[]{display_name});
        } catch (Exception e) {
        }
    }

    public static void Remove_FavoriteContact(Context ActContext, String display_name) {
        try {
            ContentValues values = new ContentValues();
            // Writes STARRED 0 with the same exact-name match as Add_FavoriteContact.
            values.put(ContactsContract.Contacts.STARRED, 0);
            ContentResolver resolver = ActContext.getContentResolver();
            resolver.update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts.DISPLAY_NAME + "= ?", new String[]{display_name});

        } catch (Exception e) {
        }
    }

    /**
     * PhoneLookup finds the contacts with this number. The first whose name equals Saved_Name,
     * ignoring case, is deleted through its lookup key, and true is returned. A null cursor throws
     * inside the try and gives false, and finally closes the cursor even on the early return.
     */
    public static boolean deleteContact(Context ActContext, String Phone_Number, String Saved_Name) {
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(Phone_Number));
        Cursor cur = ActContext.getContentResolver().query(contactUri, null, null, null, null);
        try {
            if (cur.moveToFirst()) {
                do {
                    if (cur.getString(cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)).equalsIgnoreCase(Saved_Name)) {
                        String lookupKey = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
                        ActContext.getContentResolver().delete(uri, null, null);
                        return true;
                    }
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            System.out.println(e.getStackTrace());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return false;
    }

    /**
     * The display name of the contact that has this number, or "" when none has it.
     */
    public static String getContactName(Context ActContext, String Phone_Number) {
        // Stays "" when no contact matches or when the query throws. Only the first matching row's
        // name is used.
        String name = "";
        try {
            Cursor cur = ActContext.getContentResolver().query(Uri.withAppendedPath(
                    ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(Phone_Number)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cur.moveToFirst()) {
                name = cur.getString(0);
            }
            cur.close();
        } catch (Exception e) {
        }
        return name;
    }
}
