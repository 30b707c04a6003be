/*
 * Parses the language list response into CalloLanguageInfo entries and saves them through
 * MagiccallUserManager. The returned CalloResponse carries only the status, message and error.
 * Status starts FAILED and becomes SUCCESS only for "success"; other statuses return FAILED with
 * no message.
 */
package com.garbeza.magiccall.Parser;

import com.garbeza.magiccall.Helper.MagiccallUserManager;
import com.garbeza.magiccall.Model.CalloLanguageInfo;
import com.garbeza.magiccall.Model.CalloResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalloGetLanguageParser {

	/**
	 * Attributes
	 */
	private String TAG = this.getClass().getSimpleName();
	/**
	 * Rebuilt as a new list on each parse call, so the list saved to the user manager holds only
	 * the latest response's languages.
	 */
	private ArrayList<CalloLanguageInfo> mLanguagesList;
	
	/**
	 * Parsing the json string and convert it to object of type CalloResponse
	 * @param response String to be parsed
	 * @return CalloResponse Object which stores the required info from response string
	 */
	public CalloResponse parseJSONResponse(String response){

		CalloResponse mCalloResponse = new CalloResponse();
		mLanguagesList = new ArrayList<CalloLanguageInfo>();
		mCalloResponse.setStatus(CalloResponse.responseStatus.FAILED);

		try {
			JSONObject jsonObject = new JSONObject(response);
			String status = jsonObject.getString("status");
			if(status == null){

			}else{
				if(status.equalsIgnoreCase("success")){
					mCalloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);
					if(jsonObject.has("languages")) {
						JSONArray mJsonArray = jsonObject.getJSONArray("languages");
						for (int i = 0; i < mJsonArray.length(); i++) {
							CalloLanguageInfo mCalloLanguageInfo = new CalloLanguageInfo();
							JSONObject object = mJsonArray.getJSONObject(i);
							// Each field is optional; a missing one leaves that CalloLanguageInfo
							// field at its default, and the entry is still added.
							if (object.has("display_name")) {
								mCalloLanguageInfo.setDisplay_name((object.getString("display_name")));
							}
							if (object.has("prank_count")) {
								mCalloLanguageInfo.setPrank_count(object.getInt("prank_count"));
							}
							if (object.has("name")) {
								mCalloLanguageInfo.setName(object.getString("name"));
							}
							mLanguagesList.add(mCalloLanguageInfo);
						}
						//Save the languages
						MagiccallUserManager.getInstance().setLanguagesList(mLanguagesList);
					}else if(jsonObject.has("message")){
						mCalloResponse.setMessage(jsonObject.getString("message"));
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			mCalloResponse.setError(new Error("Invalid json"));
		}
		
		return mCalloResponse;
	}

}
