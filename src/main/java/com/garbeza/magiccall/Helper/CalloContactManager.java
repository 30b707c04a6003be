/*
 * Loads phone-book contacts from the Android contacts provider into one shared list of
 * CalloContactModel entries, each holding its phone numbers as MultipleContactInfo items.
 * readContacts rebuilds the list one contact at a time with a per-contact phone query. getContacts
 * appends to it from a single flat phone query. getAllContact hands out that same list.
 * getContactbyNumber runs a separate lookup that maps a number to a display name.
 */
package com.garbeza.magiccall.Helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.Log;

import com.garbeza.magiccall.Model.CalloContactModel;
import com.garbeza.magiccall.Model.MultipleContactInfo;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * This class provides operations for getting contacts info from phone book
 */
public class CalloContactManager {

    /**
     * Eagerly created singleton, so every caller of getInstance shares the same contactList.
     */
    private static CalloContactManager mCalloContactManager = new CalloContactManager();
    /**
     * Filled by readContacts and getContacts and returned directly by getAllContact and
     * readContacts, so callers hold the live list and see later clears and additions.
     */
    private ArrayList<CalloContactModel> contactList;
    private String TAG = CalloContactManager.class.getSimpleName();

    public static CalloContactManager getInstance() {
        return mCalloContactManager;
    }

    private CalloContactManager() {
        contactList = new ArrayList<>();
    }


    /**
     * This method is used for getting all contact
     *
     * @return Array List of {CalloContactModel}
     */
    public ArrayList<CalloContactModel> getAllContact( ) {
        // Returns the shared list itself, which stays empty until readContacts or getContacts has
        // run.
        return contactList;
    }


    /**
     * Rebuilds contactList from the provider and returns it, listing only contacts that have at
     * least one phone number, each with its numbers deduplicated after formatting.
     */
    public ArrayList<CalloContactModel> readContacts(Context context) {
        Log.i(TAG, "Contact read start");
        AppSharedPreferences.getInstance().getBoolValueForKey(context, "isContactSynced");

        // Clearing first makes a repeated read replace the previous contents instead of appending
        // to them.
        if (contactList != null) {
            contactList.clear();
        }

        // The resolver comes from the application-wide context, not from the context parameter.
        Context appContext = CalloApp.getContext();
        ContentResolver cr = null;
        if (appContext != null) {
            cr = appContext.getContentResolver();
        }
        // Sorting on upper(DISPLAY_NAME) orders names case-insensitively, so "alice" and "Alice"
        // sort together.
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, "upper(" + ContactsContract.Contacts.DISPLAY_NAME + ") ASC");
        if (cur != null && cur.getCount() > 0) {
            while (cur.moveToNext()) {

                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // HAS_PHONE_NUMBER comes back as a string and is parsed. A contact with 0 is
                // skipped entirely and gets no model.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    CalloContactModel contact = new CalloContactModel();
                    contact.setContactId(id);
                    contact.setName(name);

                    // Runs one extra query per contact to fetch all its phone rows by CONTACT_ID.
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);

                    ArrayList<MultipleContactInfo> multipleContactInfoArrayList = new ArrayList<>();
                    // Tracks the formatted numbers already taken for this contact, so repeats of
                    // the same number are dropped.
                    HashSet contactNumberHashSet = new HashSet();
                    while (pCur != null && pCur.moveToNext()) {

                        MultipleContactInfo multipleContactInfo = new MultipleContactInfo();
                        String phoneNo = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Only non-empty numbers are formatted. A null or empty number is kept as
                        // is and can still be added once.
                        if (phoneNo != null && !phoneNo.isEmpty())
                            phoneNo = CallOBaseUtils.formattedNumber(phoneNo);
                        // When two rows format to the same string, only the first is kept, along
                        // with its type label.
                        if (!contactNumberHashSet.contains(phoneNo)) {
                            contactNumberHashSet.add(phoneNo);
                            multipleContactInfo.setNumber(phoneNo);

                            switch (pCur.getInt(pCur
                                    .getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE))) {
                                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                    multipleContactInfo.setNumberType("Home");
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                    multipleContactInfo.setNumberType("Mobile");
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                    multipleContactInfo.setNumberType("Work");
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                                    multipleContactInfo.setNumberType("Work Fax");
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                                    multipleContactInfo.setNumberType("Home Fax");
                                    break;
                                // TYPE_OTHER and any type not listed above both map to "Other".
                                case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                                default:
                                    multipleContactInfo.setNumberType("Other");
                                    break;
                            }
                            multipleContactInfoArrayList.add(multipleContactInfo);
                        }
                    }
                    contact.setList(multipleContactInfoArrayList);

