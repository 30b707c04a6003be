/*
 * Turns the server's JSON reply for trending videos into a CalloResponse, but stores the parsed
 * video data on the MagiccallUserManager singleton rather than in the response. The top-level
 * "status" chooses the outcome. "success" reads up to three optional arrays: liked video IDs,
 * other users' videos and the user's own videos. "remove" maps to REMOVE_DEVICE, and any other
 * value stays FAILED, with the server's reason as the message. Each array is handed to the manager
 * as soon as it is fully read, so callers check the returned status and then read the lists from
 * the manager.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.MyTrendingVideos;
import com.garbeza.magiccall.Model.OtherTrendingVideos;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTrendingVideosParser {
    private Context context;
    DatabaseCommands databaseCommands;
    public GetTrendingVideosParser(Context context){
        databaseCommands = new DatabaseCommands(context);
        this.context = context;
    }

    public CalloResponse parseJSONResponse(String data, String ResponseType){
        CalloResponse response = new CalloResponse();
        // Starts as FAILED so that any path not reaching the success branch reports failure. That
        // includes a reply with no "status" key, where getString throws and control jumps to the
        // catch.
        response.setStatus(CalloResponse.responseStatus.FAILED);
        try {
            ArrayList<MyTrendingVideos> myVideos = new ArrayList<>();
            ArrayList<OtherTrendingVideos> otherVideos = new ArrayList<>();
            // A body that is not a JSON object throws here and goes straight to the catch with the
            // status still FAILED.
            JSONObject jsonObject = new JSONObject(data);
            String status = jsonObject.getString("status");
            if (status != null) {
                if (status.equalsIgnoreCase("success")) {
                    // SUCCESS is set before any array is read. If a later array is malformed, the
                    // catch adds the error but the status stays SUCCESS.
                    response.setStatus(CalloResponse.responseStatus.SUCCESS);
                    // Each of the three keys is optional. When one is absent, its manager setter
                    // is not called for this reply.
                    if (jsonObject.has("myLikedVideos")) {
                        JSONArray likedVideos = jsonObject.getJSONArray("myLikedVideos");
                        ArrayList<String> myLikedVideos = new ArrayList<>();
                        if (likedVideos != null) {
                            for (int i = 0; i < likedVideos.length(); i++) {
                                myLikedVideos.add(likedVideos.getString(i));
                            }
                            // Published before the video arrays are parsed, so a failure further
                            // down still leaves the liked list updated.
                            MagiccallUserManager.getInstance().setmyLikedVideos(myLikedVideos);
                        }
                    }

                    if (jsonObject.has("otherVideos")) {
                        JSONArray otherVideo = jsonObject.getJSONArray("otherVideos");
                        jsonObject.has(String.valueOf(otherVideo));
                        // An element that is not a JSON object, or a likes/views/shares/videoSize
                        // value that cannot be read as an int, throws and abandons the rest of the
                        // reply. The partly built list from this loop is then never published.
                        for (int i = 0; i < otherVideo.length(); i++) {
                            OtherTrendingVideos otherTrendingVideos = new OtherTrendingVideos();
                            JSONObject jsonObject1 = otherVideo.getJSONObject(i);
                            // Every key is optional per element. An absent key leaves that model
                            // field at whatever default the model starts with.
                            if(jsonObject1.has("videoId"))
                                otherTrendingVideos.setVideoId(jsonObject1.getString("videoId"));
                            if(jsonObject1.has("caption"))
                                otherTrendingVideos.setPublish_caption(jsonObject1.getString("caption"));
                            if(jsonObject1.has("thumbURL"))
                                otherTrendingVideos.setThumbURL(jsonObject1.getString("thumbURL"));
                            if(jsonObject1.has("shareURL"))
                                otherTrendingVideos.setShareURL(jsonObject1.getString("shareURL"));
                            if(jsonObject1.has("videoURL"))
                                otherTrendingVideos.setVideoURL(jsonObject1.getString("videoURL"));
                            if(jsonObject1.has("likes"))
                                otherTrendingVideos.setLikes(jsonObject1.getInt("likes"));
                            if(jsonObject1.has("views"))
                                otherTrendingVideos.setViews(jsonObject1.getInt("views"));
                            if(jsonObject1.has("shares"))
                                otherTrendingVideos.setShares(jsonObject1.getInt("shares"));
                            if(jsonObject1.has("effectType"))
                                otherTrendingVideos.setEffectType(jsonObject1.getString("effectType"));
                            if(jsonObject1.has("effectName"))
                                otherTrendingVideos.setEffectName(jsonObject1.getString("effectName"));
                            if(jsonObject1.has("videoSize"))
                                otherTrendingVideos.setVideoSize(jsonObject1.getInt("videoSize"));
                            if(jsonObject1.has("posterURL"))
                                otherTrendingVideos.setPosterURL(jsonObject1.getString("posterURL"));
                            // A missing status is stored as an empty string rather than left
                            // unset, unlike the other fields in this element.
                            if(jsonObject1.has("status"))
                                otherTrendingVideos.setUpload_status(jsonObject1.getString("status"));
                            else
                                otherTrendingVideos.setUpload_status("");
                            // publishTime is a nested object. sec and usec are read from it
                            // separately, and either may be absent.
                            if(jsonObject1.has("publishTime")){
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("publishTime");
                                if(jsonObject2.has("sec"))
                                    otherTrendingVideos.setSec(jsonObject2.getInt("sec"));
                                if(jsonObject2.has("usec"))
                                    otherTrendingVideos.setUsec(jsonObject2.getInt("usec"));
                            }
                            otherVideos.add(otherTrendingVideos);
                        }
                        // Passes the whole list in one call. An empty JSON array publishes an
                        // empty list rather than skipping the setter.
                        MagiccallUserManager.getInstance().setotherTrendingVideos(otherVideos);
                    }

                    // Uses the same field mapping as the other-videos loop, but builds
                    // MyTrendingVideos. The two loops must be changed together when a key is added
                    // or renamed.
                    if(jsonObject.has("myVideos")) {
                        JSONArray myVideoArray = jsonObject.getJSONArray("myVideos");
                        jsonObject.has(String.valueOf(myVideoArray));
                        for (int i = 0; i < myVideoArray.length(); i++) {
                            MyTrendingVideos myTrendingVideos = new MyTrendingVideos();
                            JSONObject jsonObject1 = myVideoArray.getJSONObject(i);
                            if(jsonObject1.has("videoId"))
                                myTrendingVideos.setVideoId(jsonObject1.getString("videoId"));
                            if(jsonObject1.has("caption"))
                                myTrendingVideos.setPublish_caption(jsonObject1.getString("caption"));
                            if(jsonObject1.has("thumbURL"))
                                myTrendingVideos.setThumbURL(jsonObject1.getString("thumbURL"));
                            if(jsonObject1.has("shareURL"))
                                myTrendingVideos.setShareURL(jsonObject1.getString("shareURL"));
                            if(jsonObject1.has("videoURL"))
                                myTrendingVideos.setVideoURL(jsonObject1.getString("videoURL"));
                            if(jsonObject1.has("likes"))
                                myTrendingVideos.setLikes(jsonObject1.getInt("likes"));
                            if(jsonObject1.has("views"))
                                myTrendingVideos.setViews(jsonObject1.getInt("views"));
                            if(jsonObject1.has("shares"))
                                myTrendingVideos.setShares(jsonObject1.getInt("shares"));
                            if(jsonObject1.has("effectType"))
                                myTrendingVideos.setEffectType(jsonObject1.getString("effectType"));
                            if(jsonObject1.has("effectName"))
                                myTrendingVideos.setEffectName(jsonObject1.getString("effectName"));
                            if(jsonObject1.has("videoSize"))
                                myTrendingVideos.setVideoSize(jsonObject1.getInt("videoSize"));
                            if(jsonObject1.has("posterURL"))
                                myTrendingVideos.setPosterURL(jsonObject1.getString("posterURL"));
                            if(jsonObject1.has("status"))
                                myTrendingVideos.setUpload_status(jsonObject1.getString("status"));
                            else
                                myTrendingVideos.setUpload_status("");
                            if(jsonObject1.has("publishTime")){
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("publishTime");
                                if(jsonObject2.has("sec"))
                                    myTrendingVideos.setSec(jsonObject2.getInt("sec"));
                                if(jsonObject2.has("usec"))
                                    myTrendingVideos.setUsec(jsonObject2.getInt("usec"));
                            }
                            myVideos.add(myTrendingVideos);
                        }
                        // This is the last thing published, so it happens only when any earlier
                        // arrays present in the reply parsed without error.
                        MagiccallUserManager.getInstance().setmyTrendingVideo(myVideos);
                    }
                } else if (status.equalsIgnoreCase("remove")) {
                    // The status match is case-insensitive. A "remove" reply reads no arrays, so
                    // the manager is left unchanged.
                    response.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
                } else if(jsonObject.has("reason")){
                    String reason = jsonObject.getString("reason");
                    if(reason!= null && !reason.isEmpty()){
                        response.setMessage(reason);
                    }
                }
            }else if(jsonObject.has("reason")){
                String reason = jsonObject.getString("reason");
                if(reason!= null && !reason.isEmpty()){
                    response.setMessage(reason);
                }
            }
        } catch(JSONException e){
            e.printStackTrace();
            // The caught exception is only printed. Callers see a generic error, alongside
            // whatever status was set before the failure.
            response.setError(new Error("Invalid json"));
        }
        return response;
    }
}
