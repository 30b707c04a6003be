/*
 * Turns a balance response from the server into a CalloResponse. On success it also copies the
 * account and impulse-buy offer fields into AppSharedPreferences, where other code can read them.
 * The response starts as FAILED, and only a "success" status lets parsing reach the preference
 * writes. "remove" becomes REMOVE_DEVICE, and any other status asks a CallingActivity context to
 * re-check its call. The Context given to the constructor is used for every preference write and
 * also decides whether that callback runs.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Activities.CallingActivity;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalloGetBalanceParser {

	/**
	 * Attributes
	 */
	private String TAG = this.getClass().getSimpleName();
	/**
	 * May be null; only the unmatched-status branch checks for that, and the preference writes
	 * pass it on as it is.
	 */
	private Context context;
	public CalloGetBalanceParser(Context context) {
		this.context=context;
	}
	/**
	 * Parsing the json string and convert it to object of type CalloResponse
	 * @param response String to be parsed
	 * @return CalloResponse Object which stores the required info from response string
	 */
	public CalloResponse parseJSONResponse(String response){
		
		CalloResponse mCalloResponse = new CalloResponse();
		// FAILED is the default, so every early return and the JSON error path report failure
		// unless a later branch has already overridden it.
		mCalloResponse.setStatus(CalloResponse.responseStatus.FAILED);

		try {
			JSONObject jsonObject = new JSONObject(response);
			// getString throws when "status" is absent or the text is not a JSON object; either
			// case lands in the outer catch with an "Invalid json" error.
			String status = jsonObject.getString("status");
			if(status == null){
				return mCalloResponse;
			}else if(status.equalsIgnoreCase("success")){
				mCalloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);
			}
			else if(status.equalsIgnoreCase("remove")){
				mCalloResponse.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
				// The reason text is copied into both reason and message so callers reading either
				// field see it; no preference is written for a removed device.
				if(jsonObject.has("reason")) {
					mCalloResponse.setReason(jsonObject.getString("reason"));
					mCalloResponse.setMessage(jsonObject.getString("reason"));
				}
				return mCalloResponse;
			}else{
				// Any status other than success or remove, e.g. "failed", returns FAILED; when the
				// request came from a CallingActivity, it is first told to check the current call
				// and start a new one.
				if(context!=null){
					if(context instanceof CallingActivity){
						CallingActivity callingActivity=(CallingActivity)context;
						callingActivity.checkCurrentCallAndMakeNew();
					}
				}
				return mCalloResponse;
			}
			// From here on the status is SUCCESS; each key is written only when present, so a
			// missing key leaves the previously stored preference unchanged.
			if(jsonObject.has("totalCredits")){
				AppSharedPreferences.getInstance().setValueForKey(context,jsonObject.getString("totalCredits"),"totalCredits");
			}
			if(jsonObject.has("goToOTP")) {
				AppSharedPreferences.getInstance().setBoolValueForKey(context,jsonObject.getBoolean("goToOTP"),"goToOTP");
			}
			if(jsonObject.has("alertMessage")) {
				AppSharedPreferences.getInstance().setValueForKey(this.context,jsonObject.getString("alertMessage"),"nobalalertMessage");
			}
			// showInstallApp and showAds both write the "showAds" preference; when a response
			// carries both, showAds is written second and its value is the one kept.
			if(jsonObject.has("showInstallApp")) {
				AppSharedPreferences.getInstance().setBoolValueForKey(context,jsonObject.getBoolean("showInstallApp"),"showAds");
			}
			if(jsonObject.has("showAds")) {
				AppSharedPreferences.getInstance().setBoolValueForKey(context,jsonObject.getBoolean("showAds"),"showAds");
			}
			if(jsonObject.has("showCreditScreen")) {
				AppSharedPreferences.getInstance().setBoolValueForKey(context,jsonObject.getBoolean("showCreditScreen"),"showCreditScreen");
			}
			if (jsonObject.has("impulseBuy")) {
				// Errors in the impulse buy section are logged but do not mark the response as invalid
				try {
					JSONObject impulseBuy = jsonObject.getJSONObject("impulseBuy");
					if (impulseBuy != null) {
						if (impulseBuy.has("hurryUpText")) {
							AppSharedPreferences.getInstance().setValueForKey(context,impulseBuy.getString("hurryUpText"),"hurryUpText");
						}

						if (impulseBuy.has("buyButton")) {
							AppSharedPreferences.getInstance().setValueForKey(context,impulseBuy.getString("buyButton"),"buyButton");
						}

						if (impulseBuy.has("cancelButton")) {
							AppSharedPreferences.getInstance().setValueForKey(context,impulseBuy.getString("cancelButton"),"cancelButton");
						}

						if (impulseBuy.has("impulseBuyTime")) {
							// The server value is multiplied by 1000 before storing, so an
							// impulseBuyTime of 5 is saved as 5000.
							int time = impulseBuy.getInt("impulseBuyTime") * 1000;
							AppSharedPreferences.getInstance().setIntValueForKey(context,time,"impulseBuyTime");
						}

						if (impulseBuy.has("packs")) {
							JSONArray pack = impulseBuy.getJSONArray("packs");
							if (pack.length() > 0) {
								// Every pack writes the same preference keys, so with several
								// packs the last pack's values win for each key it carries, and a
								// key missing from the last pack keeps an earlier pack's value.
								for(int i = 0 ; i < pack.length(); i++){
									JSONObject packObject = pack.getJSONObject(i);
									if(packObject.has("name")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("name"),"offerPackName");
									}
									if(packObject.has("description")){
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("description"),"offerPackDesc");
									}
									if(packObject.has("packType")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("packType"),"offerPackType");
									}
									boolean hasPayementOption = packObject.has("paymentOptions");
									if (hasPayementOption) {
										JSONArray paymentOptions = packObject.getJSONArray("paymentOptions");
										// Only the first payment option is stored, as its JSON
										// text; an empty array instead raises the app-wide
										// isImpulsePackCleared flag and leaves offerPaymentOptions
										// as it was.
										if (paymentOptions != null && paymentOptions.length() > 0) {
											AppSharedPreferences.getInstance().setValueForKey(context, paymentOptions.get(0).toString(), "offerPaymentOptions");
										} else {
											CalloApp.isImpulsePackCleared = true;
										}
									}
									if(packObject.has("credits")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("credits"),"offerCredits");
									}
									if(packObject.has("pack_id")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("pack_id"),"offerPack_id");
									}
									if(packObject.has("promo_image")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("promo_image"),"offerPromo_image");
									}
									if(packObject.has("in_app_product_id")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("in_app_product_id"),"offer_in_app_product_id");
									}
									if(packObject.has("tnc")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("tnc"),"offertnc");
									}
									if(packObject.has("price")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("price"),"offernewprice");
									}
									if(packObject.has("currency")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("currency"),"offercurrency");
									}
									if(packObject.has("originalPrice")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("originalPrice"),"originalPrice");
									}
									if(packObject.has("discountText")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("discountText"),"discountText");
									}
									if(packObject.has("offerPrice")) {
										AppSharedPreferences.getInstance().setValueForKey(context,packObject.getString("offerPrice"),"offerPrice");
									}
								}
							} else {
								// An empty packs array turns the impulse-buy offer off and returns
								// early with SUCCESS still set.
								AppSharedPreferences.getInstance().setBoolValueForKey(context,false,"showImpulseBuy");
								return mCalloResponse;
							}
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Returning here keeps SUCCESS and sets no error, and any preferences written
					// before the failing field stay written.
					return mCalloResponse;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			mCalloResponse.setError(new Error("Invalid json"));
		}
		
		return mCalloResponse;
	}

}
