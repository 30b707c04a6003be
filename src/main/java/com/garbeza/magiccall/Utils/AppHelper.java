/*
 * Gathers device, network, locale and country facts for the app and shows its shared dialogs, all
 * through one lazily created singleton that getInstance returns until makeAppHelperInstanceNull
 * drops it. getCountries fills the two country maps from a JSON asset. getCountryCodeWithoutPlus
 * and setCountryCode then work with the calling code kept in SharedPrefs, and setCountryCode
 * writes one only while none is stored. getSHA26 joins getDeviceId, getDeviceInfo,
 * getAppVersionName and a caller-supplied request time, then signs them with getHmac.
 * checkForUpdate keeps its context in mContext, and its dialog callbacks read that field, so they
 * only work after it has run.
 */
package com.garbeza.magiccall.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.garbeza.magiccall.Activities.VoiceOTPActivity;
import com.garbeza.magiccall.Activities.homeScreen.HomeScreenActivity;
import com.garbeza.magiccall.Activities.introScreen.IntroScreenActivity;
import com.garbeza.magiccall.Model.CountryData;
import com.garbeza.magiccall.R;
import com.garbeza.magiccall.dottedprogressbar.DotProgressBar;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppHelper {
    /**
     * Built on the first getInstance call and cleared by makeAppHelperInstanceNull, after which
     * the next call builds a new helper whose country maps, MCC/MNC cache and dialog fields start
     * empty again.
     */
    private static AppHelper instance;
    private static final String LOG_TAG = "AppHelper:::";
    /**
     * Read only by getDeviceId, as the source of the identifier when Settings.Secure gives no
     * ANDROID_ID.
     */
    MagicCallTelephonyInfo mTelephonyInfo = new MagicCallTelephonyInfo();

    /**
     * Both stay null until getCountries reads a non-empty asset, and getCountryCodeWithoutPlus
     * skips the ISO lookup while dialCodeByIsoCode is null or empty.
     */
    public HashMap<String, String> dialCodeByIsoCode, getCountryNamebycode;
    /**
     * Overwritten by getPrimaryMcc and getPrimaryMnc whenever the network operator string is
     * non-empty, and left at the last value otherwise.
     */
    public String primarymcc = "";
    public String primarymnc = "";
    /**
     * Kept between calls so showUpdateAlertDialog can tell whether its dialog is already on screen
     * before it builds another.
     */
    public AlertDialog.Builder updateAlert;
    public AlertDialog updateAppDialog;
    public boolean languageChanged = false;
    public String currentLocale = "";
    public boolean appDataRequestInProgress = false;
    /**
     * Set only by checkForUpdate, then read by onUpdateNeeded, openAppOnPlayStore and the toast in
     * openURI.
     */
    private Context mContext;
    /**
     * Holds only the most recent bar from showDottedProgressBar, whatever layout it was added to.
     */
    private DotProgressBar dotProgressBar;

    private AppHelper() {
    }

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * Callers that still hold the old helper keep using it; only later getInstance calls see the
     * new one.
     */
    public static void makeAppHelperInstanceNull() {
        instance = null;
    }

    public String getAppPackageName(Context context) {
        // Returned as is when the package lookup throws NameNotFoundException.
        String packageName = "com.garbeza.magiccall";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public String getAppVersionName() {
        Context context = MyAppContext.getInstance();
        // Stays "" when the lookup fails, and checkMinimumAppVersion skips its check on an empty
        // version.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // this method return two digits code example- US, IN
    public String getDeviceCountryCode() {
        Context context = MyAppContext.getInstance().getApplicationContext();
        TelephonyManager tm = (TelephonyManager) MyAppContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // The network ISO comes back in lower case, for example "in", and is upper-cased to "IN"
        // to match the "code" keys of dialCodeByIsoCode; with no registered network it is "" and
        // stays "".
        String countryCodeValue = tm.getNetworkCountryIso();

        String countryCode = countryCodeValue.toUpperCase();
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "MyCountryCode countryName -- " + countryCode);
        return countryCode;
    }


    // Returns the calling code without a leading "+"; the stored calling code takes precedence over the network one.
    public String getCountryCodeWithoutPlus(Context context) {
        String country_code = "";
        // The map holds the raw dial_code, so "IN" can give "+91", and an ISO that is not in the
        // map gives null.
        if (dialCodeByIsoCode != null && dialCodeByIsoCode.size() > 0) {
            String cc = getDeviceCountryCode();
            country_code = dialCodeByIsoCode.get(cc);
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "MyCountryCode -- " + country_code);
        }
        String storedCallingCode = SharedPrefs.Companion.getInstance(context).getCallingCode();
        // A stored calling code replaces whatever the network lookup found, so a stored "+1" gives
        // "1" even when the network reports another country.
        if (!storedCallingCode.equalsIgnoreCase("")) {
            country_code = storedCallingCode;
        }
        // country_code is still null here when neither the map nor the stored value gave one, and
        // null is then returned to the caller.
        if (country_code != null) {
            if (!country_code.isEmpty() && country_code.startsWith("+")) {
                country_code = country_code.substring(1);

                DebugLogManager.getInstance().logsForError(LOG_TAG, "ccode without plus" + ":" + country_code);
            }
        }
        return country_code;
    }

    public String getCountryCodeWithoutPlus() {
        return getCountryCodeWithoutPlus(MyAppContext.getInstance());
    }

    public void getGAID(Context context) {
        // The advertising ID is fetched off the calling thread, as the Play services client
        // blocks. The value reaches SharedPrefs later, so a read right after this call can still
        // see the old GAID, and any exception leaves the stored value unchanged.
        Thread thread = new Thread(() -> {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(MyAppContext.getInstance());
                String gaid = info.getId();
                SharedPrefs.Companion.getInstance(context).setGaid(gaid);
                DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "getGAID()::" + gaid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.start();

    }

    public String getDeviceId() {
        // ANDROID_ID takes precedence, and the telephony identifier is only consulted when it is
        // null.
        String android_id = Settings.Secure.getString(MyAppContext.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (android_id != null) {
            return android_id;
        }

        return mTelephonyInfo.getDevice_id();
    }

    public String getDeviceDefaultLang() {
        String language = Locale.getDefault().getLanguage();
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "getDeviceDefaultLang()::" + language);
        // Each call also overwrites the stored old locale with the current default language.
        SharedPrefs.Companion.getInstance(MyAppContext.getInstance()).setOldLocale(language);
        return language;
    }

    public static String getLocalIpAddress() {
        // Returned when no interface has a non-loopback IPv4 address or when listing the
        // interfaces throws SocketException.
        String ipaddress = "0.0.0.0";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addrs = networkInterface.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress inetAddress = addrs.nextElement();
                    // Interfaces and addresses are scanned in the order the system lists them, and
                    // the first non-loopback IPv4 address wins.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        ipaddress = inetAddress.getHostAddress();
                        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "getLocalIpAddress : " + inetAddress.getHostAddress());
                        getMacAddressFromIpv6(inetAddress);
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ipaddress;
    }

    /**
     * Rebuilds a MAC address from an IPv6 link-local address formed from one. Example:
     * fe80::211:22ff:fe33:4455 has bytes 8 to 15 equal to 02 11 22 ff fe 33 44 55, and flipping
     * bit 0x02 of byte 8 gives 00:11:22:33:44:55. Null input, an address that is not 16 bytes, or
     * a different prefix or filler gives null.
     */
    private static byte[] getMacAddressFromIpv6(InetAddress inetAddress) {
        byte[] mac = null;
        if (inetAddress != null) {
            byte[] addressBytes = inetAddress.getAddress();
            if ((addressBytes == null) || (addressBytes.length != 16)) {
                return null;
            }
            // Bytes 0 and 1 must be the fe80 link-local prefix, and bytes 11 and 12 must be the ff
            // fe filler inserted into the middle of the MAC.
            boolean isCorrectAddress = (addressBytes[0] == (byte) 0xfe) && (addressBytes[1] == (byte) 0x80) && (addressBytes[11] == (byte) 0xff)
                    && (addressBytes[12] == (byte) 0xfe);
            if (!isCorrectAddress) {
                return null;
            }
            mac = new byte[6];
            mac[0] = (byte) (addressBytes[8] ^ 0x02);
            mac[1] = addressBytes[9];
            mac[2] = addressBytes[10];
            mac[3] = addressBytes[13];
            mac[4] = addressBytes[14];
            mac[5] = addressBytes[15];

        }
        return mac;
    }

    /**
     * Builds "manufacturer:release:model:buildId::fingerprint", for example
     * "Google:13:Pixel7:<id>::<fingerprint>". This string is part of the data getSHA26 signs, so
     * changing its layout or field order changes every signature.
     */
    public String getDeviceInfo() {
        StringBuilder deviceInfoBuilder = new StringBuilder();
        String deviceModel = Build.MODEL;
        String androidVersion = Build.VERSION.RELEASE;
        String buildId = Build.ID;
        String manufacturer = Build.MANUFACTURER;
        String fingerprint = Build.FINGERPRINT;

        // Only manufacturer, release and model are stripped; Build.ID and the fingerprint go in
        // unchanged, colons and slashes included.
        deviceModel = removeAllSpecialChars(deviceModel);
        androidVersion = removeAllSpecialChars(androidVersion);
        manufacturer = removeAllSpecialChars(manufacturer);
        deviceInfoBuilder.append(manufacturer).append(":").append(androidVersion).append(":")
                .append(deviceModel).append(":").append(buildId).append("::").append(fingerprint);

        String deviceInfo = deviceInfoBuilder.toString();

        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "Device Info:::" + deviceInfo);
        return deviceInfo;
    }

    // Remove all special chars from string
    private String removeAllSpecialChars(String specialCharString) {

        // Anything outside ASCII letters and digits is removed, so "Pixel 7a" becomes "Pixel7a"
        // and "13.0" becomes "130", and accented letters are dropped too.
        String allSpecialCharactersPlusSpace = "[^a-zA-Z0-9]";

        Pattern pattern = Pattern.compile(allSpecialCharactersPlusSpace);
        Matcher matcher = pattern.matcher(specialCharString);
        // check if match found
        while (matcher.find()) {
            // Each match is escaped with a backslash so replaceAll treats it as a literal
            // character, and every occurrence of it is removed at once; the matcher still walks
            // the original string, so later matches of the same character remove nothing new.
            String specialCharacter = matcher.group();
            specialCharacter = "\\" + specialCharacter;
            specialCharString = specialCharString.replaceAll(specialCharacter, "");
        }

        return specialCharString;
    }

    public void showAlertDialogWithFinishActivity(final Context context, String msg) {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            // Because the dialog cannot be cancelled, OK is the only way to close it, so closing
            // it always finishes the activity as well.
            builder.setCancelable(false);
            builder.setPositiveButton(
                    context.getString(R.string.ok),
                    (dialog, id) -> {
                        dialog.cancel(); // dismiss dialog
                        activity.finish(); // finish activity

                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }


    /**
     * Shows an alert that is only dismissed, without finishing the activity.
     *
     * @param context
     * @param msg
     */
    public void showAlertDialog(final Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(
                context.getString(R.string.ok),
                (dialog, id) -> dialog.cancel());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The server no longer knows this device. OK signs the person out as the forced logout does:
     * preferences and app data are cleared and the intro screen opens with LOGGED_OUT=yes.
     */
    public static void showRemoveDeviceDialog(String msg, Activity activity) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton(
                    activity.getString(R.string.ok),
                    (dialog, id) -> {
                        dialog.cancel();
                        // Both stores are cleared before the intro screen starts, so it cannot
                        // read the old session's values.
                        SharedPrefs.Companion.getInstance(activity).clearSharedPreference(activity);
                        NewUtils.Companion.getNewUtils().clearApplicationData();
                        Intent intent = new Intent(activity, IntroScreenActivity.class);
                        intent.putExtra("LOGGED_OUT", "yes");
                        activity.startActivity(intent);
                        // finishAffinity closes every activity of this task below the current one,
                        // so Back cannot return to a signed-in screen.
                        activity.finishAffinity();
                    });
            builder.create().show();
        }
    }

    /**
     * Offers the other ways to get the OTP: a call ("voiceOTP") or an SMS ("other"). The chosen
     * vendor is stored and requested again through the OTP screen.
     */
    public void showLoginOptionAlert(final Context context, String msg) {
        // The context must be a VoiceOTPActivity, because both button handlers cast it to one to
        // call requestOtp.
        if (!((Activity) context).isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setNegativeButton(
                    context.getString(R.string.get_call),
                    (dialog, id) -> {
                        dialog.cancel();
                        // The vendor is stored before requestOtp runs, so code that reads
                        // getOtpVendor during the request already sees the new choice.
                        AppSharedPreferences.getInstance().setOtpVendor("voiceOTP");
                        ((VoiceOTPActivity) context).requestOtp("voiceOTP");
                    });
            builder.setPositiveButton(
                    context.getString(R.string.get_sms),
                    (dialog, id) -> {
                        dialog.cancel();
                        AppSharedPreferences.getInstance().setOtpVendor("other");
                        ((VoiceOTPActivity) context).requestOtp("other");
                    });
            builder.create().show();
        }
    }

    public boolean isWorkingInternetPresent() {
        return CallOBaseUtils.isInternetOn();
    }

    // "00919876543210" gives "919876543210".
    public static String trimLeadingZeros(String number) {
        // Only zeros at the very start are removed: "0120" gives "120", and "000" gives "".
        return number.replaceFirst("^0+", "");
    }

    /**
     * Empties the video recording folders under the files dir (where CalloApp.saveRecording puts
     * the videos), keeping the pending final video given by path or file name ("" keeps none).
     */
    public static void deleteAllVideoRecDirs(String pendingVideo) {
        // All three folders are resolved relative to the app's files directory, and a folder that
        // does not exist makes listFiles return null, so that folder is skipped.
        for (String dirPath : new String[]{AppConstants.VIDEO_REC_DIR_PATH, AppConstants.VIDEO_FINAL_DIR_PATH, AppConstants.SAVED_VIDEO_REC_DIR_PATH}) {
            File[] files = new File(MyAppContext.getInstance().getFilesDir(), dirPath).listFiles();
            if (files != null) {
                for (File file : files) {
                    // The pending video is matched by either its absolute path or its bare name,
                    // so a file is kept if either one equals pendingVideo.
                    if (!file.getAbsolutePath().equals(pendingVideo) && !file.getName().equals(pendingVideo)) {
                        CalloApp.deleteDir(file);
                    }
                }
            }
        }
    }

    /**
     * The builder and dialog are kept in fields and rebuilt with the given context whenever the
     * dialog is not showing. The isShowing check stops the dialog from stacking on repeated version checks. It
     * is not cancelable, so OK is the only way out.
     */
    public void showUpdateAlertDialog(final Context context) {
        if (updateAppDialog == null || !updateAppDialog.isShowing()) {
            updateAlert = new AlertDialog.Builder(context);
        }
        updateAlert.setTitle(R.string.update_required);
        updateAlert.setMessage("You are using an outdated version of the app. Please update to latest version to continue Magic Calling.");
        updateAlert.setCancelable(false);
        // When the dialog is already showing, these builder calls change only the builder and not
        // the dialog on screen.
        updateAlert.setPositiveButton(context.getString(R.string.ok),
                (dialog, id) -> openPlaystore(context));

        if (updateAppDialog == null || !updateAppDialog.isShowing()) {
            updateAppDialog = updateAlert.create();
        }
        if (!updateAppDialog.isShowing())
            updateAppDialog.show();
    }

    /**
     * The market: URI is tried first; if no app can open it, startActivity throws and the web
     * listing is tried instead, and a second failure is ignored.
     */
    public void openPlaystore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.garbeza.magiccall"));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.garbeza.magiccall"));
            try {
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * This method will read a file from path where we placed the file "inside assests" folder and
     * return its content in string format
     *
     * @return
     */
    public String loadJSONFromAsset(String assetsFileName) {
        // Returns "" when there is no application context and when the asset cannot be opened or
        // read.
        String json = "";
        try {
            Context context = MyAppContext.getInstance();
            if (context != null) {
                InputStream is = context.getAssets().open(assetsFileName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

    // country_code pass as a country_iso_name
    // search in json file and return country_code
    private String searchandfetchCountryCode(ArrayList<CountryData> arrayList, String country_code) {
        // Scans the list in order and compares the ISO code ignoring case, so "in" matches "IN".
        // An ISO code that is empty or not in the list gives "+91".
        for (int i = 0; i < arrayList.size(); i++) {
            if (country_code.equalsIgnoreCase(arrayList.get(i).getCountryIsoCode())) {
                return arrayList.get(i).getCountry_code();
            }
        }
        return "+91";

    }

    public String getCountryCodeSimISO() {
        Context context = MyAppContext.getInstance();
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Lower-case ISO of the SIM's country, or "" when it is unknown.
            return tm.getSimCountryIso();
        }
        return "";
    }

    public String getCountryCodeNetworkISO() {
        Context context = MyAppContext.getInstance();
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getNetworkCountryIso();
        }
        return "";
    }

    public void setCountryCode(Context context) {
        String callingCode = SharedPrefs.Companion.getInstance(context).getCallingCode();
        // Runs only while no calling code is stored; a stored one is never replaced here.
        // getCountries is called as well, and it also rebuilds both country maps.
        if (callingCode.isEmpty()) {
            ArrayList<CountryData> arrayList = getCountries("countries.json");
            String countryIsoCode = "";
            // The SIM country takes precedence and the network country is the fallback. Example:
            // SIM "in" matches "IN" in the list, so "+91" is stored.
            if (!getCountryCodeSimISO().isEmpty() && getCountryCodeSimISO() != null) {
                countryIsoCode = getCountryCodeSimISO();
            } else {
                countryIsoCode = getCountryCodeNetworkISO();
            }
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "countryIsoCode::" + countryIsoCode);
            String countryCode = searchandfetchCountryCode(arrayList, countryIsoCode);
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "countryCode::" + countryCode);
            SharedPrefs.Companion.getInstance(context).setCallingCode(countryCode);
        }


    }

    public void setCountryCode() {
        setCountryCode(MyAppContext.getInstance());
    }

    /**
     * Rebuilds both maps on each call with a non-empty asset. dialCodeByIsoCode maps ISO to the
     * raw dial_code. getCountryNamebycode maps the whitespace-stripped dial code (for example "+1
     * 684" becomes "+1684") to a name. Countries sharing a dial code keep only the last name read.
     * A parse error keeps the entries read so far.
     */
    public ArrayList<CountryData> getCountries(String fileName) {
        ArrayList<CountryData> countryList = new ArrayList<>();
        try {
            String json = loadJSONFromAsset(fileName);
            if (json != null && json.length() > 0) {
                getCountryNamebycode = new HashMap<>();
                dialCodeByIsoCode = new HashMap<>();
                JSONArray countryArray = new JSONArray(json);
                if (countryArray != null && countryArray.length() > 0) {
                    for (int i = 0; i < countryArray.length(); i++) {
                        JSONObject countryObj = countryArray.getJSONObject(i);
                        CountryData countryData = new CountryData();
                        String countrycode = countryObj.getString("dial_code");
                        countrycode = countrycode.replaceAll("\\s+", "");
                        countrycode = countrycode.replaceAll("\\s", "");
                        // Keyed by the "code" field; the value keeps the dial code's original
                        // spacing, unlike the name map below.
                        dialCodeByIsoCode.put(countryObj.getString("code"), countryObj.getString("dial_code"));
                        getCountryNamebycode.put(countrycode, countryObj.getString("name"));
                        countryData.setCountry_code(countrycode);
                        countryData.setCountry_name(countryObj.getString("name"));
                        countryData.setCountryIsoCode(countryObj.getString("code"));
                        countryList.add(countryData);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryList;
    }

    /*
     * Used to the convert the string to base64
     *  parm@String msg
     *  return@String
     * */
    public String convertStringtoBase64(String msg) {
        // Uses the platform default charset for the bytes. NO_WRAP keeps the output on one line,
        // so "ab" gives "YWI=".
        return Base64.encodeToString(msg.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Every call attaches a new DotProgressBar, replacing any earlier one in the same layout.
     * dismissDottedProgressBar stops only the latest one
     * and hides the layout without removing views.
     */
    public void showDottedProgressBar(FrameLayout dottedProgressBarLayout) {
        dottedProgressBarLayout.setVisibility(View.VISIBLE);
        // Children are walked from the last index down, so removing one does not shift the indices
        // still to be visited.
        for (int i = dottedProgressBarLayout.getChildCount() - 1; i >= 0; i--) {
            View child = dottedProgressBarLayout.getChildAt(i);
            if (child instanceof DotProgressBar) {
                ((DotProgressBar) child).stopAnimation();
                dottedProgressBarLayout.removeView(child);
            }
        }
        // Three dots, each animated between 0.3 and 1.0 scale over 1000 ms, built with the
        // application context rather than the layout's own context.
        dotProgressBar = new DotProgressBar.Builder()
                .setAnimationDuration(1000)
                .setdotRadius(16)
                .setNumberOfDots(3)
                .setMaxScale(1f)
                .setMinScale(0.3f)
                .setMargin(1)
                .setDotBackground(R.drawable.ic_dot)
                .build(MyAppContext.getInstance());
        dottedProgressBarLayout.addView(dotProgressBar);
        dotProgressBar.startAnimation();
    }

    /**
     * The context argument is ignored.
     */
    public void showDottedProgressBar(FrameLayout dottedProgressBarLayout, Context context) {
        showDottedProgressBar(dottedProgressBarLayout);
    }


    public void dismissDottedProgressBar(FrameLayout dottedProgressBarLayout) {
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "dismissDottedProgressBar");
        // Because dotProgressBar is the last bar created anywhere, showing bars in two layouts and
        // then dismissing the first stops the second bar's animation and hides only the first
        // layout.
        if (dotProgressBar != null) {
            dotProgressBar.stopAnimation();
        }
        dottedProgressBarLayout.setVisibility(View.GONE);

    }

    public String getPrimaryMnc() {
        TelephonyManager tManager = (TelephonyManager) MyAppContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // The operator string is the MCC followed by the MNC, so "40445" gives MCC "404" and MNC
        // "45". It is empty when the device is not registered, and "00" is returned then.
        String networkOperator = tManager.getNetworkOperator();
        String num = "00";
        if (!TextUtils.isEmpty(networkOperator)) {
            primarymcc = networkOperator.substring(0, 3);
            primarymnc = networkOperator.substring(3);
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "primary MNC " + primarymnc);
            return primarymnc;
        }
        return num;
    }

    public String getPrimaryMcc() {
        TelephonyManager tManager = (TelephonyManager) MyAppContext.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tManager.getNetworkOperator();
        String num = "00";
        if (!TextUtils.isEmpty(networkOperator)) {
            primarymcc = networkOperator.substring(0, 3);
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "primary MCC " + primarymcc);
            return primarymcc;
        }
        return num;
    }

    public String getRequestTime() {
        // Whole seconds since the epoch: 1700000000999 ms gives "1700000000".
        long timestamp = System.currentTimeMillis() / 1000;
        return String.valueOf(timestamp);
    }

    /**
     * Signature is Base64(hex(HMAC-SHA256(deviceId + deviceInfo + appVersion + requestTime))). The 64 hex
     * characters become 88 Base64 characters. Changing any input or its order changes the result.
     * Returns "" on failure.
     */
    public String getSHA26(String requestTime) {

        String base64SHA256 = "";
        String deviceID = getDeviceId();
        String deviceInfo = getDeviceInfo();
        String appVersion = getAppVersionName();
        String hmacKey = "HMAC_SECRET_KEY_PLACEHOLDER";

        // DeviceID + DeviceInfo + AppVersion + requestTime
        String dataTobeHashed = deviceID + deviceInfo + appVersion + requestTime;
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "data before hashed::" + dataTobeHashed);

        try {
            String strHash = getHmac(dataTobeHashed, hmacKey);
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "signature before base64 encoded::" + strHash);
            base64SHA256 = convertStringtoBase64(strHash);
            base64SHA256 = base64SHA256.replaceAll("\\s", "");
            DebugLogManager.getInstance().logsForDebugging(LOG_TAG, base64SHA256);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return base64SHA256;
    }

    /**
     * Computes HMAC-SHA256 over the data with the key's bytes, both in the platform default
     * charset, and returns it as lowercase hex: 32 bytes give 64 characters.
     */
    public static String getHmac(final String data, final String key) throws Exception {
        final String hmacSHA256 = "HmacSHA256";
        final String hmacSHA1 = "HmacSHA1";
        final Mac sha256_HMAC = Mac.getInstance(hmacSHA256);
        final SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), hmacSHA1);
        sha256_HMAC.init(secretKey);
        return bin2hex(sha256_HMAC.doFinal(data.getBytes()));
    }

    static String bin2hex(final byte[] data) {
        final StringBuilder sb = new StringBuilder(data.length * 2);
        for (final byte b : data) {
            // Masking with 0xff turns a negative byte into its unsigned value, so -1 gives "ff"
            // and 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Versions are compared part by part as integers, so "1.10" is newer than "1.9". An
     * empty value on either side skips the check. A non-numeric part throws NumberFormatException
     * out of this method.
     */
    public void checkMinimumAppVersion(Context context) {
        String minSupportedAppVersion = SharedPrefs.Companion.getInstance(context).getMinimumSupportedAppVer();
        String currentAppVersion = AppHelper.getInstance().getAppVersionName();
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "minSupportedAppVersion-" + minSupportedAppVersion + " and currentAppVersion-" + currentAppVersion);
        // Dots are removed before the emptiness test, so a value of only dots such as "..." also
        // skips the check.
        if (!minSupportedAppVersion.replace(".", "").isEmpty() && !currentAppVersion.replace(".", "").isEmpty()) {
            if (compareVersionParts(minSupportedAppVersion, currentAppVersion) > 0) {
                AppHelper.getInstance().showUpdateAlertDialog(context);

            }
        }
    }

    /**
     * Returns the sign of the first part that differs. A part that is missing or empty counts as
     * 0, so "1.2" equals "1.2.0", and "1.10" against "1.9" compares 10 with 9 and returns a
     * positive value.
     */
    private static int compareVersionParts(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    public String millisecondsToTime(int milliseconds) {
        // Hours are dropped: 3,725,000 ms is 62 minutes 5 seconds, and 62 % 60 gives "02:05".
        int minutes = milliseconds / (1000 * 60) % 60;
        int seconds = milliseconds / 1000 % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * A mandatory prompt appears when the minimum version, compared part by part, is larger than
     * the installed one. Otherwise an optional prompt appears when the latest version differs as a
     * string. mContext is stored here for the dialog callbacks.
     */
    public void checkForUpdate(Context context) {
        String version = getAppVersion(context);
        mContext = context;
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        String latestVersion = firebaseRemoteConfig.getString("latest_version_of_app");
        String minVersion = firebaseRemoteConfig.getString("min_version_of_app");

        DebugLogManager.getInstance().logsForDebugging(LOG_TAG,"currentVersion-" + latestVersion + " and minVersion-" + minVersion);


        // The mandatory check runs first. If it fails, any textual difference gives the optional
        // prompt, so "1.2" against "1.2.0" prompts, and so does a latest value older than the
        // installed one.
        if (!TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(version) && checkMandateVersionApplicable(minVersion, version)) {
            onUpdateNeeded(true);
        } else if (!TextUtils.isEmpty(latestVersion) && !TextUtils.isEmpty(version) && !TextUtils.equals(latestVersion, version)) {
            onUpdateNeeded(false);
        } else {
            moveForward(context);
        }
    }

    private Boolean checkMandateVersionApplicable(String minVersion, String installedVersion) {
        try {
            // A remote value that is not numeric is treated as no mandatory update, so the
            // optional branch is tried next.
            return compareVersionParts(minVersion, installedVersion) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private String getAppVersion(Context context) {
        String result = "";
        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogManager.getInstance().logsForError("TAG", e.getMessage());
        }
        return result;
    }

    private void onUpdateNeeded(Boolean isCriticalUpdate) {
        // mContext must already have been set by checkForUpdate, or building this dialog fails.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String desc = mContext.getString(R.string.new_version_found);
        if (isCriticalUpdate) {
            desc = mContext.getString(R.string.update_available);
        }

        builder.setTitle(mContext.getString(R.string.update_app))
                .setCancelable(false)
                .setMessage(desc)
                .setPositiveButton(mContext.getString(R.string.continue_button),
                        (dialog, which) -> openAppOnPlayStore(null));

        AlertDialog dialog = builder.create();
        // Only the optional prompt gets a Later button; the mandatory one offers nothing but
        // Continue, and it cannot be cancelled.
        if (!isCriticalUpdate) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.later), (dialog1, which) -> {
                moveForward(mContext);
                dialog.dismiss();
            });
        }
        dialog.show();
        if (isCriticalUpdate) {
            // The listener is replaced only after show(), once the button exists. The replacement
            // skips the dialog's own dismissing handler, so Continue opens the store while the
            // mandatory dialog stays on screen.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> openAppOnPlayStore(null));
        }
    }

    private void moveForward(Context context) {
        if (context instanceof HomeScreenActivity) {
        }
    }

    public void openAppOnPlayStore(String appPackageName) {
        // A null argument means this app's own package name, taken from mContext.
        final String appName = appPackageName == null ? mContext.getPackageName() : appPackageName;
        Uri uri = Uri.parse("market://details?id=" + appName);
        openURI(mContext, uri, "Play Store not found in your device");
    }

    public void openURI(final Context context, final Uri uri, final String msg) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets a non-activity context start the store, and NO_HISTORY keeps the store
        // screen out of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        // The resolve check prevents ActivityNotFoundException; when nothing can handle the URI,
        // the toast is shown through mContext instead of the given context.
        if (list.size() > 0) {
            context.startActivity(intent);
        } else if (msg != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }

    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus, because there is no window token to hide the
        // keyboard from.
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public AppHelper.User_State getUserState(Context context) {
        String userState = SharedPrefs.Companion.getInstance(context).getUserStatus();
        if (userState != null)
            return AppHelper.User_State.valueOf(userState);
        return AppHelper.User_State.NONE;
    }

    public void setUserState(AppHelper.User_State state, Context mContext) {
        SharedPrefs.Companion.getInstance(mContext).setUserStatus(state.name());
    }

    // Global User States
    public enum User_State {
        /**
         * setUserState stores these constants by name(), so renaming one makes previously stored
         * values unreadable by getUserState.
         */
        REGISTERED, GUEST, NONE, SUBSCRIBED;
    }
}
