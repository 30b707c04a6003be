/*
 * Turns the server's JSON reply to a subscription pack request into a CalloResponse and, on
 * success, copies the parsed data into app-wide state. parseJSONResponse starts the response as
 * FAILED and raises it only when the top-level status reads success or remove. On success it
 * builds one MagiccallPack per entry of the packs array, with its payment options and its voice,
 * ambience and emoticon effects. It stores that list in the CalloUserProfile singleton and, as
 * Gson JSON, in AppSharedPreferences. It then writes ad, incent, paid-user, banner, billing-text
 * and credit-balance fields to preferences and CalloApp.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloEmoticonData;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only a Context and a log tag; everything parsed goes to singletons or to the returned
 * object, so one instance can parse any number of replies in turn.
 */
public class CalloGetSubscriptionPackParser {

    /**
     * Log tag for the DebugLogManager calls in the ads section; it is the runtime simple class
     * name, so a subclass would log under its own name.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Passed to FirebaseAnalytics.getInstance and to the context-taking preference setters in the
     * ads fallback and incent blocks; the isPaidUser, banner, noAdsText and billing-text blocks
     * use MyAppContext.getInstance() instead.
     */
    Context mContext;

    public CalloGetSubscriptionPackParser(Context context) {
        this.mContext = context;
    }

