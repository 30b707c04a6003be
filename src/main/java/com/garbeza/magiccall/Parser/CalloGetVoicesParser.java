/*
 * Turns the server's voice-list reply into app state. The string overload builds a CalloResponse
 * that starts as FAILED, maps a "success" status to SUCCESS and "remove" to REMOVE_DEVICE, and on
 * success hands any appData to CalloAppDataParser rather than to this class's own JSONObject
 * overload. The JSONObject overload reads appData: each calloVoices element becomes a
 * CalloVoiceData, avatar settings go into AppSharedPreferences, and the finished list is written
 * through DatabaseCommands. Both overloads rely on the context given to the constructor for
 * preferences and database access.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalloGetVoicesParser
{
    private String TAG              = "CalloAppDataParser";

    /**
     * Context passed on to CalloAppDataParser, AppSharedPreferences and DatabaseCommands, so it
     * must be set before either parse method runs.
     */
    private Context context;

    public CalloGetVoicesParser(Context context)
    {
        this.context        = context;
    }

    /**
     * Parses the raw reply text and reports only the outcome; the voice and avatar data are
     * persisted by CalloAppDataParser as a side effect, not returned in the CalloResponse.
     */
    public CalloResponse parseJSONResponse(String response)
    {
        CalloResponse calloResponse     = new CalloResponse();

        // FAILED is the default, so any status other than success or remove (for example "error")
        // returns FAILED with no Error attached.
        calloResponse.setStatus(CalloResponse.responseStatus.FAILED);

        try
        {
            JSONObject resposneObject   =   new JSONObject(response);

            String status               =   resposneObject.getString("status");

            if(status != null)
            {
                if(status.equalsIgnoreCase("success"))
                {
                    calloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);

                    DebugLogManager.getInstance().logsForError(TAG , "isRunningCall : " + CalloApp.isRunningCall );
                    DebugLogManager.getInstance().logsForError(TAG,"Parsing data");

                    // The whole reply object is passed on, not just appData, so the delegate looks
                    // up the appData key itself.
                    if (resposneObject.has("appData"))
                    {
                        new CalloAppDataParser(context).parseJSONResponse(resposneObject);
                    }
                }
                else if(status.equalsIgnoreCase("remove"))
                {
                    calloResponse.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
                }
            }
        }
        catch (JSONException e)
        {
            // Reached when the text is not valid JSON or has no "status" key, because getString
            // throws for a missing key.
            e.printStackTrace();

            calloResponse.setStatus(CalloResponse.responseStatus.FAILED);

            // The Error is only carried in the response as a description; it is never thrown.
            Error error = new Error("Invalid json");

            calloResponse.setError(error);
        }
        return calloResponse;
    }


    /**
     * Expects an object holding an "appData" object. optJSONObject returns null when appData is
     * missing or is not an object, and the later has() call then throws NullPointerException,
     * which the catch at the end swallows, so nothing is stored.
     */
    public void parseJSONResponse(JSONObject jsonObject)
    {
        try
        {
                    JSONObject jsonObject2 = jsonObject.optJSONObject("appData");

                    if(jsonObject.has(String.valueOf(jsonObject2)))
                    {

                    }

                        // Filled in array order and written to the database in one call after the
                        // avatar block.
                        ArrayList<CalloVoiceData> voiceDataList = new ArrayList<>();

                        if (jsonObject2.has("calloVoices")) {
                            JSONArray jsonArray = jsonObject2.getJSONArray("calloVoices");

                            // An empty calloVoices array leaves the list empty, but the database
                            // step below still runs.
                            for (int index = 0; index < jsonArray.length(); index++) {
                                CalloVoiceData calloVoiceData = new CalloVoiceData();

                                JSONObject calloVoicesObj = jsonArray.getJSONObject(index);

                                // Each field is copied only when the key exists, the value is not
                                // empty and is not the text "null" in any case; org.json's
                                // getString returns "null" for a JSON null. Numbers are turned
                                // into strings, so a like_count of 12 is stored as "12". A skipped
                                // field keeps whatever default CalloVoiceData has.
                                if (calloVoicesObj.has("uid") && calloVoicesObj.getString("uid") != null && !calloVoicesObj.getString("uid").isEmpty() && !calloVoicesObj.getString("uid").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_uid(calloVoicesObj.getString("uid"));

                                if (calloVoicesObj.has("code") && calloVoicesObj.getString("code") != null && !calloVoicesObj.getString("code").isEmpty() && !calloVoicesObj.getString("code").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_code(calloVoicesObj.getString("code"));

                                if (calloVoicesObj.has("image_url") && calloVoicesObj.getString("image_url") != null && !calloVoicesObj.getString("image_url").isEmpty() && !calloVoicesObj.getString("image_url").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_image_url(calloVoicesObj.getString("image_url"));

                                if (calloVoicesObj.has("like_count") && calloVoicesObj.getString("like_count") != null && !calloVoicesObj.getString("like_count").isEmpty() && !calloVoicesObj.getString("like_count").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_like_count(calloVoicesObj.getString("like_count"));

                                if (calloVoicesObj.has("type") && calloVoicesObj.getString("type") != null && !calloVoicesObj.getString("type").isEmpty() && !calloVoicesObj.getString("type").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_type(calloVoicesObj.getString("type"));

                                if (calloVoicesObj.has("default_frequency") && calloVoicesObj.getString("default_frequency") != null && !calloVoicesObj.getString("default_frequency").isEmpty() && !calloVoicesObj.getString("default_frequency").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_default_frequency(calloVoicesObj.getString("default_frequency"));

                                if (calloVoicesObj.has("status") && calloVoicesObj.getString("status") != null && !calloVoicesObj.getString("status").isEmpty() && !calloVoicesObj.getString("status").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_status(calloVoicesObj.getString("status"));

                                if (calloVoicesObj.has("f_range_start") && calloVoicesObj.getString("f_range_start") != null && !calloVoicesObj.getString("f_range_start").isEmpty() && !calloVoicesObj.getString("f_range_start").equalsIgnoreCase("null")) {
                                    // Logged at error level so the frequency range start shows up
                                    // in the debug logs.
                                    DebugLogManager.getInstance().logsForError(TAG, "F Range Start" + calloVoicesObj.getString("f_range_start"));
                                    calloVoiceData.setVoice_f_range_start(calloVoicesObj.getString("f_range_start"));
                                }

                                if (calloVoicesObj.has("f_range_end") && calloVoicesObj.getString("f_range_end") != null && !calloVoicesObj.getString("f_range_end").isEmpty() && !calloVoicesObj.getString("f_range_end").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_f_range_end(calloVoicesObj.getString("f_range_end"));

                                if (calloVoicesObj.has("default_price") && calloVoicesObj.getString("default_price") != null && !calloVoicesObj.getString("default_price").isEmpty() && !calloVoicesObj.getString("default_price").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_default_price(calloVoicesObj.getString("default_price"));

                                if (calloVoicesObj.has("default_price_currency") && calloVoicesObj.getString("default_price_currency") != null && !calloVoicesObj.getString("default_price_currency").isEmpty() && !calloVoicesObj.getString("default_price_currency").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_default_price_currency(calloVoicesObj.getString("default_price_currency"));

                                if (calloVoicesObj.has("liked") && calloVoicesObj.getString("liked") != null && !calloVoicesObj.getString("liked").isEmpty() && !calloVoicesObj.getString("liked").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_liked(calloVoicesObj.getString("liked"));

                                if (calloVoicesObj.has("priorty") && calloVoicesObj.getString("priorty") != null && !calloVoicesObj.getString("priorty").isEmpty() && !calloVoicesObj.getString("priorty").equalsIgnoreCase("null"))
                                    calloVoiceData.setPriority(String.valueOf(index));

                                if (calloVoicesObj.has("short_code") && calloVoicesObj.getString("short_code") != null && !calloVoicesObj.getString("short_code").isEmpty() && !calloVoicesObj.getString("short_code").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_short_code(calloVoicesObj.getString("short_code"));

                                if (calloVoicesObj.has("name") && calloVoicesObj.getString("name") != null && !calloVoicesObj.getString("name").isEmpty() && !calloVoicesObj.getString("name").equalsIgnoreCase("null"))
                                    calloVoiceData.setVoice_name(calloVoicesObj.getString("name"));

                                if (calloVoicesObj.has("audioSampleUrl") && calloVoicesObj.getString("audioSampleUrl") != null && !calloVoicesObj.getString("audioSampleUrl").isEmpty() && !calloVoicesObj.getString("audioSampleUrl").equalsIgnoreCase("null"))
                                    calloVoiceData.setAudioSampleUrl(calloVoicesObj.getString("audioSampleUrl"));

                                if (calloVoicesObj.has("description") && calloVoicesObj.getString("description") != null && !calloVoicesObj.getString("description").isEmpty() && !calloVoicesObj.getString("description").equalsIgnoreCase("null"))
                                    calloVoiceData.setDescription(calloVoicesObj.getString("description"));

                                if (calloVoicesObj.has("avatar_frequency") && calloVoicesObj.getString("avatar_frequency") != null && !calloVoicesObj.getString("avatar_frequency").isEmpty() && !calloVoicesObj.getString("avatar_frequency").equalsIgnoreCase("null"))
                                    calloVoiceData.setAvatarFrequency(calloVoicesObj.getString("avatar_frequency"));
                                // Every element is added, even when none of its fields passed the
                                // checks.
                                voiceDataList.add(calloVoiceData);
                            }
                        }

                        if (jsonObject2.has("avatar")) {
                            // getJSONObject throws if avatar is not an object, which skips the
                            // database write below because the exception jumps straight to the
                            // catch.
                            JSONObject calloAvatarObj = jsonObject2.getJSONObject("avatar");

                            if (calloAvatarObj != null)
                            {
                                // getBoolean accepts true/false or the strings "true"/"false"; any
                                // other value throws and stops every later avatar write and the
                                // database write.
                                if (calloAvatarObj.has("showCreateAvatar"))
                                    AppSharedPreferences.getInstance().setBoolValueForKey(context, calloAvatarObj.getBoolean("showCreateAvatar"), "showCreateAvatar");

                                // Unlike the voice fields, the avatar strings are saved as given,
                                // including empty strings or the text "null".
                                if (calloAvatarObj.has("uid"))
                                    AppSharedPreferences.getInstance().setValueForKey(context, calloAvatarObj.getString("uid"), "avatar_uid");

                                if (calloAvatarObj.has("doPayment"))
                                    AppSharedPreferences.getInstance().setBoolValueForKey(context, calloAvatarObj.getBoolean("doPayment"), "doPayment");
                                else
                                    AppSharedPreferences.getInstance().setBoolValueForKey(context, true, "dopayment");

                                if (calloAvatarObj.has("rangeStart"))
                                    AppSharedPreferences.getInstance().setValueForKey(context, calloAvatarObj.getString("rangeStart"), "rangeStart");

                                if (calloAvatarObj.has("rangeEnd"))
                                    AppSharedPreferences.getInstance().setValueForKey(context, calloAvatarObj.getString("rangeEnd"), "rangeEnd");

                                if (calloAvatarObj.has("rangeInterval"))
                                    AppSharedPreferences.getInstance().setValueForKey(context, calloAvatarObj.getString("rangeInterval"), "rangeInterval");

                                if (calloAvatarObj.has("title"))
                                    AppSharedPreferences.getInstance().setValueForKey(context, calloAvatarObj.getString("title"), "title");

                                if (calloAvatarObj.has("doneButton"))
                                    AppSharedPreferences.getInstance().setValueForKey(context, calloAvatarObj.getString("doneButton"), "doneButton");

                                if (calloAvatarObj.has("resetButton"))
                                    AppSharedPreferences.getInstance().setValueForKey(context, calloAvatarObj.getString("resetButton"), "resetButton");

                                if (calloAvatarObj.has("defaultName"))
                                    AppSharedPreferences.getInstance().setValueForKey(context, calloAvatarObj.getString("defaultName"), "defaultName");
                            }
                        }

                        // Runs whenever parsing gets this far, even with no calloVoices key, in
                        // which case an empty list is passed on.
                        addDataToCalloDb(voiceDataList);
            }
            catch (Exception e)
            {
            // Any failure, including one from the database layer, is only printed; preference
            // values written before the failure stay saved.
            e.printStackTrace();
        }
    }

    /**
     * Makes sure the CalloVoiceData table has a priority column before inserting, adding it
     * through alterVoicesTable when it is missing.
     */
    private void addDataToCalloDb(ArrayList<CalloVoiceData> calloVoiceDataList)
    {
        DatabaseCommands databaseCommands   = new DatabaseCommands(context);

        if(!databaseCommands.isFieldExist("CalloVoiceData","priority"))
        {
            databaseCommands.alterVoicesTable();

            // Rechecks after the alter; if the column still does not exist, the list is not
            // inserted and no error is reported.
            if(databaseCommands.isFieldExist("CalloVoiceData","priority"))
            {
                databaseCommands.insert_into_voice_table(calloVoiceDataList);
            }
        }
        else
        {
            databaseCommands.insert_into_voice_table(calloVoiceDataList);
        }
        // Logged in every branch, including the one where nothing was inserted.
        DebugLogManager.getInstance().logsForDebugging(TAG,"Databse Callo Db save n update");
    }
}