                    // The refresh flag is cleared each time a contact with a phone number is
                    // added. If no contact qualifies, the flag is left untouched.
                    AppSharedPreferences.getInstance().setIsContactRefreshRequired(appContext, false);
                    contactList.add(contact);
                    // Each phone cursor is closed before moving on, so at most one stays open at a
                    // time.
                    pCur.close();
                }
            }
        }
        if (cur != null) {
            cur.close();
        }
        Log.i(TAG, "Contact read finish");
        return contactList;
    }


    public String getContactbyNumber(String number) {
        // Starts from the input, so the number itself comes back when there is no match or the
        // query returns no cursor.
        String name = number;
        String stringColumn[] = new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID};
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        ContentResolver cr = CalloApp.getContext().getContentResolver();
        Cursor cursor = cr.query(uri, stringColumn, null, null, null);
        if (cursor != null) {
            // Only the first matching row is used when several contacts share the number.
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                Log.v(TAG, "Started uploadcontactphoto: Contact Found @ " + number);
                Log.v(TAG, "Started uploadcontactphoto: Contact name  = " + name);
            } else {
                Log.v(TAG, "Contact Not Found @ " + number);
            }
            cursor.close();
        }
        return name;
    }

    /**
     * Appends to contactList without clearing it, using one query over all phone rows. A contact
     * with two numbers becomes two models, each holding a one-entry list with no type label and no
     * dedup. Calling it after readContacts therefore adds duplicate entries.
     */
    public void getContacts() {
        String contactId = ContactsContract.Contacts._ID;
        String displayName = ContactsContract.Contacts.DISPLAY_NAME;
        String hasPhoneNumber = ContactsContract.Contacts.HAS_PHONE_NUMBER;


        // uptimeMillis measures elapsed time for the debug log and does not jump when the wall
        // clock changes.
        long startTime = SystemClock.uptimeMillis();

        Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;
        String DISPLAY_NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
        String id = ContactsContract.CommonDataKinds.Phone._ID;

        Cursor cursor = CalloApp.getContext().getContentResolver().query(
                PhoneCONTENT_URI,
                new String[]{NUMBER, DISPLAY_NAME, contactId, id},
                hasPhoneNumber,
                null,
                DISPLAY_NAME + " ASC"
        );

        // Moving to the first row and looping until isAfterLast visits each row once. With an
        // empty result the loop body never runs.
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {

            String number = cursor.getString(cursor.getColumnIndex(NUMBER));
            String name = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME));
            String contactId1 = cursor.getString(cursor.getColumnIndex(contactId));
            CalloContactModel contact = new CalloContactModel();
            contact.setContactId(contactId1);
            contact.setName(name);
            MultipleContactInfo multipleContactInfo = new MultipleContactInfo();
            ArrayList<MultipleContactInfo> multipleContactInfoArrayList = new ArrayList<>();

            multipleContactInfo.setNumber(number);
            multipleContactInfoArrayList.add(multipleContactInfo);
            contact.setList(multipleContactInfoArrayList);
            contactList.add(contact);

            cursor.moveToNext();
        }


        cursor.close();


        // Logs the size of the whole shared list, which also counts any entries that were already
        // there before this call.
        DebugLogManager.getInstance().logsForDebugging(TAG, "Contacts -" + contactList.size());

        long endTime = SystemClock.uptimeMillis();
        DebugLogManager.getInstance().logsForDebugging("END", "TimeForContacts " + (endTime - startTime) + " ms");

    }
}
