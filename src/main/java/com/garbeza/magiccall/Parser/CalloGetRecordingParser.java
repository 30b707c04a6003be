/*
 * Parses a recordings response into CalloRecordingModel objects, attaches them to the
 * CalloResponse and then writes them to the CalloRecordings table through DatabaseCommands. Status
 * handling follows the other parsers: FAILED by default, SUCCESS or REMOVE_DEVICE by status, and
 * the reason as the message otherwise. The database step runs after the status handling whatever
 * the status, upgrading the table's columns first when needed. A non-success response therefore
 * passes an empty list to the insert.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.Model.CalloResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalloGetRecordingParser{
	
	/**
	 * Attributes
	 */
	private Context context;
	
	
	/**
	 * Constructor of the parser
	 */
	public CalloGetRecordingParser(Context context){
		this.context=context;
	}

	/**
	 * Parsing the json string and convert it to object of type CalloResponse
	 * @param response String to be parsed
	 * @return CalloResponse Object which stores the required info from response string
	 */
	public CalloResponse parseJSONResponse(String response,String flag){
		
		CalloResponse mCalloResponse = new CalloResponse();
		mCalloResponse.setStatus(CalloResponse.responseStatus.FAILED);

		try {
			ArrayList<CalloRecordingModel> mRecordings = new ArrayList<CalloRecordingModel>();
			JSONObject jsonObject = new JSONObject(response);
			
			// total_items is stored before the status is checked, so it is set even on a failed or
			// remove response.
			if(jsonObject.has("total_items")) {
				int items = jsonObject.getInt("total_items");
				mCalloResponse.setTotalItems(items);
			}
			if(jsonObject.has("offset_start")) {
				jsonObject.getString("offset_start");
			}
			if(jsonObject.has("length")) {
				jsonObject.getString("length");
			}
			// A missing status is not an error here: parsing skips to the database step with no
			// recordings and the status left at FAILED.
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
						mCalloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);
						String message;
						if (jsonObject.has("message")) {
							message = jsonObject.getString("message");
							if (message != null) {
								// The message is kept only when its text equals "message" ignoring
								// case; any other message text is dropped.
								if (message.equalsIgnoreCase("message")) {
									mCalloResponse.setMessage(message);
								}
							}
						}
						if (jsonObject.has("recordings")) {
							JSONArray mJsonArray = jsonObject.getJSONArray("recordings");
							jsonObject.has(String.valueOf(mJsonArray));

							for (int i = 0; i < mJsonArray.length(); i++) {
								CalloRecordingModel calloRecordings = new CalloRecordingModel();
								JSONObject object = mJsonArray.getJSONObject(i);

								if (object.has("bparty")) {
									calloRecordings.setbPartyNo(object.getString("bparty"));
								}

								if (object.has("datetime")) {
									calloRecordings.setRecordingDateTime(object.getString("datetime"));
								}

								if (object.has("size")) {
									calloRecordings.setRecordingSize(object.getString("size"));
								}

								if (object.has("duration")) {
									calloRecordings.setRecordingDuration(object.getString("duration"));
								}


									if (object.has("download_url")) {
										calloRecordings.setRecordingdownloadURL(object.getString("download_url"));
									}


								if (object.has("delete_url")) {
									calloRecordings.setDeleteURL(object.getString("delete_url"));
								}
								if (object.has("filename")) {
									calloRecordings.setFilename(object.getString("filename"));
								}

								if (object.has("item_name")) {
									calloRecordings.setItem_name(object.getString("item_name"));
								}
								if (object.has("cover_img")) {
									calloRecordings.setCover_img(object.getString("cover_img"));
								}
								if (object.has("shareUrl")) {
									calloRecordings.setShareUrl(object.getString("shareUrl"));
								}
								// Missing spotlight and timestamp fields get explicit defaults of
								// 0 and "" instead of staying unset, so every inserted row has
								// values for these columns.
								if (object.has("shareOnSpotlight")) {
									calloRecordings.setSpotlightStatus(object.getInt("shareOnSpotlight"));
								} else {
									calloRecordings.setSpotlightStatus(0);
								}
								if (object.has("timestamp")) {
									calloRecordings.setTimestamp(object.getString("timestamp"));
								} else {
									calloRecordings.setTimestamp("");
								}
								mRecordings.add(calloRecordings);
							}
							// The list is attached to the response only when it is non-empty, so
							// callers see no recordings list rather than an empty one.
							if (mRecordings.size() > 0) {
								mCalloResponse.setmCalloRecordings(mRecordings);
							}
						}
					} else if (status.equalsIgnoreCase("remove")) {
						mCalloResponse.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
					} else {
						if (jsonObject.has("reason")) {
							String message = jsonObject.getString("reason");
							if (message != null && !message.isEmpty())
								mCalloResponse.setMessage(message);
						}
					}
				}
			}

			// A flag of "1" passes false to the insert and any other value passes true; the flag
			// is not used for anything else.
			boolean b = true;
			if(flag.equalsIgnoreCase("1")){
				b = false;
			}

			/**
			 * if spotlight column are added to  CalloRecordings table or not
			 */
			DatabaseCommands databaseCommands = new DatabaseCommands(context);

			// The upgrade runs only when none of the three newer columns exists; if even one is
			// present, e.g. share_url alone, the insert runs directly without altering the table.
			if(!databaseCommands.isFieldExist("CalloRecordings", "share_url")
					&& !databaseCommands.isFieldExist("CalloRecordings", "spotlight_status")
					&& !databaseCommands.isFieldExist("CalloRecordings", "timestamp"))
			{
				databaseCommands.alterRecordingTable();
				// After altering, the columns are re-checked in turn, and each later check runs
				// only if the earlier ones passed; the insert is skipped unless all three now
				// exist.
				boolean isShareUrlFieldExist = databaseCommands.isFieldExist("CalloRecordings", "share_url");
				boolean isSpotLightStatusFieldExist = isShareUrlFieldExist && databaseCommands.isFieldExist("CalloRecordings", "spotlight_status");
				boolean isTimeStampFieldExist = isSpotLightStatusFieldExist && databaseCommands.isFieldExist("CalloRecordings", "timestamp");
				if(isShareUrlFieldExist && isSpotLightStatusFieldExist && isTimeStampFieldExist)
				{
					databaseCommands.insert_into_recordings_table(mRecordings,b);
				}
			}
			else
			{
				databaseCommands.insert_into_recordings_table(mRecordings,b);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mCalloResponse.setError(new Error("Invalid json"));
		}
		
		return mCalloResponse;
	}
}
