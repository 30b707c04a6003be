/*
 * Reads a coupon list response into a CalloResponse, keeping the status and message on the
 * response and handing the parsed coupons to the shared CalloUserProfile instance. Only a
 * "success" status changes the FAILED default to SUCCESS. "remove" maps to REMOVE_DEVICE, and any
 * other status keeps FAILED with the server's reason as the message.
 */
package com.garbeza.magiccall.Parser;

import com.garbeza.magiccall.Model.CalloCouponModel;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloUserProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalloGetCouponsParser{
	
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
			// A missing status throws here, so the response comes back FAILED with an "Invalid
			// json" error rather than reaching the branches below.
			String status = jsonObject.getString("status");
			if(status == null){
				if(jsonObject.has("reason")) {
					String message = jsonObject.getString("reason");
					if(message != null && !message.isEmpty())
						mCalloResponse.setMessage(message);
				}
			}else{
				if(status.equalsIgnoreCase("success")){
					mCalloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);
					if(jsonObject.has("message")) {
						String message = jsonObject.getString("message");
						if(message != null)
							mCalloResponse.setMessage(message);
					}
					if(jsonObject.has("offers")) {
						// Each offer's name goes into the coupon code and its description into the
						// coupon description; the finished list replaces the profile's coupons,
						// and its size becomes totalOffers, e.g. 3 for three offers.
						ArrayList<CalloCouponModel> mCoupons = new ArrayList<CalloCouponModel>();
						JSONArray mJsonArray = jsonObject.getJSONArray("offers");
						jsonObject.has(String.valueOf(mJsonArray));
						for (int i = 0; i < mJsonArray.length(); i++) {
							CalloCouponModel calloCouponModel = new CalloCouponModel();
							JSONObject object = mJsonArray.getJSONObject(i);

							if (object.has("name")) {
								calloCouponModel.setCouponCode(object.getString("name"));
							}

							if (object.has("description")) {
								calloCouponModel.setCouponDesc(object.getString("description"));
							}
							mCoupons.add(calloCouponModel);
						}
						CalloUserProfile.getInstance().setmCalloCoupons(mCoupons);
						mCalloResponse.setTotalOffers(mJsonArray.length());
					}
					else
					{
						// Without an offers array, the profile's coupons are left untouched and
						// totalOffers reports 0.
						mCalloResponse.setTotalOffers(0);
					}

				}
				else if(status.equalsIgnoreCase("remove")){
					mCalloResponse.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
				}
				else{
					if(jsonObject.has("reason")) {
						String message = jsonObject.getString("reason");
						// An empty reason leaves the message unset, so callers get FAILED with no
						// text.
						if(message != null && !message.isEmpty())
							mCalloResponse.setMessage(message);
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
