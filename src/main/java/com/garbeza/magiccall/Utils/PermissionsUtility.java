/*
 * Checks and requests Android runtime permissions through the Activity passed to the constructor.
 * An enum picks one permission for single checks and prompts, and each has its own request code.
 * checkAndRequestPermissions takes raw permission strings, drops those already granted and
 * requests the rest under the caller's code. Grant results then come back through the Activity's
 * permission callback with that same request code.
 */
package com.garbeza.magiccall.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionsUtility {


    /**
     * P_READ_PHONE_STATE has no case in either switch below, so checking it returns false and
     * asking for it does nothing.
     */
    public enum Permissions {
        P_CONTACT,
        P_PHONE_STATE,
        P_EXTERNAL_STORAGE,
        P_AUDIO,
        P_READ_PHONE_STATE
    }

    /**
     * Only the Activity constructor sets activity, and every method below reads it; only
     * checkAndRequestPermissions tests it for null first.
     */
    Activity activity;
    Context ctx;

    public PermissionsUtility(Activity activity) {
        this.activity = activity;
    }

    public PermissionsUtility(Context context) {
        ctx = context;
    }


    /**
     * Asks the PackageManager about this app's own package, which reports the granted state
     * without prompting the user; each matching case returns true and every other path falls
     * through to false.
     */
    public boolean checkPermissions(Permissions permissionType) {
        switch (permissionType) {
            case P_CONTACT:
                if (activity.getPackageManager().checkPermission(Manifest.permission.READ_CONTACTS, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;
            case P_PHONE_STATE:
                if (activity.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;
            case P_EXTERNAL_STORAGE:
                if (activity.getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;
            case P_AUDIO:
                if (activity.getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Each enum value uses its own request code (100, 200, 300 or 400) so that the result callback
     * can tell which single permission was answered.
     */
    public void askPermissions(Permissions permissionType) {
        switch (permissionType) {
            case P_CONTACT:
                String[] permissions = {Manifest.permission.READ_CONTACTS};
                ActivityCompat.requestPermissions(activity, permissions, 100);
                break;
            case P_PHONE_STATE:
                String[] permissions1 = {Manifest.permission.READ_PHONE_STATE};
                ActivityCompat.requestPermissions(activity, permissions1, 200);
                break;
            case P_EXTERNAL_STORAGE:
                String[] permissions2 = {Manifest.permission.READ_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(activity, permissions2, 300);
                break;
            case P_AUDIO:
                String[] permissions3 = {Manifest.permission.RECORD_AUDIO};
                ActivityCompat.requestPermissions(activity, permissions3, 400);
                break;
            default:
                break;
        }
    }



    /**
     * Filters the given permissions down to those not yet granted and asks for them together under
     * the caller's requestType; null or empty input requests nothing.
     */
    public void checkAndRequestPermissions(ArrayList<String> permissions, int requestType) {
        if (activity != null) {
            ArrayList<String> permissionsToRequest = new ArrayList<String>();
            if (permissions != null && permissions.size() > 0) {
                for (int i = 0; i < permissions.size(); i++) {
                    if (activity.getPackageManager().checkPermission(permissions.get(i), activity.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                        permissionsToRequest.add(permissions.get(i));
                    }
                }
                // The array is sized to the filtered list, so three permissions with one already
                // granted give a two-element request.
                String[] permissionsArray = permissionsToRequest.toArray(new String[permissionsToRequest.size()]);
                ActivityCompat.requestPermissions(activity, permissionsArray, requestType);
            }
        }
    }
}
