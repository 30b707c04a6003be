/*
 * Parses the video-effects reply that lists ambience audios and syncs it into local storage. On
 * "success" with an "audios" array, entries whose status is "0" are deleted from the database and
 * skipped. The remaining entries are collected and inserted in one batch, and "audioVersion" is
 * saved to shared preferences. "remove" maps to REMOVE_DEVICE, and malformed JSON returns FAILED
 * with an "Invalid json" error.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.VideoAmbiences;
import com.garbeza.magiccall.Utils.AppSharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoEffectsParser {
    private Context context;
    private String TAG = "GetVideoEffectsParser:::";

    public GetVideoEffectsParser(Context context) {
        this.context = context;
    }

    /**
     * Returns FAILED by default. It writes to the database and preferences only on a successful
     * parse of the "audios" array.
     */
    public CalloResponse parseJSONResponse(String data) {
        CalloResponse response = new CalloResponse();
        response.setStatus(CalloResponse.responseStatus.FAILED);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String status = jsonObject.getString("status");
            if (status != null) {
                if (status.equalsIgnoreCase("success")) {
                    response.setStatus(CalloResponse.responseStatus.SUCCESS);
                    ArrayList<VideoAmbiences> videoAmbiencesArray = new ArrayList<>();
                    ArrayList<String> uidarrayList = new ArrayList<>();
                    ArrayList<String> videoAmbienceuid = new ArrayList<>();
                    if (jsonObject.has("audios")) {
                        JSONArray audios = jsonObject.getJSONArray("audios");
                        for (int i = 0; i < audios.length(); i++) {
                            VideoAmbiences videoAmbiences = new VideoAmbiences();
                            JSONObject jsonObject1 = audios.getJSONObject(i);
                            // uid stays "" when the key is missing or empty, and that "" is what
                            // the delete below receives for a withdrawn entry.
                            String uid = "";
                            // A string field is used only when it is present, non-empty and not
                            // the text "null" in any letter case; otherwise its setter is skipped.
                            if(jsonObject1.has("uid") && jsonObject1.getString("uid")!= null && !jsonObject1.getString("uid").isEmpty() && !jsonObject1.getString("uid").equalsIgnoreCase("null")) {
                                uid = jsonObject1.getString("uid");
                                videoAmbiences.setUid(uid);
                            }
                            if(jsonObject1.has("name") && jsonObject1.getString("name")!= null && !jsonObject1.getString("name").isEmpty() && !jsonObject1.getString("name").equalsIgnoreCase("null"))
                                videoAmbiences.setName(jsonObject1.getString("name"));
                            if(jsonObject1.has("status") && jsonObject1.getString("status")!= null && !jsonObject1.getString("status").isEmpty() && !jsonObject1.getString("status").equalsIgnoreCase("null")){
                                // This check runs before img, priority and the later fields are
                                // read, so a withdrawn entry is dropped even if those fields are
                                // malformed.
                                if(jsonObject1.getString("status").equalsIgnoreCase("0")){
                                    // status "0" means the sound was withdrawn: drop it locally and skip it
                                    DatabaseCommands databaseCommands = new DatabaseCommands(context);
                                    databaseCommands.deleteRecordVideoSounds(uid);
                                    continue;
                                }
                                else
                                    videoAmbiences.setStatus(jsonObject1.getString("status"));
                            }
                            if(jsonObject1.has("img") && jsonObject1.getString("img")!= null && !jsonObject1.getString("img").isEmpty() && !jsonObject1.getString("img").equalsIgnoreCase("null"))
                                videoAmbiences.setImage_url(jsonObject1.getString("img"));
                            // Priority is checked as a string and then read with getInt. A numeric
                            // string passes, while a non-numeric value throws and aborts the parse
                            // before any insert.
                            if(jsonObject1.has("priority") && jsonObject1.getString("priority")!= null && !jsonObject1.getString("priority").isEmpty() && !jsonObject1.getString("priority").equalsIgnoreCase("null"))
                                videoAmbiences.setPriority(jsonObject1.getInt("priority"));
                            if(jsonObject1.has("audioUrl") && jsonObject1.getString("audioUrl")!= null && !jsonObject1.getString("audioUrl").isEmpty() && !jsonObject1.getString("audioUrl").equalsIgnoreCase("null"))
                                videoAmbiences.setAudio_url(jsonObject1.getString("audioUrl"));
                            // version has none of the empty or "null" guards, so a JSON null or
                            // non-number here throws and fails the whole response.
                            if(jsonObject1.has("version"))
                                videoAmbiences.setVersion(jsonObject1.getInt("version"));
                            videoAmbiencesArray.add(videoAmbiences);
                        }
                        // The version is saved only after every entry parsed, and only when
                        // "audios" was present, so a failed parse leaves the stored version
                        // unchanged.
                        if(jsonObject.has("audioVersion"))
                            AppSharedPreferences.getInstance().setIntValueForKey(context,jsonObject.getInt("audioVersion"),"audioVersion");
                        // Runs once after all deletions, even with an empty list when the array
                        // was empty.
                        DatabaseCommands databaseCommands = new DatabaseCommands(context);
                        databaseCommands.insert_into_videoambiences_table(videoAmbiencesArray);
                    }
                } else if (status.equalsIgnoreCase("remove")) {
                    response.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Resets the status, because SUCCESS may already have been set before the failing
            // field.
            response.setStatus(CalloResponse.responseStatus.FAILED);
            response.setError(new Error("Invalid json"));
        }
        return response;
    }
}
