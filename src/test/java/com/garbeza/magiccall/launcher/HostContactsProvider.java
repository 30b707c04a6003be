// Stand-in for the host's contacts provider (ContactsContract, authority com.android.contacts): not the real
// provider; Robolectric has none. It keeps the phone numbers a person or a test adds and answers the app's own
// queries with them: the phone list (Phone.CONTENT_URI, with the app's selection and sort order), the contact
// list (Contacts.CONTENT_URI: one contact for each number added) and the lookup of a name by number
// (PhoneLookup.CONTENT_FILTER_URI).
package com.garbeza.magiccall.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;

public class HostContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** Gives the app's content resolver this provider for the contacts authority. */
    public static HostContactsProvider install() {
        return Robolectric.setupContentProvider(HostContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /** Adds a contact with one phone number, as the person would in the device's contacts. */
    public static void addContact(android.content.ContentResolver resolver, String name, String number) {
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, " + Phone.DISPLAY_NAME + " TEXT, "
                + Phone.NUMBER + " TEXT, " + Phone.TYPE + " INTEGER, " + Phone.MIMETYPE + " TEXT, " + Phone.CONTACT_ID + " INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(Phone.MIMETYPE)) row.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        long id = db.insert("data", null, row);
        db.execSQL("UPDATE data SET " + Phone.CONTACT_ID + " = _id WHERE _id = ?", new Object[] {id});
        return Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(id));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        if (path.startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.getPath() + "/")) {
            String number = uri.getLastPathSegment();
            MatrixCursor found = new MatrixCursor(projection);
            try (Cursor c = db.query("data", new String[] {Phone.DISPLAY_NAME, Phone.NUMBER}, Phone.MIMETYPE + " = ?",
                    new String[] {Phone.CONTENT_ITEM_TYPE}, null, null, null)) {
                while (c.moveToNext()) {
                    if (!PhoneNumberUtils.compare(c.getString(1), number)) continue;
                    Object[] row = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        if (projection[i].equals(ContactsContract.PhoneLookup.DISPLAY_NAME)) row[i] = c.getString(0);
                        else if (projection[i].equals(ContactsContract.PhoneLookup.NUMBER)) row[i] = c.getString(1);
                    }
                    found.addRow(row);
                }
            }
            return found;
        }
        if (path.equals(ContactsContract.Contacts.CONTENT_URI.getPath())) {
            return db.rawQuery("SELECT " + Phone.CONTACT_ID + " AS " + ContactsContract.Contacts._ID + ", "
                    + Phone.DISPLAY_NAME + ", 1 AS " + ContactsContract.Contacts.HAS_PHONE_NUMBER + " FROM data WHERE "
                    + Phone.MIMETYPE + " = ?" + (sortOrder == null ? "" : " ORDER BY " + sortOrder),
                    new String[] {Phone.CONTENT_ITEM_TYPE});
        }
        if (path.equals(Phone.CONTENT_URI.getPath())) {
            String where = (selection == null ? "" : "(" + selection + ") AND ") + Phone.MIMETYPE + " = ?";
            String[] whereArgs = args == null ? new String[1] : java.util.Arrays.copyOf(args, args.length + 1);
            whereArgs[whereArgs.length - 1] = Phone.CONTENT_ITEM_TYPE;
            return db.query("data", projection, where, whereArgs, null, null, sortOrder);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
