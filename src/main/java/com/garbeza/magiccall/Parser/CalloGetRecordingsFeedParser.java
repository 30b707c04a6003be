/*
 * Parses the spotlight feed response into CalloRecordingsFeedModel items and, on success, stores
 * them in the CalloSpotlight table through DatabaseCommands. The returned CalloResponse carries
 * the status, message and feed count. Status starts FAILED; "success" sets SUCCESS, "remove" sets
 * REMOVE_DEVICE, and any other status copies a non-empty reason into the message. Unlike the
 * recordings parser, the database is touched only on the success branch, after the table has been
 * checked for its coverImageUrl column.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloRecordingsFeedModel;
import com.garbeza.magiccall.Model.CalloResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalloGetRecordingsFeedParser {
	
	/**
	 * Attributes
	 */
	private Context context;
	
	/**
	 * Constructor of the parser
	 */
	public CalloGetRecordingsFeedParser(Context context){
		this.context = context;
	}

	/**
	 * Parsing the json string and convert it to object of type CalloResponse
	 * @param response String to be parsed
	 * @return CalloResponse Object which stores the required info from response string
	 */
	public CalloResponse parseJSONResponse(String response){
		
		CalloResponse mCalloResponse = new CalloResponse();
		mCalloResponse.setStatus(CalloResponse.responseStatus.FAILED);

		try {
			JSONObject jsonObject = new JSONObject(response);
			
			if(jsonObject.has("offset_start")) {
				jsonObject.getString("offset_start");
			}
			if(jsonObject.has("length")) {
				jsonObject.getString("length");
			}
			// A missing status is not treated as an error: the response returns FAILED with no
			// message, and nothing is stored.
			if(jsonObject.has("status")) {
				String status = jsonObject.getString("status");
				if (status == null) {
					if (jsonObject.has("reason")) {
						String message = jsonObject.getString("reason");
						if (message != null && !message.isEmpty())
							mCalloResponse.setMessage(message);
					}
				} else {
					if (status.equalsIgnoreCase("success")) {
						ArrayList<CalloRecordingsFeedModel> mRecordings = new ArrayList<CalloRecordingsFeedModel>();
						mCalloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);
						String message;
						if (jsonObject.has("message")) {
							message = jsonObject.getString("message");
							if (message != null) {
								// As in the recordings parser, a message is kept only when its
								// text is "message" ignoring case.
								if (message.equalsIgnoreCase("message")) {
									mCalloResponse.setMessage(message);
								}
							}
						}
						if (jsonObject.has("feed")) {
							JSONArray mJsonArray = jsonObject.getJSONArray("feed");
							jsonObject.has(String.valueOf(mJsonArray));
							for (int i = 0; i < mJsonArray.length(); i++) {
								CalloRecordingsFeedModel calloRecordings = new CalloRecordingsFeedModel();
								JSONObject object = mJsonArray.getJSONObject(i);

								if (object.has("uid")) {
									calloRecordings.setUid(object.getString("uid"));
								}

								if (object.has("filename")) {
									calloRecordings.setFilename(object.getString("filename"));
								}

								if (object.has("caption")) {
									String caption = object.getString("caption");
									// Each single quote is doubled, the escape that SQL string
									// literals use, so a caption of it's is stored as it''s.
									if (caption.contains("'")) {
										caption = caption.replace("'", "''");
									}
									calloRecordings.setCaption(caption);
								}

								if (object.has("share_country")) {
									calloRecordings.setShare_country(object.getString("share_country"));
								}

								if (object.has("like_count")) {
									calloRecordings.setLike_count(object.getString("like_count"));
								}

								if (object.has("share_dateTime")) {
									calloRecordings.setShare_dateTime(object.getString("share_dateTime"));
								}

								if (object.has("type")) {
									calloRecordings.setType(object.getString("type"));
								}

								if (object.has("download_url")) {
									calloRecordings.setDownload_url(object.getString("download_url"));
								}

								if (object.has("liked")) {
									calloRecordings.setLiked(object.getString("liked"));
								}

								if (object.has("description")) {
									calloRecordings.setDescription(object.getString("description"));
								}

								if (object.has("audioSampleUrl")) {
									calloRecordings.setAudioSampleUrl(object.getString("audioSampleUrl"));
								}
								if (object.has("timestamp")) {
									calloRecordings.setTimestamp(object.getString("timestamp"));
								}
								if (object.has("cover_img")) {
									calloRecordings.setCoverImageUrl(object.getString("cover_img"));
								}

								mRecordings.add(calloRecordings);
							}
							// totalFeedItems counts the array entries, e.g. 4 for four items, and
							// is 0 when no feed array was sent; the database insert still runs
							// with the empty list.
							mCalloResponse.setTotalFeedItems(mJsonArray.length());
						} else {
							mCalloResponse.setTotalFeedItems(0);
						}
						DatabaseCommands databaseCommands = new DatabaseCommands(context);
						boolean isCoverImageFieldExist = databaseCommands.isFieldExist("CalloSpotlight", "coverImageUrl");

						// When the coverImageUrl column is absent, the table is altered and
						// checked again; if the column still does not exist, the feed items are
						// not inserted.
						if (!isCoverImageFieldExist) {
							databaseCommands.alterSpotlightTable();
							isCoverImageFieldExist = databaseCommands.isFieldExist("CalloSpotlight", "coverImageUrl");
							if (isCoverImageFieldExist) {
								databaseCommands.insert_into_spotlight_table(mRecordings);
							}
						} else {
							databaseCommands.insert_into_spotlight_table(mRecordings);
						}
					}
					else if(status.equalsIgnoreCase("remove")){
						mCalloResponse.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
					}
					else{
						if(jsonObject.has("reason")) {
							String message = jsonObject.getString("reason");
							if(message != null && !message.isEmpty())
								mCalloResponse.setMessage(message);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A bad field inside the loop jumps here before the insert, so no feed rows are
			// stored, and the response keeps SUCCESS alongside the "Invalid json" error.
			e.printStackTrace();
			mCalloResponse.setError(new Error("Invalid json"));
		}
		
		return mCalloResponse;
	}

}
