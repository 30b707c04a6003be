/*
 * Runs a phone keypad screen where the user types a number, and hands it to CallingActivity once
 * the app has contact, microphone and call permissions. Keypad taps and long presses edit
 * numEditText. checkNumberLength and the TextWatcher show the clear and save buttons and switch
 * the call button on or off. On a call press, onClick looks up a contact name and stores the
 * target in bPartyNo and bPartyName. It then requests permissions through permissionsLauncher,
 * whose callback reads those same fields to dial or to show a settings snackbar. permissionsList
 * is shared state: onCreate seeds it and each launcher result replaces it, so it changes what the
 * next call press requests.
 */
package com.garbeza.magiccall.Activities;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.garbeza.magiccall.Helper.MagiccallContactManager;
import com.garbeza.magiccall.Model.Message;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.Utils.CallOBaseUtils;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class DialerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Prefix passed to DebugLogManager for this screen's permission and paste logs.
     */
    private final String TAG = "DialerActivity::";
    /**
     * Request code the snackbar's settings action passes to startActivityForResult.
     */
    private static final int CODE_SETTINGS_PERMISSION = 332;
    private int PERMISSIONS_REQUEST_CODE = 1240;

    /**
     * View vatiables
     **/
    AppCompatEditText numEditText;
    AppCompatImageView btnaddnum, btnclearnum, btndialerCall;
    AppCompatButton btnzero, btnstar;
    /**
     * bPartyNo and bPartyName carry the number and name chosen in onClick until the permission
     * callback or askForPermissions calls checkAndInitiateCall with them.
     */
    private ArrayList<String> toReqPermissions;
    public String bPartyName = "", bPartyNo = "";
    DebugLogManager logManager;
    LinearLayout zeroplusLayout;
    int permissionsCount = 0;
    ArrayList<String> permissionsList;
    /**
     * Full permission set for a call; onCreate copies it into permissionsList, so the first call
     * press asks for all three.
     */
    String[] permissionsStr = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CALL_PHONE
    };

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires registration before the STARTED state.
     */
    ActivityResultLauncher<String[]> permissionsLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                // Each result is checked by its own permission name. Permissions whose rationale
                // can still be shown are gathered for another request.
                // Denials without a rationale only raise permissionsCount.
                permissionsList = new ArrayList<>();
                // permissionsList is replaced here, so it no longer holds the full set. If no
                // permission qualifies for a rationale, the list stays empty and the next call
                // press goes straight to the granted check in askForPermissions.
                permissionsCount = 0;
                for (String permission : result.keySet()) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        permissionsList.add(permission);
                    }else {
                        if (!hasPermission(DialerActivity.this, permission))
                            permissionsCount++;
                    }
                }

                // Both later branches end the same way: dial only when CALL_PHONE, RECORD_AUDIO
                // and READ_CONTACTS are all granted, otherwise offer the settings snackbar.
                if (permissionsList.size() > 0)
                    //Some permissions are denied and can be asked again.
                    askForPermissions(permissionsList);
                else if (permissionsCount > 0)
                    if (hasCallPhoneStatePermission()&&hasMicPermission()&&hasContactsPermission())
                        checkAndInitiateCall(bPartyNo, bPartyName);
                    else
                        openSnackbar();
                else
                    //All permissions are granted.
                    if (hasCallPhoneStatePermission()&&hasMicPermission()&&hasContactsPermission())
                        checkAndInitiateCall(bPartyNo, bPartyName);
                    else
                        openSnackbar();
            }
    );
    public Snackbar snackBar;

    /**
     * Builds the keypad, seeds the permission list and logs a keypad-opened event to Firebase and
     * Branch before wiring the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the system keyboard at start; setShowSoftInputOnFocus(false) later keeps it
        // hidden, so only the on-screen keypad enters digits.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.new_activity_dialer);
        MyAppContext.setInstance("DialerActivity", this);
        logManager = DebugLogManager.getInstance();
        permissionsList = new ArrayList<>();
        permissionsList.addAll(Arrays.asList(permissionsStr));

        numEditText = findViewById(R.id.numedittext);
        btnclearnum = findViewById(R.id.clearnumber);
        btnaddnum = findViewById(R.id.savenumber);
        btndialerCall = findViewById(R.id.dialercallbtn);
        btnzero = findViewById(R.id.btnzero);
        btnstar = findViewById(R.id.btnStar);
        CalloApp.currentActivity = "DialerActivity";
        zeroplusLayout = findViewById(R.id.pluszero);
        // The call button starts dimmed and has no click listener until enableCall attaches this
        // activity as its listener.
        btndialerCall.setAlpha(0.4f);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("Keypad_Opened", null);
        Branch.getInstance().userCompletedAction("Keypad_Opened");
        setOnBtnClickListner();
    }

    /**
     * Wires the field, every keypad key and the long-press shortcuts; onCreate calls it after all
     * views are found.
     */
    private void setOnBtnClickListner() {
        numEditText.setCursorVisible(true);
        numEditText.setFocusable(true);
        numEditText.requestFocus();
        // The field keeps focus and a visible cursor for pasting and selection, but never opens
        // the soft keyboard.
        numEditText.setShowSoftInputOnFocus(false);
        numEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text change that leaves more than five characters enables calling, including
                // setText from paste or long presses that skip checkNumberLength. This watcher
                // never disables the button.
                if (s.length() > 5)
                    enableCall();

            }
        });

        findViewById(R.id.btn1).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);
        findViewById(R.id.btn3).setOnClickListener(this);
        findViewById(R.id.btn4).setOnClickListener(this);
        findViewById(R.id.btn5).setOnClickListener(this);
        findViewById(R.id.btn6).setOnClickListener(this);
        findViewById(R.id.btn7).setOnClickListener(this);
        findViewById(R.id.btn8).setOnClickListener(this);
        findViewById(R.id.btn9).setOnClickListener(this);
        findViewById(R.id.btnStar).setOnClickListener(this);
        findViewById(R.id.pluszero).setOnClickListener(this);
        findViewById(R.id.btnzero).setOnClickListener(this);
        findViewById(R.id.btnhash).setOnClickListener(this);
        zeroplusLayout.setOnClickListener(this);
        btnaddnum.setOnClickListener(this);
        btnclearnum.setOnClickListener(this);
        // Long press on clear empties the field, hides both clear and save, and disables calling
        // in one step.
        btnclearnum.setOnLongClickListener(view -> {
            numEditText.setText("");
            numEditText.setSelection(numEditText.getText().length());
            btnclearnum.setVisibility(View.INVISIBLE);
            btnaddnum.setVisibility(View.INVISIBLE);
            disableCall();
            return true;
        });
        // Long press on zero appends "+" through setText. The watcher then enables calling only if
        // the new text is over five characters.
        btnzero.setOnLongClickListener(view -> {
            String entereddigits = numEditText.getText().toString();
            entereddigits = entereddigits + "+";
            numEditText.setText(entereddigits);
            btnclearnum.setVisibility(View.VISIBLE);
            return true;
        });
        // The onClick switch has no btnStar case, so this long press is how "*" reaches the field.
        btnstar.setOnLongClickListener(view -> {
            String entereddigits = numEditText.getText().toString();
            entereddigits = entereddigits + "*";
            numEditText.setText(entereddigits);
            btnclearnum.setVisibility(View.VISIBLE);
            return true;
        });
        // Same "+" shortcut as the zero key, for the layout that wraps it.
        zeroplusLayout.setOnLongClickListener(view -> {
            String entereddigits = numEditText.getText().toString();
            entereddigits = entereddigits + "+";
            numEditText.setText(entereddigits);
            btnclearnum.setVisibility(View.VISIBLE);
            return true;
        });
    }

    /**
     * Adds a "Paste" item, then pastes the clipboard into the field at once while the menu is
     * being built. The text is filtered through getOnlyNumbers and the cursor is moved to the end.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, v.getId(), 0, "Paste");
        menu.setHeaderTitle("Paste text");
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip as text.
        String copiedText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        copiedText = getOnlyNumbers(copiedText);
        DebugLogManager.getInstance().logsForDebugging(TAG, "paste text->" + copiedText);
        numEditText.setText(copiedText);
        numEditText.setPressed(true);
        numEditText.setSelection(numEditText.getText().length());
    }

    /**
     * Silent paste: any exception, such as an empty clipboard where getPrimaryClip returns null,
     * is caught and leaves the field unchanged.
     */
    public void getCopiedText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            String copiedText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            copiedText = getOnlyNumbers(copiedText);
            numEditText.setText(copiedText);

        } catch (Exception e) {
        }
    }

    /**
     * Removes every character that is not a digit or a period, so "+1 (555) 010-2.3" becomes
     * "15550102.3" and a leading "+" is lost.
     */
    public String getOnlyNumbers(String entrdNumber) {
        return entrdNumber.replaceAll("[^\\d.]", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Raises the shared flag that onResume of the next instance reads to decide whether to
        // show the pending alert.
        CalloApp.isCreditDialogClosed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before showing, so one raised flag produces at most one alert across
        // resumes.
        if (!isFinishing() && CalloApp.isCreditDialogClosed) {
            CalloApp.isCreditDialogClosed = false;
            showIncentAppAlert();
        }

    }

    /**
     * Shows the app-wide call message through CallOBaseUtils when one is stored and has a user
     * action; a null message or null action shows nothing.
     */
    private void showIncentAppAlert() {
        if (CalloApp.getCallMessage() != null) {
            Message callMessage = CalloApp.getCallMessage();
            if (callMessage.getUserAction() != null) {
                // For "No Action" the message is stored back into CalloApp before display; both
                // branches then show the same alert with the message text and action.
                if (callMessage.getUserAction().equals("No Action")) {
                    CalloApp.setCallMessage(callMessage);
                    if (!isFinishing()) {
                        CallOBaseUtils utilObj = new CallOBaseUtils();
                        utilObj.showCustomAlert(this, callMessage.getUserMessage(), callMessage.getUserAction());
                    }
                } else {
                    if (!isFinishing()) {
                        CallOBaseUtils utilObj = new CallOBaseUtils();
                        utilObj.showCustomAlert(this, callMessage.getUserMessage(), callMessage.getUserAction());
                    }
                }
            }
        }
    }


    /**
     * Single click handler for the keypad, clear, save and call buttons, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialercallbtn:
                // An empty field makes the call button do nothing.
                if (!numEditText.getText().toString().isEmpty()) {
                    //To check for contact Name
                    String contactname = "";
                    String enterdcntnumber = numEditText.getText().toString();
                    // Below Android M, runtime permissions do not apply, so the contact lookup
                    // runs directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasReadContactPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
                        if (hasReadContactPermission != PackageManager.PERMISSION_GRANTED) {
                            if (hasContactsPermission()) {
                                contactname = MagiccallContactManager.getInstance().getContactbyNumber(enterdcntnumber);
                            } else {
                                // Without contact permission the number is dialed with an empty
                                // name. Dialing happens at once if call and mic are granted;
                                // otherwise the permission request runs. The numbers over 15
                                // characters get a toast instead.
                                contactname = null;
                                if (numEditText.getText().toString().length() <= 15) {
                                    bPartyNo = numEditText.getText().toString();
                                    bPartyName = "";
                                    if (hasCallPhoneStatePermission() && hasMicPermission())
                                        checkAndInitiateCall(bPartyNo, bPartyName);
                                    else
                                        checkandrequestPermissions();
                                } else {
                                    Toast.makeText(this, "Please enter valid number", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            contactname = MagiccallContactManager.getInstance().getContactbyNumber(enterdcntnumber);
                        }
                    } else {
                        contactname = MagiccallContactManager.getInstance().getContactbyNumber(enterdcntnumber);
                    }

                    // Only a non-null lookup result reaches this branch. A number over 15
                    // characters here is logged to analytics but neither stored nor dialed.
                    if (contactname != null) {
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                        mFirebaseAnalytics.logEvent("Call_via_Keypad", null);
                        Branch.getInstance().userCompletedAction("Call_via_Keypad");
                        if (numEditText.getText().toString().length() <= 15) {
                            bPartyNo = numEditText.getText().toString();
                            bPartyName = contactname;
                            checkandrequestPermissions();
                        }
                    }
                }
                break;

            // Backspace: drops the last character, so "12345" becomes "1234". Then
            // checkNumberLength hides save and disables calling.
            case R.id.clearnumber: {
                if (!numEditText.getText().toString().equalsIgnoreCase("") && numEditText.getText().toString().isEmpty()) {
                    break;
                }
                String entereddigits = numEditText.getText().toString();
                if (entereddigits.length() > 0) {
                    entereddigits = entereddigits.substring(0, entereddigits.length() - 1);
                }
                numEditText.setText(entereddigits);
                numEditText.requestFocus();
                numEditText.setSelection(numEditText.getText().length());
                // Re-evaluates button states after every edit made here, because the TextWatcher
                // alone never disables calling.
                checkNumberLength();
                break;
            }

            case R.id.savenumber:
                addContactIntent();
                break;

            case R.id.btn1:
                numEditText.append("1");
                checkNumberLength();
                break;

            case R.id.btn2:
                numEditText.append("2");
                checkNumberLength();
                break;

            case R.id.btn3:
                numEditText.append("3");
                checkNumberLength();
                break;

            case R.id.btn4:
                numEditText.append("4");
                checkNumberLength();
                break;

            case R.id.btn5:
                numEditText.append("5");
                checkNumberLength();
                break;

            case R.id.btn6:
                numEditText.append("6");
                checkNumberLength();
                break;

            case R.id.btn7:
                numEditText.append("7");
                checkNumberLength();
                break;

            case R.id.btn8:
                numEditText.append("8");
                checkNumberLength();
                break;

            case R.id.btn9:
                numEditText.append("9");
                checkNumberLength();
                break;

            // "#" is appended by rebuilding the text with setText, not with append.
            case R.id.btnhash:
                String entereddigits = numEditText.getText().toString();
                entereddigits = entereddigits + "#";
                numEditText.setText(entereddigits);
                checkNumberLength();
                break;

            // The zero key and its wrapping layout both enter "0" on a short tap.
            case R.id.pluszero:
            case R.id.btnzero:
                numEditText.append("0");
                checkNumberLength();
                break;
        }
    }

    /**
     * Length rules: any text shows clear, and five or more characters show save and enable
     * calling. For example, "1234" gives clear shown, save hidden and call disabled, while "12345"
     * shows both and enables calling.
     */
    private void checkNumberLength() {
        int n = numEditText.getText().length();
        if (n > 0) {
            btnclearnum.setVisibility(View.VISIBLE);
        } else {
            btnclearnum.setVisibility(View.INVISIBLE);
        }

        if (n >= 5) {
            btnaddnum.setVisibility(View.VISIBLE);
            enableCall();
        } else {
            btnaddnum.setVisibility(View.INVISIBLE);
            disableCall();
        }
    }

    /**
     * Enabling means attaching this activity as the call button's listener; the dialercallbtn case
     * in onClick depends on it.
     */
    private void enableCall() {
        btndialerCall.setOnClickListener(this);
        btndialerCall.setAlpha(1.0f);
    }

    /**
     * Removing the listener is what stops call presses; the alpha change is only visual.
     */
    private void disableCall() {
        btndialerCall.setOnClickListener(null);
        btndialerCall.setAlpha(0.4f);
    }

    /**
     * Opens the system's new-contact screen with the field's current text prefilled as the phone
     * number.
     */
    public void addContactIntent() {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, numEditText.getText());
        startActivity(intent);
    }

    /**
     * Dialing needs an internet connection and a non-null number; a null number does nothing and
     * no connection shows a toast.
     */
    public void checkAndInitiateCall(String bPartyNo, String customername) {
        if (CallOBaseUtils.isInternetOn()) {
            if (bPartyNo != null) {
                String enteredNumber = CallOBaseUtils.formattedNumber(bPartyNo);
                logManager.logsForDebugging("Dialer", enteredNumber);

                // The 15-character limit is checked again after CallOBaseUtils.formattedNumber, so
                // input that passed onClick can still be rejected with an alert.
                if (enteredNumber.length() <= 15) {
                    CallOBaseUtils baseUtils = new CallOBaseUtils();
                    String dialedNumber = baseUtils.getFormattedNumberForCall(enteredNumber);
                    logManager.logsForDebugging("Dialer2", dialedNumber);

                    Intent callingIntent = new Intent(this, CallingActivity.class);
                    // A null name falls back to the formatted number; an empty string name from
                    // onClick is passed as it is.
                    if (customername != null) {
                        callingIntent.putExtra("name",
                                customername);

                    } else {

                        callingIntent.putExtra("name", enteredNumber);
                    }

                    // CallingActivity gets the call-ready number as "number" and the formatted,
                    // user-facing form as "displaynumber".
                    callingIntent.putExtra("number", dialedNumber);
                    callingIntent.putExtra("displaynumber", enteredNumber);
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("Dialer_Call", null);

                    startActivity(callingIntent);
                    // The dialer closes once the call screen is started.
                    finish();
                } else {
                    CallOBaseUtils objutils = new CallOBaseUtils();
                    if (!isFinishing())
                        objutils.showCustomAlertDialog("Invalid Contact No", DialerActivity.this);
                }
            }
        } else {
            if (!isFinishing())
                Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        // Any custom alert shown through CallOBaseUtils is dismissed when the screen pauses.
        super.onPause();
        CallOBaseUtils callOBaseUtils = new CallOBaseUtils();
        callOBaseUtils.dismissCustomAlert();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the contacts tab is opened and this activity finishes.
        super.onBackPressed();
        openContactsActivity();
    }

    private void openContactsActivity() {
        Intent contactsIntent = new Intent(DialerActivity.this, ContactsTabActivity.class);
        startActivity(contactsIntent);
        finish();
    }

    /**
     * This and the two checks below log their result through logManager, so each permission check
     * leaves a debug trace.
     */
    private boolean hasContactsPermission() {
        boolean hasReadContactPermission = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            hasReadContactPermission = true;
        }
        logManager.logsForDebugging(TAG, "canReadContacts::" + hasReadContactPermission);
        return hasReadContactPermission;
    }

    private boolean hasCallPhoneStatePermission() {
        boolean hasCallPhoneStatePermission = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            hasCallPhoneStatePermission = true;
        }
        logManager.logsForDebugging(TAG, "CALL_PHONE::" + hasCallPhoneStatePermission);
        return hasCallPhoneStatePermission;
    }

    private boolean hasMicPermission() {
        boolean canRecordAudio = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            canRecordAudio = true;
        }
        logManager.logsForDebugging(TAG, "hasMicPermission canRecordAudio::" + canRecordAudio);
        return canRecordAudio;
    }

    /**
     * Requests whatever permissionsList holds at the time: all three on the first press, or the
     * rationale set left by the last launcher result.
     */
    public void checkandrequestPermissions() {
        askForPermissions(permissionsList);
    }

    /**
     * Indefinite snackbar whose action opens this app's system settings page, so the user can
     * grant permissions that can no longer be requested in-app.
     */
    private void openSnackbar() {
        snackBar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.enable_settings), Snackbar
                .LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(R.color.colorWhite))
                .setAction(getResources().getString(R.string.enable), view -> {
                    Intent myIntent = new Intent();
                    myIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    myIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    myIntent.setData(Uri.parse("package:" + getPackageName()));
                    // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of
                    // this app's back stack and recents.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivityForResult(myIntent, CODE_SETTINGS_PERMISSION);
                });
        snackBar.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 110) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant, the contact lookup runs on the current field text, or on an empty
                // string when the field is empty; a denial shows a toast.
                String enterdcntnumber = "";
                if (!numEditText.getText().toString().isEmpty()) {
                    enterdcntnumber = numEditText.getText().toString();
                }
                MagiccallContactManager.getInstance().getContactbyNumber(enterdcntnumber);
            } else {
                Toast.makeText(DialerActivity.this, "Until you grant the permission, we cannot display the names", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Converts the list to the array the launcher takes; an empty list skips the system prompt
     * entirely.
     */
    private void askForPermissions(ArrayList<String> permissions) {
        String[] permissionsTemp = new String[permissions.size()];
        for (int i = 0; i < permissionsTemp.length; i++)
            permissionsTemp[i] = permissions.get(i);
        if (permissionsTemp.length > 0)
            permissionsLauncher.launch(permissionsTemp);
        else {
            // This dials only when CALL_PHONE and RECORD_AUDIO are both granted.
            if (hasCallPhoneStatePermission() && hasMicPermission())
                checkAndInitiateCall(bPartyNo, bPartyName);
            else
                openSnackbar();
        }
    }
    /**
     * Generic grant check by permission name, used by the launcher callback for permissions that
     * cannot show a rationale.
     */
    private boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
