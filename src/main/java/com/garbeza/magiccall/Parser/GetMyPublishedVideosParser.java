/*
 * Turns a server JSON reply about the user's published videos into a CalloResponse status plus a
 * list of PublishedVideoModel entries, then hands that list to DatabaseCommands for insertion. The
 * status starts as FAILED. A "success" status becomes SUCCESS and its "myVideos" array is parsed.
 * A "remove" status becomes REMOVE_DEVICE. Any other status copies a non-empty "reason" into the
 * message. A JSONException anywhere ends parsing before the database step and records an error
 * instead.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.PublishedVideoModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyPublishedVideosParser {

    /**
     * Passed to DatabaseCommands when the parsed list is stored.
     */
    private Context context;

    public GetMyPublishedVideosParser(Context context){
        this.context = context;
    }

    public CalloResponse parseJSONResponse(String inputString, String reqCode) {
        CalloResponse obj = new CalloResponse();
        // FAILED stays in place for any status other than success or remove, and whenever parsing
        // throws.
        obj.setStatus(CalloResponse.responseStatus.FAILED);
        try {

            ArrayList<PublishedVideoModel> publishVideoModel = new ArrayList<>();
            JSONObject jsonMainNode = new JSONObject(inputString);
            // getString throws JSONException when "status" is absent. That reply lands in the
            // catch block, so it ends as FAILED with an "Invalid json" error and nothing is
            // stored.
            String status = jsonMainNode.getString("status");

            if (status != null) {
                if (status.equalsIgnoreCase("success")) {
                    obj.setStatus(CalloResponse.responseStatus.SUCCESS);

                    // A success reply without "myVideos" keeps SUCCESS and leaves the list empty.
                    if (jsonMainNode.has("myVideos")) {
                        JSONArray jsonArray = jsonMainNode.getJSONArray("myVideos");
                        jsonMainNode.has(String.valueOf(jsonArray));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array entry gets a fresh model, and any absent key leaves that
                            // field at the model's default. A value that getInt or getJSONObject
                            // cannot read throws JSONException and aborts the whole parse, so the
                            // videos already read are not stored either.
                            PublishedVideoModel pubVideoModel = new PublishedVideoModel();
                            JSONObject videoObject = jsonArray.getJSONObject(i);

                            if (videoObject.has("videoId")) {
                                pubVideoModel.setVideoId(videoObject.getString("videoId"));
                            }
                            if (videoObject.has("caption")) {
                                pubVideoModel.setPublish_caption(videoObject.getString("caption"));
                            }
                            if (videoObject.has("thumbURL")) {
                                pubVideoModel.setThumbURL(videoObject.getString("thumbURL"));
                            }
                            if (videoObject.has("shareURL")) {
                                pubVideoModel.setShareURL(videoObject.getString("shareURL"));
                            }
                            if (videoObject.has("likes")) {
                                pubVideoModel.setLikes(videoObject.getInt("likes"));
                            }
                            if (videoObject.has("views")) {
                                pubVideoModel.setViews(videoObject.getInt("views"));
                            }
                            if (videoObject.has("shares")) {
                                pubVideoModel.setShares(videoObject.getInt("shares"));
                            }
                            if (videoObject.has("effectType")) {
                                pubVideoModel.setEffectType(videoObject.getString("effectType"));
                            }
                            if (videoObject.has("effectName")) {
                                pubVideoModel.setEffectName(videoObject.getString("effectName"));
                            }
                            if (videoObject.has("videoSize")) {
                                pubVideoModel.setVideoSize(videoObject.getInt("videoSize"));
                            }
                            if (videoObject.has("posterURL")) {
                                pubVideoModel.setPosterURL(videoObject.getString("posterURL"));
                            }
                            // Unlike the other fields, a missing "status" key sets the upload
                            // status to an empty string rather than leaving it unset.
                            if (videoObject.has("status")) {
                                pubVideoModel.setUpload_status(videoObject.getString("status"));
                            }else{
                                pubVideoModel.setUpload_status("");
                            }
                            if (videoObject.has("publishTime")) {
                                // publishTime is read as an object holding "sec" and "usec", each
                                // optional. For example, {"sec":1500,"usec":20} sets both, while
                                // {"sec":1500} sets only sec.
                                JSONObject sec_usecObject = videoObject.getJSONObject("publishTime");
                                if (sec_usecObject.has("sec")) {
                                    pubVideoModel.setSec(sec_usecObject.getInt("sec"));
                                }
                                if (sec_usecObject.has("usec")) {
                                    pubVideoModel.setUsec(sec_usecObject.getInt("usec"));
                                }
                            }
                            publishVideoModel.add(pubVideoModel);
                        }
                    }
                } else if (status.equalsIgnoreCase("remove")) {

                    // Matched case-insensitively, like "success", so "REMOVE" is treated the same
                    // way.
                    obj.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
                } else {
                    String reason;
                    // The message is set only when "reason" is present and non-empty, so an empty
                    // reason leaves CalloResponse's own message untouched.
                    if (jsonMainNode.has("reason")) {
                        reason = jsonMainNode.getString("reason");
                        if (reason != null && !reason.isEmpty()) {
                            obj.setMessage(reason);
                        }
                    }
                }
            } else {
                String reason;
                if (jsonMainNode.has("reason")) {
                    reason = jsonMainNode.getString("reason");
                    if (reason != null && !reason.isEmpty()) {
                        obj.setMessage(reason);
                    }
                }
            }

           // This runs for every reply that parsed, so remove and failure replies pass an empty
           // list. It is skipped only when a JSONException was thrown earlier.
           new DatabaseCommands(context).insert_into_publishedvideo_table(publishVideoModel);

        } catch (JSONException e) {
            e.printStackTrace();
            // The status stays FAILED alongside this error, and the stack trace is only printed.
            obj.setError(new Error("Invalid json"));
        }


        return obj;
    }
}