    /**
     * Returns a response whose status is SUCCESS, REMOVE_DEVICE or FAILED. Any getString,
     * getJSONObject or getJSONArray call on a key with no has() guard throws JSONException when
     * that key is absent or has the wrong type. The catch block below then ends the parse. Status
     * keeps whatever it had reached, and side effects already written stay written. Example: a
     * voice entry with no "name" throws after SUCCESS is set and before the packs are saved. The
     * caller then gets SUCCESS with an "Invalid json" error, and the stored pack list is
     * unchanged.
     */
    public CalloResponse parseJSONResponse(String jsonResponse){
        CalloResponse serverResponse = new CalloResponse();
        // FAILED is the default so that any status other than success or remove needs no extra
        // step. Example: {"status":"error","reason":"x"} returns FAILED with reason "x".
        serverResponse.setStatus(CalloResponse.responseStatus.FAILED);
        try {
            // Text that is not a JSON object throws here. A reply without a "status" key also
            // throws, at the getString call just below. Both go straight to the catch block with
            // status still FAILED.
            JSONObject responseJsonObject = new JSONObject(jsonResponse);

            // Status
            String status = responseJsonObject.getString("status");
            if (status != null){

                //status success
                if (status.equalsIgnoreCase("success")){
                    // The status is set before the body is read. A later exception therefore
                    // leaves SUCCESS in place alongside the error. The status compare ignores
                    // case, so "Success" or "SUCCESS" also take this branch.
                    serverResponse.setStatus(CalloResponse.responseStatus.SUCCESS);

                    // Message
                    if (responseJsonObject.has("message")){
                        String message = responseJsonObject.getString("message");
                        // An empty message string is not passed to setMessage.
                        if(message != null && !message.isEmpty()){
                            serverResponse.setMessage(message);
                        }
                    }

                    // PACKS
                    if (responseJsonObject.has("packs")){
                        // Packs go into this list in the same order as the server's packs array.
                        // Nothing is stored anywhere until the whole array has parsed.
                        ArrayList<MagiccallPack> magiccallPackArrayList = new ArrayList<>();
                        ArrayList<String> ambienceCodeList = new ArrayList<>();
                        JSONArray packs = responseJsonObject.getJSONArray("packs");
                        responseJsonObject.has(String.valueOf(packs));

                        // An empty packs array still reaches the save step below and stores an
                        // empty list, which replaces any packs saved earlier.
                        for (int i = 0; i < packs.length(); i++) {
                            MagiccallPack magiccallPack = new MagiccallPack();

                            // New lists for each pack, so payment options and effects never carry
                            // over from one pack to the next.
                            ArrayList<String> paymentOptionList = new ArrayList<>();
                            ArrayList<CalloVoiceData> voiceList = new ArrayList<>();
                            ArrayList<CalloAmbianceSoundData> ambienceList = new ArrayList<>();
                            ArrayList<CalloEmoticonData> emoticonList = new ArrayList<>();

                            // Throws if an element of packs is not a JSON object, which aborts the
                            // whole parse before anything is saved.
                            JSONObject jsonPack = packs.getJSONObject(i);

                            //pack lable(name)
                            if(jsonPack.has("name")){
                                // Each pack field from here to packSubText is copied only when its
                                // key is present. A missing key leaves that setter uncalled rather
                                // than failing. getString turns non-string values into text, so a
                                // numeric price of 49 is stored as "49".
                                String label = jsonPack.getString("name");
                                magiccallPack.setmItemName(label);
                            }

                            //pack info(description)
                            if(jsonPack.has("description")){
                                String info = jsonPack.getString("description");
                                magiccallPack.setmPackInfo(info);
                            }

                            //pack cost(price)
                            if(jsonPack.has("price")){
                                String cost = jsonPack.getString("price");
                                magiccallPack.setmPackPrice(cost);
                            }

                            //pack id
                            if(jsonPack.has("pack_id")){
                                String packId = jsonPack.getString("pack_id");
                                magiccallPack.setMpackId(packId);
                            }

                            //currency
                            if(jsonPack.has("currency")){
                                String currency = jsonPack.getString("currency");
                                magiccallPack.setMcurrency(currency);
                            }

                            //packType
                            if(jsonPack.has("packType")){
                                String packType = jsonPack.getString("packType");
                                magiccallPack.setMpackType(packType);
                            }

                            //Gmobi pack id
                            if(jsonPack.has("gmobi_product_id")){
                                String gmobiProductId = jsonPack.getString("gmobi_product_id");
                                magiccallPack.setmGmobiPackId(gmobiProductId);
                            }

                            //tnc
                            if(jsonPack.has("tnc")){
                                String tnc = jsonPack.getString("tnc");
                                magiccallPack.setMtnc(tnc);
                            }

                            //InApp product id
                            if(jsonPack.has("in_app_product_id")){
                                String productId = jsonPack.getString("in_app_product_id");
                                magiccallPack.setMinappProductId(productId);
                            }

                            //pack sub text
                            if(jsonPack.has("packSubText")){
                                String sub_text = jsonPack.getString("packSubText");
                                magiccallPack.setmPackSubText(sub_text);
                            }

                            if (jsonPack.has("paymentOptions")){

                                // Each option is read with getString, so numbers in the array
                                // arrive as text. The order is kept, and that order matters for
                                // the analytics check below.
                                JSONArray paymentOptionsArray = jsonPack.getJSONArray("paymentOptions");

                                for (int j = 0; j < paymentOptionsArray.length(); j++) {
                                    String paymentOption = paymentOptionsArray.getString(j);
                                    paymentOptionList.add(paymentOption);
                                }
                                // Only the first option picks the analytics event, and the match
                                // ignores case. Example: ["gmobiwap","payu"] logs only
                                // GmobiWap_Packs_Loaded. The event is logged once per pack, so
                                // three such packs log it three times. A first option matching
                                // none of the three names logs nothing.
                                if (paymentOptionList.size() > 0){
                                    if (paymentOptionList.get(0).equalsIgnoreCase("payu")){
                                        //Track PayU Packs loaded
                                        FirebaseAnalytics.getInstance(mContext).logEvent("PayU_Packs_Loaded", null);
                                    }else if (paymentOptionList.get(0).equalsIgnoreCase("gmobisms")){
                                        //Track GMobi SMS Packs loaded
                                        FirebaseAnalytics.getInstance(mContext).logEvent("GmobiSMS_Packs_Loaded", null);
                                    }else if (paymentOptionList.get(0).equalsIgnoreCase("gmobiwap")){
                                        //Track GMobi WAP Packs loaded
                                        FirebaseAnalytics.getInstance(mContext).logEvent("GmobiWap_Packs_Loaded", null);
                                    }
                                }
                                // Called only when paymentOptions exists. An empty array gives the
                                // pack an empty list, while a missing key leaves the setter
                                // uncalled.
                                magiccallPack.setPaymentOptions(paymentOptionList);
                            }

                            // Gmobi SMS Key
                            if(jsonPack.has("smskey")){
                                String smskey = jsonPack.getString("smskey");
                                magiccallPack.setmSmskey(smskey);
                            }

                            //Gmobi msg
                            if(responseJsonObject.has("noCostMsg")){
                                // This message is read from the top-level reply, not from the
                                // pack. Every pack in one reply therefore gets the same value, or
                                // none when the key is absent.
                                String gmobiMsg = responseJsonObject.getString("noCostMsg");
                                magiccallPack.setmGmobiMsg(gmobiMsg);
                            }

                            //sms short code
                            if(jsonPack.has("smsshortcode")){
                                String smsShortCode = jsonPack.getString("smsshortcode");
                                magiccallPack.setmSmsShortCode(smsShortCode);
                            }

                            if(jsonPack.has("effects")){
                                // Throws if effects is present but is not an object. Inside it,
                                // each voice, ambience and emoticon field is read without a has()
                                // check, so one missing key in any entry aborts the whole parse.
                                JSONObject effectsObject = jsonPack.getJSONObject("effects");

                                //VOICE
                                if (effectsObject.has("calloVoices")){

                                    JSONArray voicesArray = effectsObject.getJSONArray("calloVoices");
                                    for (int j = 0; j < voicesArray.length(); j++) {
                                        // All voice fields are kept as strings, including
                                        // like_count, default_frequency and the frequency range
                                        // bounds. Numeric JSON values are turned into their text
                                        // form here.
                                        CalloVoiceData calloVoiceData = new CalloVoiceData();
                                        JSONObject voiceObject = voicesArray.getJSONObject(j);

                                        String uid = voiceObject.getString("uid");
                                        calloVoiceData.setVoice_uid(uid);

                                        String code = voiceObject.getString("code");
                                        calloVoiceData.setVoice_code(code);

                                        String image_url = voiceObject.getString("image_url");
                                        calloVoiceData.setVoice_image_url(image_url);

                                        String like_count = voiceObject.getString("like_count");
                                        calloVoiceData.setVoice_like_count(like_count);

                                        String type = voiceObject.getString("type");
                                        calloVoiceData.setVoice_type(type);

                                        String default_frequency = voiceObject.getString("default_frequency");
                                        calloVoiceData.setVoice_default_frequency(default_frequency);

                                        String status1 = voiceObject.getString("status");
                                        calloVoiceData.setVoice_status(status1);

                                        String f_range_start = voiceObject.getString("f_range_start");
                                        calloVoiceData.setVoice_f_range_start(f_range_start);

                                        String f_range_end = voiceObject.getString("f_range_end");
                                        calloVoiceData.setVoice_f_range_end(f_range_end);

                                        String short_code = voiceObject.getString("short_code");
                                        calloVoiceData.setVoice_short_code(short_code);

                                        String name = voiceObject.getString("name");
                                        calloVoiceData.setVoice_name(name);

                                        voiceList.add(calloVoiceData);
                                    }
                                    // Set whenever calloVoices exists, even as an empty list.
                                    // Packs with no calloVoices key never have this setter called.
                                    magiccallPack.setPurchasedVoiceData(voiceList);
                                }

                                //AMBIENCE
                                if (effectsObject.has("calloAmbiences")){

                                    JSONArray ambiencesArray = effectsObject.getJSONArray("calloAmbiences");
                                    for (int j = 0; j < ambiencesArray.length(); j++) {
                                        // Ambience entries use the same field set as voices but
                                        // without frequency values, and they add audioUrl, which
                                        // is passed to the sound URL setter.
                                        CalloAmbianceSoundData calloAmbianceSoundData = new CalloAmbianceSoundData();
                                        JSONObject ambienceObject = ambiencesArray.getJSONObject(j);

                                        String uid = ambienceObject.getString("uid");
                                        calloAmbianceSoundData.setAmbianceSound_uid(uid);

                                        String code = ambienceObject.getString("code");
                                        calloAmbianceSoundData.setAmbianceSound_code(code);

                                        String image_url = ambienceObject.getString("image_url");
                                        calloAmbianceSoundData.setAmbianceSound_image_url(image_url);

                                        String like_count = ambienceObject.getString("like_count");
                                        calloAmbianceSoundData.setAmbianceSound_like_count(like_count);

                                        String type = ambienceObject.getString("type");
                                        calloAmbianceSoundData.setAmbianceSound_type(type);

                                        String status1 = ambienceObject.getString("status");
                                        calloAmbianceSoundData.setAmbianceSound_status(status1);

                                        String short_code = ambienceObject.getString("short_code");
                                        calloAmbianceSoundData.setAmbianceSound_short_code(short_code);

                                        String name = ambienceObject.getString("name");
                                        calloAmbianceSoundData.setAmbianceSound_name(name);

                                        String audioUrl = ambienceObject.getString("audioUrl");
                                        calloAmbianceSoundData.setAmbianceSound_sound_url(audioUrl);

                                        ambienceList.add(calloAmbianceSoundData);

                                    }
                                    // Set whenever calloAmbiences exists, even when empty,
                                    // mirroring the voice list.
                                    magiccallPack.setPurchasedAmbienceData(ambienceList);
                                }

                                //EMOTICON
                                if (effectsObject.has("calloVoiceEmoticons")){

                                    JSONArray emojiArray = effectsObject.getJSONArray("calloVoiceEmoticons");
                                    for (int j = 0; j < emojiArray.length(); j++) {
                                        // Emoticon entries carry no like_count. Their audioUrl is
                                        // passed to the emoticon sound URL setter.
                                        CalloEmoticonData calloEmoticonData = new CalloEmoticonData();
                                        JSONObject emoticonObject = emojiArray.getJSONObject(j);

                                        String uid = emoticonObject.getString("uid");
                                        calloEmoticonData.setEmoticon_uid(uid);

                                        String code = emoticonObject.getString("code");
                                        calloEmoticonData.setEmoticon_code(code);

                                        String image_url = emoticonObject.getString("image_url");
                                        calloEmoticonData.setEmoticon_image_url(image_url);

                                        String type = emoticonObject.getString("type");
                                        calloEmoticonData.setEmoticon_type(type);

                                        String status1 = emoticonObject.getString("status");
                                        calloEmoticonData.setEmoticon_status(status1);

                                        String short_code = emoticonObject.getString("short_code");
                                        calloEmoticonData.setEmoticon_short_code(short_code);

                                        String name = emoticonObject.getString("name");
                                        calloEmoticonData.setEmoticon_name(name);

                                        String audioUrl = emoticonObject.getString("audioUrl");
                                        calloEmoticonData.setEmoticon_sound_url(audioUrl);

                                        emoticonList.add(calloEmoticonData);

                                    }
                                    // Set whenever calloVoiceEmoticons exists, even when empty.
                                    magiccallPack.setPurchasedEmoticonData(emoticonList);
                                }

                            }

                            // A pack is added only after all of its fields and effects have
                            // parsed. A throw part-way through a pack means neither that pack nor
                            // the later ones reach the list.
                            magiccallPackArrayList.add(magiccallPack);
                        }

                        //save packs to local object
                        CalloUserProfile.getInstance().setAllPacks(magiccallPackArrayList);

                        //save packs to shared preferences
                        Gson gson = new Gson();
                        // Gson writes the same list that was just given to the profile. The
                        // in-memory copy and the stored copy therefore hold the same packs for
                        // this reply.
                        String packListString = gson.toJson(magiccallPackArrayList);
                        AppSharedPreferences.getInstance().setAllPacks(packListString);
                    }

                    //ACTIVESUBSCRIPTION
                    if (responseJsonObject.has("activeSubscription")){
                        JSONObject activeSubscription = responseJsonObject.getJSONObject("activeSubscription");
                        if (activeSubscription.has("status")){
                            activeSubscription.getString("status");
                        }
                    }

                    // SUBSCRIPTION TRIAL OFFER
                    if (responseJsonObject.has("subscriptionTrialOffer")){
                        JSONObject subscriptionTrialOffer = responseJsonObject.getJSONObject("subscriptionTrialOffer");
                        if (subscriptionTrialOffer.has("status")){
                            subscriptionTrialOffer.getString("status");
                        }

                        if(subscriptionTrialOffer.has("packDetails")){
                            JSONObject packDetails = subscriptionTrialOffer.getJSONObject("packDetails");

                            // Pack Name
                            if(packDetails.has("name")){
                                String trialSubscriptionLabel = packDetails.getString("name");
                            }
                            // Pack Description
                            if(packDetails.has("description")){
                                String trialSubscriptionDescription = packDetails.getString("description");
                            }
                            //Pack Id
                            if(packDetails.has("pack_id")){
                                String trialSubscriptionPackId = packDetails.getString("pack_id");
                            }
                            //InApp Product Id
                            if(packDetails.has("in_app_product_id")){
                                String trialSubscriptionInAppProductId = packDetails.getString("in_app_product_id");
                            }

                        }
                    }

                    // ADS
                    if (responseJsonObject.has("ads")) {
                        // getJSONObject throws if ads is present but not an object, which stops
                        // every block after this one from running.
                        JSONObject ads = responseJsonObject.getJSONObject("ads");

                        // showAds
                        boolean showAds = false;
                        // When showAds is present, its boolean value is stored. When it is absent,
                        // false is stored, so an ads object without the flag turns ads off.
                        if (ads.has("showAds")) {
                            DebugLogManager.getInstance().logsForDebugging(TAG, "showAds:true");
                            showAds = ads.getBoolean("showAds");
                            AppSharedPreferences.getInstance().setBooleanValueForKey("showAds", showAds);
                        }else {
                            DebugLogManager.getInstance().logsForDebugging(TAG, "showAds:false");
                            // Disable ads
                            AppSharedPreferences.getInstance().setBooleanValueForKey("showAds", false);
                        }

                        // The header text, footer text, adNumber and adVendor are updated only
                        // when ads are on. When ads are off, the values stored earlier under those
                        // keys stay as they were.
                        if(showAds){
                            // creditScreenHeaderText
                            if (ads.has("creditScreenHeaderText")) {
                                AppSharedPreferences.getInstance().setStringValueForKey("creditScreenHeaderText", ads.getString("creditScreenHeaderText"));
                            }
                            // creditScreenFooterText
                            if (ads.has("creditScreenFooterText")) {
                                AppSharedPreferences.getInstance().setStringValueForKey("creditScreenFooterText", ads.getString("creditScreenFooterText"));
                            }
                            // nextAdNumber
                            if (ads.has("nextAdNumber")) {
                                // The server key nextAdNumber is stored under the preference key
                                // "adNumber".
                                AppSharedPreferences.getInstance().setIntValueForKey("adNumber", ads.getInt("nextAdNumber"));
                            }
                            // adVendor
                            if (ads.has("adVendor")) {
                                AppSharedPreferences.getInstance().setStringValueForKey("adVendor", ads.getString("adVendor"));
                                // The vendor name is written through the error-level logger, not
                                // the debug logger used for showAds.
                                DebugLogManager.getInstance().logsForError(TAG, "adVendor-"+ads.getString("adVendor"));
                            }
                        }

                    }else {
                        DebugLogManager.getInstance().logsForDebugging(TAG, "showAds:false");
                        // With no ads object, showAds is written through the context-taking
                        // setter, whose argument order is context, value, key. This differs from
                        // the key-first setBooleanValueForKey calls inside the ads block.
                        AppSharedPreferences.getInstance().setBoolValueForKey(mContext, false, "showAds");
                    }

                    //ACTIVEPACK
                    if (responseJsonObject.has("activePack")){
                        JSONObject activePack = responseJsonObject.getJSONObject("activePack");
                        if (activePack.has("status")){
                            activePack.getString("status");
                        }
                    }

                    //INCENT OBJECT
                    if (responseJsonObject.has("incent")){
                        // Each incent field is stored only when its key is present. An absent key
                        // leaves the earlier stored value in place.
                        JSONObject incentObject = responseJsonObject.getJSONObject("incent");

                        //boolean showIncent
                        if (incentObject.has("showIncent")){
                            boolean showIncent = incentObject.getBoolean("showIncent");
                            AppSharedPreferences.getInstance().setBoolValueForKey(mContext,showIncent,"showIncent");
                        }
                        //String IncentButtonText
                        if (incentObject.has("incentButtonText")){
                            String incentButtonText = incentObject.getString("incentButtonText");
                            AppSharedPreferences.getInstance().setValueForKey(mContext,incentButtonText,"incentButtonText");
                        }

                        //String incentPageTitle
                        if (incentObject.has("incentPageTitle")){
                            String incentPageTitle = incentObject.getString("incentPageTitle");
                            AppSharedPreferences.getInstance().setValueForKey(mContext,incentPageTitle,"incentPageTitle");
                        }

                        //String incentUrl
                        if (incentObject.has("incentUrl")){
                            String incentUrl = incentObject.getString("incentUrl");
                            AppSharedPreferences.getInstance().setValueForKey(mContext,incentUrl,"incentUrl");
                        }
                    }

                    // isPaidUser
                    if (responseJsonObject.has("isPaidUser")){
                        // getString also accepts a JSON boolean, so true from the server is
                        // compared and stored as the text "true".
                        String isPaidUser = responseJsonObject.getString("isPaidUser");

                        String existingIsPaidUser = AppSharedPreferences.getInstance().getValueForKey(MyAppContext.getInstance(), "isPaidUser");
                        // A refresh is flagged only when a value was already stored and it
                        // differs, ignoring case. Example: stored "false" and server "true" sets
                        // refreshDashboard; stored "TRUE" and server "true" does not. The first
                        // value ever stored flags nothing.
                        if (existingIsPaidUser != null && !existingIsPaidUser.isEmpty()){
                            if (!existingIsPaidUser.equalsIgnoreCase(isPaidUser)){
                                CalloApp.refreshDashboard = true;
                            }
                        }

                        // The new value is saved only after the compare above. Saving it first
                        // would make the stored and server values always equal, so no refresh
                        // would ever be flagged.
                        AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), isPaidUser, "isPaidUser");
                    }

                    // showBannerAd
                    if (responseJsonObject.has("showBannerAd")){
                        // getBoolean throws unless the value is a boolean or the text "true" or
                        // "false", and a throw here skips the remaining top-level fields.
                        boolean showBannerAd = responseJsonObject.getBoolean("showBannerAd");
                        AppSharedPreferences.getInstance().setBoolValueForKey(MyAppContext.getInstance(), showBannerAd, "showBannerAd");
                    }

                    // noAdsText
                    if (responseJsonObject.has("noAdsText")){
                        String noAdsText = responseJsonObject.getString("noAdsText");
                        AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), noAdsText, "noAdsText");
                    }

