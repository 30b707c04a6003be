/*
 * Turns a server JSON reply listing purchasable packs into a CalloResponse, and copies the packs
 * and the credit balance into app-wide holders as it goes. parseJSONResponse starts from a FAILED
 * response and upgrades it only on a "success" status. It then builds one MagiccallPack per
 * element of "packs", with its payment options and four optional effect lists, and hands the
 * finished list to CalloUserProfile.getInstance(). The balance goes to CalloApp. A JSONException
 * anywhere stops the parse and is reported through the response's error instead of being thrown.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloEmoticonData;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CalloVoiceIntroData;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.Utils.CalloApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only a Context, so one instance can parse any number of replies; each call builds its own
 * response and pack list.
 */
public class SavePaymentParser {


    private String TAG       = this.getClass().getSimpleName();
    /**
     * Used only to obtain the FirebaseAnalytics instance when payment-option events are logged.
     */
    Context mContext;

    public SavePaymentParser(Context context){
        mContext = context;
    }
    /**
     * The requestType argument is not read, so every kind of request is parsed with the same
     * rules. For example,
     * {"status":"Success","packs":[{"name":"A","paymentOptions":["PayU","gmobisms"]}]} yields
     * SUCCESS and one pack named A with options ["PayU","gmobisms"]. It also logs
     * PayU_Packs_Loaded once and sets the remaining minutes to "" because creditBalance is absent.
     */
    public CalloResponse parseJSONResponse(String json, String requestType) {
        CalloResponse cloResponse = new CalloResponse();
        // FAILED is the default, so malformed input, a missing status, or any status other than
        // "success" all come back as FAILED unless a later step changes it.
        cloResponse.setStatus(CalloResponse.responseStatus.FAILED);
        JSONObject jsonObject;

        try {
            // Text that is not a JSON object throws here, so the response keeps FAILED and gets
            // the "Invalid json" error.
            jsonObject = new JSONObject(json);

            // getString throws when "status" is absent, which also ends in the catch block rather
            // than in the else branch below.
            String status = jsonObject.getString("status");
            if (status != null) {
                // The comparison ignores case, so "Success" and "SUCCESS" both count. Any other
                // value leaves the response FAILED with no message, and neither packs nor balance
                // are touched.
                if (status.equalsIgnoreCase("success")) {
                    // Status is set before the packs are read. If a later field throws, the
                    // returned response carries this SUCCESS status together with the error.
                    cloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);
                    if(jsonObject.has("message")){
                        String message = jsonObject.getString("message");
                        if (message != null) {
                            cloResponse.setMessage(message);
                        }
                    }

                    // When "packs" is missing, the profile's pack list is left untouched rather
                    // than cleared.
                    if(jsonObject.has("packs")) {
                        ArrayList<MagiccallPack> packs = new ArrayList<>();
                        JSONArray jsonArr = jsonObject.getJSONArray("packs");
                        jsonObject.has(String.valueOf(jsonArr));
                        // Each pack gets its own fresh lists, so packs never share option or
                        // effect lists with one another.
                        for (int i = 0; i < jsonArr.length(); i++) {
                            MagiccallPack calloPack = new MagiccallPack();
                            ArrayList<String> paymentOptions = new ArrayList<String>();
                            ArrayList<CalloVoiceData> calloVoices = new ArrayList<>();
                            ArrayList<CalloAmbianceSoundData> calloAmbiences = new ArrayList<>();
                            ArrayList<CalloVoiceIntroData> calloVoiceIntros = new ArrayList<>();
                            ArrayList<CalloEmoticonData> calloEmoticons = new ArrayList<>();
                            JSONObject packsJsonObject = jsonArr.getJSONObject(i);
                            // Each pack field is optional. A missing key simply leaves that setter
                            // uncalled, so the pack keeps whatever default MagiccallPack gives it.
                            if (packsJsonObject.has("name")) {
                                calloPack.setmItemName(packsJsonObject.getString("name"));
                            }
                            if (packsJsonObject.has("description")) {
                                calloPack.setmPackInfo(packsJsonObject.getString("description"));
                            }
                            if (packsJsonObject.has("price")) {
                                calloPack.setmPackPrice(packsJsonObject.getString("price"));
                            }
                            if (packsJsonObject.has("pack_id")) {
                                calloPack.setMpackId(packsJsonObject.getString("pack_id"));
                            }
                            if (packsJsonObject.has("currency")) {
                                calloPack.setMcurrency(packsJsonObject.getString("currency"));
                            }
                            if (packsJsonObject.has("packType")) {
                                calloPack.setMpackType(packsJsonObject.getString("packType"));
                            }
                            if (packsJsonObject.has("gmobi_product_id")) {
                                calloPack.setmGmobiPackId(packsJsonObject.getString("gmobi_product_id"));
                            }
                            if (packsJsonObject.has("tnc")) {
                                calloPack.setMtnc(packsJsonObject.getString("tnc"));
                            }
                            if (packsJsonObject.has("in_app_product_id")) {
                                calloPack.setMinappProductId(packsJsonObject.getString("in_app_product_id"));
                            }
                            if (packsJsonObject.has("packSubText")) {
                                calloPack.setmPackSubText(packsJsonObject.getString("packSubText"));
                            }

                            if (packsJsonObject.has("paymentOptions")) {
                                // Options are kept as plain strings in server order. An empty
                                // array still gives the pack an empty list, but no analytics event
                                // is logged.
                                JSONArray jsonArrPackInner = packsJsonObject.getJSONArray("paymentOptions");
                                for (int j = 0; j < jsonArrPackInner.length(); j++) {
                                    paymentOptions.add(jsonArrPackInner.getString(j));
                                }
                                // Send firebase event for packs loaded from payu/gmobisms/gmobiwap based on Payment Options present.
                                if (paymentOptions.size() > 0) {
                                    // Only the first option decides the event, compared
                                    // case-insensitively. An unknown first option logs nothing,
                                    // and since this runs per pack, three PayU-first packs log
                                    // PayU_Packs_Loaded three times.
                                    if (paymentOptions.get(0).equalsIgnoreCase("payu")) {
                                        FirebaseAnalytics.getInstance(mContext).logEvent("PayU_Packs_Loaded", null);
                                    } else if (paymentOptions.get(0).equalsIgnoreCase("gmobisms")) {
                                        FirebaseAnalytics.getInstance(mContext).logEvent("GmobiSMS_Packs_Loaded", null);
                                    } else if (paymentOptions.get(0).equalsIgnoreCase("gmobiwap")) {
                                        FirebaseAnalytics.getInstance(mContext).logEvent("GmobiWap_Packs_Loaded", null);
                                    }
                                }
                                calloPack.setPaymentOptions(paymentOptions);
                            }

                            if (packsJsonObject.has("smskey")) {
                                calloPack.setmSmskey(packsJsonObject.getString("smskey"));
                            }
                            // noCostMsg is read from the top-level object, not the pack, so every
                            // pack in one reply receives the same message.
                            if (jsonObject.has("noCostMsg")) {
                                calloPack.setmGmobiMsg(jsonObject.getString("noCostMsg"));
                            }
                            if (packsJsonObject.has("smsshortcode")) {
                                calloPack.setmSmsShortCode(packsJsonObject.getString("smsshortcode"));
                            }
                            // Parse effect data for each pack
                            if (packsJsonObject.has("effects")) {
                                // Unlike the pack fields, every effect field below is read with
                                // getString and no has() check. One missing key in any effect
                                // entry throws and abandons the whole parse.
                                JSONObject effectsJsonObject = packsJsonObject.getJSONObject("effects");
                                if (effectsJsonObject.has("calloVoices")) {
                                    JSONArray jsonArrPackInner = effectsJsonObject.getJSONArray("calloVoices");
                                    // jsonArrPackInner is Array on calloVoices
                                    for (int j = 0; j < jsonArrPackInner.length(); j++) {
                                        CalloVoiceData cd = new CalloVoiceData();
                                        JSONObject packsJsonObject1 = jsonArrPackInner.getJSONObject(j);
                                        // Values are stored as strings even where they look
                                        // numeric, such as like_count and the frequency range.
                                        cd.setVoice_uid(packsJsonObject1.getString("uid"));
                                        cd.setVoice_code(packsJsonObject1.getString("code"));
                                        cd.setVoice_image_url(packsJsonObject1.getString("image_url"));
                                        cd.setVoice_like_count(packsJsonObject1.getString("like_count"));
                                        cd.setVoice_type(packsJsonObject1.getString("type"));
                                        cd.setVoice_default_frequency(packsJsonObject1.getString("default_frequency"));
                                        cd.setVoice_status(packsJsonObject1.getString("status"));
                                        cd.setVoice_f_range_start(packsJsonObject1.getString("f_range_start"));
                                        cd.setVoice_f_range_end(packsJsonObject1.getString("f_range_end"));
                                        cd.setVoice_short_code(packsJsonObject1.getString("short_code"));
                                        cd.setVoice_name(packsJsonObject1.getString("name"));
                                        calloVoices.add(cd);
                                    }
                                    // A present but empty calloVoices array still sets an empty
                                    // list on the pack, while an absent key leaves the setter
                                    // uncalled.
                                    calloPack.setPurchasedVoiceData(calloVoices);
                                }
                                if (effectsJsonObject.has("calloAmbiences")) {
                                    JSONArray jsonArrPackInner1 = effectsJsonObject.getJSONArray("calloAmbiences");
                                    // jsonArrPackInner1 is Array on calloAmbiences
                                    for (int j = 0; j < jsonArrPackInner1.length(); j++) {
                                        CalloAmbianceSoundData cd = new CalloAmbianceSoundData();
                                        JSONObject packsJsonObject1 = jsonArrPackInner1.getJSONObject(j);
                                        cd.setAmbianceSound_uid(packsJsonObject1.getString("uid"));
                                        cd.setAmbianceSound_code(packsJsonObject1.getString("code"));
                                        cd.setAmbianceSound_image_url(packsJsonObject1.getString("image_url"));
                                        cd.setAmbianceSound_like_count(packsJsonObject1.getString("like_count"));
                                        cd.setAmbianceSound_type(packsJsonObject1.getString("type"));
                                        cd.setAmbianceSound_status(packsJsonObject1.getString("status"));
                                        cd.setAmbianceSound_short_code(packsJsonObject1.getString("short_code"));
                                        cd.setAmbianceSound_name(packsJsonObject1.getString("name"));
                                        // Ambience entries carry their sound location under
                                        // "audioUrl" rather than an ambiance-specific key.
                                        cd.setAmbianceSound_sound_url(packsJsonObject1.getString("audioUrl"));
                                        calloAmbiences.add(cd);
                                    }
                                    calloPack.setPurchasedAmbienceData(calloAmbiences);
                                }
                                // Intro entries use the same
                                // uid/code/image_url/type/status/short_code/name/audioUrl keys as
                                // ambiences, but no frequency fields.
                                if (effectsJsonObject.has("calloVoiceIntros")) {
                                    JSONArray jsonArrPackInner2 = effectsJsonObject.getJSONArray("calloVoiceIntros");
                                    // jsonArrPackInner2 is Array on calloVoiceIntros
                                    for (int j = 0; j < jsonArrPackInner2.length(); j++) {
                                        CalloVoiceIntroData cd = new CalloVoiceIntroData();
                                        JSONObject packsJsonObject1 = jsonArrPackInner2.getJSONObject(j);
                                        cd.setVoiceintro_uid(packsJsonObject1.getString("uid"));
                                        cd.setVoiceintro_code(packsJsonObject1.getString("code"));
                                        cd.setVoiceintro_image_url(packsJsonObject1.getString("image_url"));
                                        cd.setVoiceintro_like_count(packsJsonObject1.getString("like_count"));
                                        cd.setVoiceintro_type(packsJsonObject1.getString("type"));
                                        cd.setVoiceintro_status(packsJsonObject1.getString("status"));
                                        cd.setVoiceintro_short_code(packsJsonObject1.getString("short_code"));
                                        cd.setVoiceintro_name(packsJsonObject1.getString("name"));
                                        cd.setVoiceintro_audio_url(packsJsonObject1.getString("audioUrl"));
                                        calloVoiceIntros.add(cd);
                                    }
                                    calloPack.setPurchasedIntroData(calloVoiceIntros);
                                }
                                // The effects key is calloVoiceEmoticons, while the stored type is
                                // CalloEmoticonData. Emoticon entries have no like_count.
                                if (effectsJsonObject.has("calloVoiceEmoticons")) {
                                    JSONArray jsonArrPackInner3 = effectsJsonObject.getJSONArray("calloVoiceEmoticons");
                                    // jsonArrPackInner3 is Array on calloVoiceEmoticons
                                    for (int j = 0; j < jsonArrPackInner3.length(); j++) {
                                        CalloEmoticonData cd = new CalloEmoticonData();
                                        JSONObject packsJsonObject1 = jsonArrPackInner3.getJSONObject(j);
                                        cd.setEmoticon_uid(packsJsonObject1.getString("uid"));
                                        cd.setEmoticon_code(packsJsonObject1.getString("code"));
                                        cd.setEmoticon_image_url(packsJsonObject1.getString("image_url"));
                                        cd.setEmoticon_type(packsJsonObject1.getString("type"));
                                        cd.setEmoticon_status(packsJsonObject1.getString("status"));
                                        cd.setEmoticon_short_code(packsJsonObject1.getString("short_code"));
                                        cd.setEmoticon_name(packsJsonObject1.getString("name"));
                                        cd.setEmoticon_sound_url(packsJsonObject1.getString("audioUrl"));
                                        calloEmoticons.add(cd);
                                    }
                                    calloPack.setPurchasedEmoticonData(calloEmoticons);
                                }
                            }
                            // The pack is added only after all its fields and effects parsed. A
                            // throw mid-pack means neither this pack nor the earlier ones reach
                            // the profile.
                            packs.add(calloPack);
                        }
                        // The profile receives the packs only after the whole array parsed, so a
                        // failure partway through leaves the profile's previous packs in place.
                        CalloUserProfile.getInstance().setAllPacks(packs);
                    }
                    // Parse remaining minutes for each profile response
                    if (jsonObject.has("creditBalance")) {
                        // The balance is stored as the raw string from the reply, with no numeric
                        // parsing.
                        CalloApp.setRemainingMinutes(jsonObject.getString("creditBalance"));
                    } else {
                        // An empty string marks a successful reply without a balance. A failed or
                        // unparseable reply does not reach this point, so the previous balance is
                        // kept.
                        CalloApp.setRemainingMinutes("");
                    }
                }
            } else {
                if (jsonObject.has("reason")) {
                    String reason = jsonObject.getString("reason");
                    if (reason != null && !reason.isEmpty()) {
                        cloResponse.setMessage(reason);
                    }
                }
            }

        } catch (JSONException e) {
            // The exception is printed and swallowed, so callers must check the response's error
            // and status rather than expect an exception.
            e.printStackTrace();
            // Every JSON problem, whether bad syntax, a missing required key or a wrong type,
            // produces this same message.
            cloResponse.setError(new Error("Invalid json"));
        }

        // A response is always returned, never null, whichever path was taken.
        return cloResponse;
    }

}
