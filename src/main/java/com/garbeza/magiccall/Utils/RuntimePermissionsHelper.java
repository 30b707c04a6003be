/*
 * Keeps a lazily created singleton that checks one runtime permission at a time, chosen by an
 * index into a fixed permission table. When the permission is missing, it asks the user through
 * ActivityCompat with that same index as the request code. When it is present, it logs through
 * DebugLogManager. The class extends AppCompatActivity, but getInstance builds it with a private
 * constructor, so the shown code uses it only as a plain helper object.
 */
package com.garbeza.magiccall.Utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionsHelper extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{

    /**
     * Codes 0 to 12 double as indices into STR_ARRAY_ALL_NEEDED_PERMISSIONS. For example,
     * MY_PERMISSIONS_REQUEST_FOR_READ_MIC (1) selects RECORD_AUDIO, and code 12 selects
     * RECORD_AUDIO again. MY_PERMISSIONS_REQUEST_FOR_MULTIPLE (1000) is outside the table's 13
     * entries.
     */
    public static final int MY_PERMISSIONS_REQUEST_FOR_READ_CONTACT = 0;
    public static final int MY_PERMISSIONS_REQUEST_FOR_MULTIPLE = 1000;
    public static final int MY_PERMISSIONS_REQUEST_FOR_READ_MIC = 1;
    public static final int MY_PERMISSIONS_REQUEST_FOR_VIBRATE = 2;
    public static final int MY_PERMISSIONS_REQUEST_FOR_BLUETOOTH = 3;
    public static final int MY_PERMISSIONS_REQUEST_FOR_WAKE_LOCK = 4;
    public static final int MY_PERMISSIONS_REQUEST_FOR_READ_PHONE_STATE = 5;
    public static final int MY_PERMISSIONS_REQUEST_FOR_DISABLE_KEY_GAURD = 6;
    public static final int MY_PERMISSIONS_REQUEST_FOR_READ_EXTERNAL_STORAGE = 7;
    public static final int MY_PERMISSIONS_REQUEST_FOR_WRITE_EXTERNAL_STOREG= 8;
    public static final int MY_PERMISSIONS_REQUEST_FOR_WRITE_CONTACT = 9;
    public static final int MY_PERMISSIONS_REQUEST_FOR_CAMERA = 10;
    public static final int MY_PERMISSIONS_REQUEST_FOR_CALL_PHONE = 11;
    public static final int MY_PERMISSIONS_REQUEST_FOR_RECORD_AUDIO = 12;


    /**
     * Index-aligned with STR_ARRAY_ALL_NEEDED_PERMISSIONS, with 13 entries each, so both arrays
     * must change together to keep a key paired with its permission.
     */
    public static String[] mPermissionKeys =
            {
                    "readContact",
                    "recordAudio",
                    "vibrate",
                    "bluetooth",
                    "wakeLock",
                    "readPhoneState",
                    "disableKeyguard",
                    "readexternalstorage",
                    "writeexternalstorage",
                    "writecontacts",
                    "camera",
                    "callphone",
                    "recordCallAudio"
            };

    /**
     * Array of needed permission the app are gonna take from user at run time.
     */
    public static String[] STR_ARRAY_ALL_NEEDED_PERMISSIONS =
            {
                    Manifest.permission.READ_CONTACTS, // readContact
                    Manifest.permission.RECORD_AUDIO, // recordAudio
                    Manifest.permission.VIBRATE, // vibrate
                    Manifest.permission.BLUETOOTH, // bluetooth
                    Manifest.permission.WAKE_LOCK, // wakeLock
                    Manifest.permission.READ_PHONE_STATE, // readPhoneState
                    Manifest.permission.DISABLE_KEYGUARD, // disableKeyguard
                    Manifest.permission.READ_EXTERNAL_STORAGE, // readexternalstorage
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, // writeexternalstorage
                    Manifest.permission.WRITE_CONTACTS, // writecontacts
                    Manifest.permission.CAMERA, // camera
                    Manifest.permission.CALL_PHONE , // call Phone
                    Manifest.permission.RECORD_AUDIO // Record Audio
            };

    /**
     * Accumulates every permission found missing by verifySingleRuntimePermission. The shown code
     * only appends to it, so repeated calls for the same permission add duplicates.
     */
    List<String> mListPermissionsRemaining = new ArrayList<String>();
    /**
     * This static array is replaced on each request, so it holds only the most recently requested
     * permission.
     */
    public static String[] mArraySinglePermission;

    static final String LOG_TAG = RuntimePermissionsHelper.class.getSimpleName();

    private static RuntimePermissionsHelper mInstance = null;

    /**
     * The first call creates the instance, and every later call returns that same object, along
     * with its accumulated mListPermissionsRemaining.
     */
    public static RuntimePermissionsHelper getInstance(){

        // If instance of this class is null then create its new instance.
        if (mInstance == null) {
            mInstance = new RuntimePermissionsHelper();
        }

        // Return the singleton instance.
        return mInstance;
    }

    private RuntimePermissionsHelper(){}

    /**
     * Returns true when the permission at index nRequestCode is already granted. Otherwise it
     * starts an asynchronous request and returns false; the user's answer reaches the given
     * activity's onRequestPermissionsResult under nRequestCode. For example, 5 checks
     * READ_PHONE_STATE and requests it with code 5. Any index outside 0 to 12, including 1000,
     * throws ArrayIndexOutOfBoundsException.
     */
    public Boolean verifySingleRuntimePermission(AppCompatActivity appCompatActivity, int nRequestCode)
    {
        if (ActivityCompat.checkSelfPermission
                (appCompatActivity, STR_ARRAY_ALL_NEEDED_PERMISSIONS[nRequestCode]) != PackageManager.PERMISSION_GRANTED) {

            mListPermissionsRemaining.add(STR_ARRAY_ALL_NEEDED_PERMISSIONS[nRequestCode]);

            mArraySinglePermission = new String[1];
            mArraySinglePermission[0] = STR_ARRAY_ALL_NEEDED_PERMISSIONS[nRequestCode];

            // The activity passed in, not this helper, receives the result callback, so that
            // activity must handle the request code.
            ActivityCompat.requestPermissions(appCompatActivity , mArraySinglePermission, nRequestCode);

            return false;
        }
        // This line is reached only when the permission is already granted, so no request is made.
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Permission is granted for " +
                STR_ARRAY_ALL_NEEDED_PERMISSIONS[nRequestCode]);

        return true;
    }
}
