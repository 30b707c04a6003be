/*
 * Reads the device address book through the ContentResolver into one shared list of contact
 * models, each holding a list of numbers with a type label. The single instance is created when
 * the class loads, so every caller works on the same contactList. readContacts clears that list
 * and refills it with one model per contact, with numbers deduplicated after formatting.
 * getContacts appends one model per phone row without clearing. getAllContact returns whatever the
 * last read left in the list. getContactbyNumber is separate from the list: it looks up one
 * display name through PhoneLookup and falls back to the number it was given.
 */
package com.garbeza.magiccall.Helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;

import com.garbeza.magiccall.Model.CalloContactModel;
import com.garbeza.magiccall.Model.MultipleContactInfo;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MagiccallContactManager {

    private static MagiccallContactManager mMagiccallContactManager = new MagiccallContactManager();
    /**
     * Shared result list: readContacts clears and refills it, getContacts appends to it, and
     * getAllContact hands out this same object, so a list a caller holds changes on the next read.
     */
    private ArrayList<CalloContactModel> contactList = new ArrayList<>();
    private String TAG = "MagiccallContactManager";


    private MagiccallContactManager() {
    }

    public static MagiccallContactManager getInstance() {
        return mMagiccallContactManager;
    }

    /**
     * Returns the live list, not a copy; it is empty until readContacts or getContacts has run.
     */
    public ArrayList<CalloContactModel> getAllContact() {
        return contactList;
    }

    /**
     * Queries contacts sorted by name, then for each contact that has a phone number runs a second
     * query on the phone table filtered by that contact's _ID, building one model per contact with
     * all its numbers. Contacts whose HAS_PHONE_NUMBER is 0 are left out entirely.
     */
    public ArrayList<CalloContactModel> readContacts(Context context) {


        DebugLogManager.getInstance().logsForDebugging(TAG, "Contact read start");
        AppSharedPreferences.getInstance().getBoolValueForKey(context, "isContactSynced");
        // Clearing first means a second call replaces the previous results rather than adding to
        // them.
        if (contactList != null)
            contactList.clear();

        ContentResolver cr = null;
        if (context != null) cr = context.getContentResolver();
        // Sorting on upper(DISPLAY_NAME) makes the order case-insensitive, so "alice" and "Alice"
        // sort together, ahead of "Bob".
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                "upper(" + ContactsContract.Contacts.DISPLAY_NAME + ") ASC");


        if (cursor != null && (cursor.getCount() > 0)) {

            while (cursor.moveToNext()) {
                String id = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts._ID));

                String name = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));

                // The column comes back as text and is parsed; any positive value means at least
                // one phone row exists for the contact.
                int hasPhoneNumber = Integer.parseInt(cursor.getString(
                        cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));

                if (hasPhoneNumber > 0) {
                    CalloContactModel model = new CalloContactModel();
                    model.setContactId(id);
                    model.setName(name);

                    // One extra query per contact; the selection binds id as an argument rather
                    // than splicing it into the SQL text.
                    Cursor phoneCursor = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id},
                            null);

                    // Skips numbers already added for this contact
                    Set<String> phoneNumbers = new HashSet<>();
                    ArrayList<MultipleContactInfo> multiplecontactInfoList = new ArrayList<>();
                    while (phoneCursor != null && phoneCursor.moveToNext()) {

                        MultipleContactInfo multipleContactInfo = new MultipleContactInfo();
                        String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Numbers are compared after CallOBaseUtils.formattedNumber, so two raw
                        // rows that format to the same string count as one. A null or empty number
                        // skips formatting and is compared as it is.
                        if (phone != null && !phone.isEmpty()) phone = CallOBaseUtils.formattedNumber(phone);
                        // The first row seen for a number keeps its type label; for example, if
                        // the same formatted number appears as TYPE_MOBILE and then as TYPE_WORK,
                        // only one entry, labelled "Mobile", is stored.
                        if (!phoneNumbers.contains(phone)) {
                            phoneNumbers.add(phone);
                            multipleContactInfo.setNumber(phone);
                            int type = phoneCursor.getInt(phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE));
                            String numberType;
                            // Only home, mobile, work, work fax and home fax get their own label;
                            // every other type constant, including custom types, becomes "Other".
                            switch (type) {
                                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                    numberType = "Home";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                    numberType = "Mobile";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                    numberType = "Work";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                                    numberType = "Work Fax";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                                    numberType = "Home Fax";
                                    break;
                                default:
                                    numberType = "Other";
                                    break;
                            }
                            multipleContactInfo.setNumberType(numberType);
                            multiplecontactInfoList.add(multipleContactInfo);
                        }
                    }
                    model.setList(multiplecontactInfoList);


                    // Runs once for each contact that has a number, clearing the refresh flag;
                    // when no contact has a number, the flag is left as it was.
                    AppSharedPreferences.getInstance().setIsContactRefreshRequired(context, false);
                    contactList.add(model);
                    phoneCursor.close();
                }
            }

        }
        // Also closes a cursor that returned zero rows, which skipped the loop above.
        if (cursor != null) cursor.close();
        DebugLogManager.getInstance().logsForDebugging(TAG, "Contact read finish");
        return contactList;
    }

    /**
     * Resolves a number to a display name through PhoneLookup's filter URI, which matches by phone
     * number rather than by exact text. The first matching row wins. The input number itself is
     * returned when nothing matches or the query yields no cursor, so an unsaved number comes back
     * unchanged.
     */
    public String getContactbyNumber(String phoneNumber) {
        Uri uri;
        String name = phoneNumber;
        String[] projection = new String[]{
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup._ID};

        // Uri.encode escapes characters such as '+' and '#' so the number survives as a single
        // path segment.
        uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        Cursor cursor =
                MyAppContext.getInstance().getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                DebugLogManager.getInstance().logsForDebugging(TAG, "Started uploadcontactphoto: Contact Found @ " + phoneNumber);
                DebugLogManager.getInstance().logsForDebugging(TAG, "Started uploadcontactphoto: Contact name  = " + name);
            } else {
                DebugLogManager.getInstance().logsForDebugging(TAG, "Contact Not Found @ " + phoneNumber);
            }
            cursor.close();
        }
        return name;
    }

    /**
     * Reads the phone data table in one query and adds one model per phone row to contactList
     * without clearing it first. A contact with two numbers therefore yields two models, and
     * calling this after readContacts leaves both sets of results in the list.
     */
    public void getContacts() {
        String[] projection;


        projection = new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER};


        long startTime = SystemClock.uptimeMillis();
        // The selection is just the HAS_PHONE_NUMBER column name, which SQLite treats as true for
        // any non-zero value; rows are sorted by display name.
        Cursor phones = MyAppContext.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.PhoneLookup._ID, ContactsContract.CommonDataKinds.Phone._ID}, ContactsContract.Contacts.HAS_PHONE_NUMBER, null, ContactsContract.PhoneLookup.DISPLAY_NAME + " ASC");
        phones.moveToFirst();


        while (!phones.isAfterLast()) {

            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // This _ID belongs to the phone data row, not to the contact, so it differs from the
            // contact ids that readContacts stores.
            String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            CalloContactModel model = new CalloContactModel();
            model.setContactId(id);
            model.setName(name);
            MultipleContactInfo info = new MultipleContactInfo();
            ArrayList<MultipleContactInfo> list = new ArrayList<>();
            // The number is stored raw, with no formatting, no deduplication and no type label,
            // unlike the entries readContacts builds.
            info.setNumber(phoneNumber);

            list.add(info);
            model.setList(list);


            contactList.add(model);
            phones.moveToNext();
        }

        phones.close();
        DebugLogManager.getInstance().logsForDebugging(TAG, "Contacts -" + contactList.size());
        // Elapsed time comes from uptimeMillis, a monotonic clock that wall-clock changes don't
        // affect.
        long endTime = SystemClock.uptimeMillis();
        DebugLogManager.getInstance().logsForDebugging("END", "TimeForContacts " + (endTime - startTime) + " ms");


    }


}