                    // operatorBillingText
                    if(responseJsonObject.has("operatorBillingText")){
                        String operatorBillingTextFromServer = responseJsonObject.getString("operatorBillingText");
                        AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), operatorBillingTextFromServer, "operatorBillingText");
                    }

                    // creditBalance
                    if (responseJsonObject.has("creditBalance")){
                        String creditBalance = responseJsonObject.getString("creditBalance");
                        // The balance string goes to CalloApp for the running app and to
                        // preferences through setRemainingMinutes, in that order.
                        CalloApp.setRemainingMinutes(creditBalance);
                        AppSharedPreferences.getInstance().setRemainingMinutes(creditBalance);
                        AppSharedPreferences.getInstance().setStringValueForKey("creditBalance", "0");
                    }else {
                        // With no creditBalance in the reply, only the in-memory value is cleared
                        // to "". The remaining minutes stored in preferences are left untouched.
                        CalloApp.setRemainingMinutes("");
                    }
                }

                //status not success
                else if (status.equalsIgnoreCase("remove")){
                    // A remove status sets REMOVE_DEVICE, with the reason copied to setReason when
                    // present. No packs, ads or preferences are touched on this path.
                    serverResponse.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
                    // Reason
                    if (responseJsonObject.has("reason")){
                        String reason = responseJsonObject.getString("reason");
                        if(reason != null){
                            serverResponse.setReason(reason);
                        }
                    }
                }else {
                    // Reason
                    if (responseJsonObject.has("reason")){
                        // For any status other than success or remove, the response stays FAILED
                        // and only the reason is copied.
                        String reason = responseJsonObject.getString("reason");
                        if(reason != null){
                            serverResponse.setReason(reason);
                        }
                    }
                }

            }else {
                // Reason
                if (responseJsonObject.has("reason")){
                    // On this path the reason is passed to setMessage, not setReason, and an empty
                    // reason is skipped.
                    String reason = responseJsonObject.getString("reason");
                    if(reason != null && !reason.isEmpty()){
                        serverResponse.setMessage(reason);
                    }
                }
            }

        } catch (JSONException e) {
            // Only JSONException is caught; any other exception from the setters or singletons
            // reaches the caller.
            e.printStackTrace();
            // The status is not reset here. It stays FAILED, SUCCESS or REMOVE_DEVICE depending on
            // how far parsing got before the throw.
            serverResponse.setError(new Error("Invalid json"));
        }

        // Always returns the object created at the top, never null, whether parsing finished or
        // was cut short.
        return serverResponse;
    }

}
