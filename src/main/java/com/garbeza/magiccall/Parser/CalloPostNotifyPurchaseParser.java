/*
 * Parses the server's JSON reply to a purchase notification into a CalloResponse. On success it
 * also writes much of the reply into app-wide state. parseJSONResponse stores the passed Context
 * in a field so that addDataToCalloDb, called at its end, can open the database with it. A
 * "success" status does several things. It copies message, transaction and redirect values onto
 * the response, saves avatar screen settings in AppSharedPreferences, builds the avatar pack for
 * CalloUserProfile, collects voice entries and refreshes credit and subscription values. Voice
 * entries reach the database only when the caller is a CreateAvatarActivity, and any JSONException
 * is reported through the response's error.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;

import com.garbeza.magiccall.Activities.CreateAvatarActivity;
import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.CalloApp;
import com.garbeza.magiccall.Utils.DebugLogManager;
import com.garbeza.magiccall.Utils.MyAppContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalloPostNotifyPurchaseParser {
    /**
     * Set at the start of every parseJSONResponse call and read later by addDataToCalloDb to build
     * DatabaseCommands, so two overlapping calls on one instance would share whichever context was
     * written last.
     */
    Context context;

    /**
     * The input must be a JSON object with a "status" key: getString throws JSONException when the
     * key is absent, which lands in the catch with the status still FAILED and an error attached.
     */
    public CalloResponse parseJSONResponse(Context context, String string) {
        CalloResponse calloResponse = new CalloResponse();
        this.context = context;

        // FAILED is the result for every path that does not explicitly change it, including
        // unparsable input and unknown status values.
        calloResponse.setStatus(CalloResponse.responseStatus.FAILED);
        try {
            JSONObject jsonObject = new JSONObject(string);
            String status = jsonObject.getString("status");
            // Filled only by the calloVoices loop inside the avatar branch. On every other path it
            // stays empty but is still handed to addDataToCalloDb when the caller is a
            // CreateAvatarActivity.
            ArrayList<CalloVoiceData> calloVoiceDataArrayList = new ArrayList<>();
            if (status != null) {
                if (status.equalsIgnoreCase("success")) {
                    // Status and the notify-purchase preference are set before any other field is
                    // read. A JSONException further down, for example a non-boolean isRedirect,
                    // therefore still returns SUCCESS with an error attached, and leaves the
                    // preference at "success".
                    calloResponse.setStatus(CalloResponse.responseStatus.SUCCESS);
                    // Written through MyAppContext.getInstance() rather than the passed context,
                    // as the userInfo values below are too.
                    AppSharedPreferences.getInstance().setNotifyPurchaseStatus(MyAppContext.getInstance(), "success");
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        if (message != null) {
                            calloResponse.setMessage(message);
                        }
                    }

                    if (jsonObject.has("txnStatus")) {
                        String txnStatus = jsonObject.getString("txnStatus");
                        if (txnStatus != null) {
                            calloResponse.setTxnStatus(txnStatus);
                        }
                    }

                    // redirectURL and isRedirect are read independently: a reply can carry a URL
                    // while isRedirect is false or absent, and without the isRedirect key
                    // setRedirect is never called.
                    if (jsonObject.has("redirectURL")) {
                        String url = jsonObject.getString("redirectURL");
                        if (url != null) {
                            calloResponse.setRedirectUrl(url);
                        }
                    }

                    if (jsonObject.has("isRedirect")) {
                        // getBoolean accepts a JSON boolean or the text "true"/"false"; any other
                        // value throws and abandons every field after this one.
                        boolean isRedirect = jsonObject.getBoolean("isRedirect");
                        calloResponse.setRedirect(isRedirect);
                    }

                    if (jsonObject.has("avatar")) {
                        // Every avatar key below is optional. An absent key leaves the previously
                        // stored preference untouched, except doPayment, which falls back to true.
                        JSONObject avatar = jsonObject.getJSONObject("avatar");
                        // Must run before the uid key is read. For a CreateAvatarActivity caller,
                        // the current avatar_uid is first saved as upload_avatar_uid and then
                        // replaced. Example: stored "a1", reply uid "b2" gives upload_avatar_uid
                        // "a1" and avatar_uid "b2".
                        if (context instanceof CreateAvatarActivity) {
                            String avatar_uid = AppSharedPreferences.getInstance().getValueForKey(context, "avatar_uid");
                            AppSharedPreferences.getInstance().setValueForKey(context, avatar_uid, "upload_avatar_uid");
                        }
                        if (avatar != null) {
                            if (avatar.has("showCreateAvatar")) {
                                // Each avatar value is stored under the preference key of the same
                                // name as its JSON key.
                                AppSharedPreferences.getInstance().setBoolValueForKey(context, avatar.getBoolean("showCreateAvatar"), "showCreateAvatar");
                            }
                            if (avatar.has("uid")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("uid"), "avatar_uid");
                            }
                            if (avatar.has("doPayment")) {
                                AppSharedPreferences.getInstance().setBoolValueForKey(context, avatar.getBoolean("doPayment"), "doPayment");
                                DebugLogManager.getInstance().logsForDebugging("CalloPostNotify", "doPayment-" + avatar.getBoolean("doPayment"));
                                // Reads the flag back from preferences so the log shows the stored
                                // value next to the one in the reply.
                                DebugLogManager.getInstance().logsForDebugging("CalloPostNotify", "doPayment-" + AppSharedPreferences.getInstance().getBoolValueForKey(context, "doPayment"));

                            } else {
                                // A reply without doPayment sets the flag to true rather than
                                // keeping the last stored value.
                                AppSharedPreferences.getInstance().setBoolValueForKey(context, true, "doPayment");
                            }
                            if (avatar.has("rangeStart")) {
                                // Range values are taken with getString, so a JSON number such as
                                // 80 is stored as the text "80".
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("rangeStart"), "rangeStart");
                            }
                            if (avatar.has("rangeEnd")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("rangeEnd"), "rangeEnd");
                            }
                            if (avatar.has("rangeInterval")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("rangeInterval"), "rangeInterval");
                            }
                            if (avatar.has("title")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("title"), "title");
                            }
                            if (avatar.has("doneButton")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("doneButton"), "doneButton");
                            }
                            if (avatar.has("resetButton")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("resetButton"), "resetButton");
                            }
                            if (avatar.has("defaultName")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("defaultName"), "defaultName");
                            }
                            if (avatar.has("aText")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("aText"), "aText");
                            }
                            if (avatar.has("cText")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("cText"), "cText");
                            }
                            if (avatar.has("nameHint")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("nameHint"), "nameHint");
                            }
                            if (avatar.has("listeningText")) {
                                AppSharedPreferences.getInstance().setValueForKey(context, avatar.getString("listeningText"), "listeningText");
                            }
                            if (avatar.has("pack")) {

                                // Builds a fresh MagiccallPack from whichever pack fields are
                                // present and hands it to the CalloUserProfile singleton. Fields
                                // missing from the reply are simply not set on the new pack.
                                JSONObject pack = avatar.getJSONObject("pack");
                                // Attached to the pack only when paymentOptions is present; the
                                // array order is kept.
                                ArrayList<String> paymentOptions = new ArrayList<>();
                                MagiccallPack magiccallPrePackAdapter = new MagiccallPack();
                                if (pack.has("name")) {
                                    String name = pack.getString("name");
                                    magiccallPrePackAdapter.setmItemName(name);
                                }
                                if (pack.has("description")) {
                                    String des = pack.getString("description");
                                    magiccallPrePackAdapter.setmPackInfo(des);
                                }
                                if (pack.has("price")) {
                                    String price = pack.getString("price");
                                    magiccallPrePackAdapter.setmPackPrice(price);
                                }
                                if (pack.has("pack_id")) {
                                    String pack_id = pack.getString("pack_id");
                                    magiccallPrePackAdapter.setMpackId(pack_id);
                                }
                                if (pack.has("currency")) {
                                    String currency = pack.getString("currency");
                                    magiccallPrePackAdapter.setMcurrency(currency);
                                }
                                if (pack.has("packType")) {
                                    String packType = pack.getString("packType");
                                    magiccallPrePackAdapter.setMpackType(packType);
                                }
                                if (pack.has("gmobi_product_id")) {
                                    String gmobi_product_id = pack.getString("gmobi_product_id");
                                    magiccallPrePackAdapter.setmGmobiPackId(gmobi_product_id);
                                }
                                if (pack.has("tnc")) {
                                    String tnc = pack.getString("tnc");
                                    magiccallPrePackAdapter.setMtnc(tnc);
                                }
                                if (pack.has("in_app_product_id")) {
                                    String in_app_product_id = pack.getString("in_app_product_id");
                                    magiccallPrePackAdapter.setMinappProductId(in_app_product_id);
                                }
                                if (pack.has("packSubText")) {
                                    String packSubText = pack.getString("packSubText");
                                    magiccallPrePackAdapter.setmPackSubText(packSubText);
                                }
                                if (pack.has("paymentConfirmButton")) {
                                    String paymentButtonText = pack.getString("paymentConfirmButton");
                                    magiccallPrePackAdapter.setmButtonText(paymentButtonText);
                                }
                                if (pack.has("paymentOptions")) {
                                    JSONArray array = pack.getJSONArray("paymentOptions");
                                    for (int j = 0; j < array.length(); j++) {
                                        // getString converts each element to text, so a non-string
                                        // entry is stored in its text form.
                                        String options = array.getString(j);
                                        paymentOptions.add(options);
                                    }
                                    magiccallPrePackAdapter.setPaymentOptions(paymentOptions);
                                }
                                CalloUserProfile.getInstance().setAvatarPack(magiccallPrePackAdapter);

                            }
                            // calloVoices is read from the top level of the reply, not from
                            // avatar. The loop only runs when an avatar object is present, so a
                            // reply without avatar leaves the voice list empty.
                            if (jsonObject.has("calloVoices")) {
                                JSONArray calloVoices = jsonObject.getJSONArray("calloVoices");
                                for (int i = 0; i < calloVoices.length(); i++) {

                                    // One CalloVoiceData is made for each array element and always
                                    // appended, even if none of its fields pass the checks. The
                                    // list length therefore equals the array length.
                                    CalloVoiceData callo_voice_data = new CalloVoiceData();
                                    JSONObject voice = calloVoices.getJSONObject(i);
                                    if (voice.has("uid")) {
                                        // Each voice field is copied only when its text is
                                        // non-empty and not the word "null" in any case. Otherwise
                                        // that field stays unset on the voice object.
                                        if (voice.getString("uid") != null && !voice.getString("uid").isEmpty()
                                                && !voice.getString("uid").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_uid(voice.getString("uid"));
                                        }
                                    }
                                    if (voice.has("code")) {
                                        if (voice.getString("code") != null && !voice.getString("code").isEmpty()
                                                && !voice.getString("code").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_code(voice.getString("code"));
                                        }
                                    }
                                    if (voice.has("image_url")) {
                                        if (voice.getString("image_url") != null && !voice.getString("image_url").isEmpty()
                                                && !voice.getString("image_url").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_image_url(voice.getString("image_url"));
                                        }
                                    }
                                    if (voice.has("like_count")) {

                                        if (voice.getString("like_count") != null && !voice.getString("like_count").isEmpty()
                                                && !voice.getString("like_count").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_like_count(voice.getString("like_count"));
                                        }
                                    }
                                    if (voice.has("type")) {
                                        if (voice.getString("type") != null && !voice.getString("type").isEmpty()
                                                && !voice.getString("type").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_type(voice.getString("type"));
                                        }
                                    }
                                    if (voice.has("default_frequency")) {
                                        if (voice.getString("default_frequency") != null && !voice.getString("default_frequency").isEmpty()
                                                && !voice.getString("default_frequency").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_default_frequency(voice.getString("default_frequency"));
                                        }
                                    }
                                    if (voice.has("status")) {
                                        if (voice.getString("status") != null && !voice.getString("status").isEmpty()
                                                && !voice.getString("status").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_status(voice.getString("status"));
                                        }
                                    }
                                    if (voice.has("f_range_start")) {
                                        if (voice.getString("f_range_start") != null && !voice.getString("f_range_start").isEmpty()
                                                && !voice.getString("f_range_start").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_f_range_start(voice.getString("f_range_start"));
                                        }
                                    }
                                    if (voice.has("f_range_end")) {
                                        if (voice.getString("f_range_end") != null && !voice.getString("f_range_end").isEmpty()
                                                && !voice.getString("f_range_end").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_f_range_end(voice.getString("f_range_end"));
                                        }
                                    }
                                    if (voice.has("default_price")) {
                                        if (voice.getString("default_price") != null && !voice.getString("default_price").isEmpty()
                                                && !voice.getString("default_price").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_default_price(voice.getString("default_price"));
                                        }
                                    }
                                    if (voice.has("default_price_currency")) {
                                        if (voice.getString("default_price_currency") != null && !voice.getString("default_price_currency").isEmpty()
                                                && !voice.getString("default_price_currency").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_default_price_currency(voice.getString("default_price_currency"));
                                        }
                                    }
                                    if (voice.has("liked")) {
                                        if (voice.getString("liked") != null && !voice.getString("liked").isEmpty()
                                                && !voice.getString("liked").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_liked(voice.getString("liked"));
                                        }
                                    }
                                    if (voice.has("priorty")) {
                                        if (voice.getString("priorty") != null && !voice.getString("priorty").isEmpty()
                                                && !voice.getString("priorty").equalsIgnoreCase("null")) {
                                            // The priorty value itself is not stored. A usable
                                            // value only switches on a priority equal to the
                                            // element's index, so the third voice gets "2"
                                            // whatever its priorty says, and voices without it get
                                            // no priority.
                                            callo_voice_data.setPriority(String.valueOf(i));
                                        }
                                    }
                                    if (voice.has("short_code")) {
                                        if (voice.getString("short_code") != null && !voice.getString("short_code").isEmpty()
                                                && !voice.getString("short_code").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_short_code(voice.getString("short_code"));
                                        }
                                    }
                                    if (voice.has("name")) {
                                        if (voice.getString("name") != null && !voice.getString("name").isEmpty()
                                                && !voice.getString("name").equalsIgnoreCase("null")) {
                                            callo_voice_data.setVoice_name(voice.getString("name"));
                                        }
                                    }
                                    if (voice.has("audioSampleUrl")) {
                                        if (voice.getString("audioSampleUrl") != null && !voice.getString("audioSampleUrl").isEmpty()
                                                && !voice.getString("audioSampleUrl").equalsIgnoreCase("null")) {
                                            callo_voice_data.setAudioSampleUrl(voice.getString("audioSampleUrl"));
                                        }
                                    }

                                    if (voice.has("description")) {
                                        if (voice.getString("description") != null && !voice.getString("description").isEmpty()
                                                && !voice.getString("description").equalsIgnoreCase("null")) {
                                            callo_voice_data.setDescription(voice.getString("description"));
                                        }
                                    }

                                    if (voice.has("avatar_frequency")) {
                                        if (voice.getString("avatar_frequency") != null && !voice.getString("avatar_frequency").isEmpty()
                                                && !voice.getString("avatar_frequency").equalsIgnoreCase("null")) {
                                            callo_voice_data.setAvatarFrequency(voice.getString("avatar_frequency"));
                                        }
                                    }

                                    calloVoiceDataArrayList.add(callo_voice_data);

                                }
                            }
                        }

                    }

                    // Processed for every successful reply, whether or not an avatar object was
                    // present.
                    if (jsonObject.has("userInfo")) {
                        JSONObject userInfo = jsonObject.getJSONObject("userInfo");
                        if (userInfo != null) {
                            if (userInfo.has("remainingMinutes")) {
                                String remainingMinutes = userInfo.getString("remainingMinutes");
                                // Stored when present and removed when absent, so a reply without
                                // remainingMinutes clears the earlier value.
                                AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), remainingMinutes, "remainingMinutes");
                            } else {
                                AppSharedPreferences.getInstance().removeValue(MyAppContext.getInstance(), "remainingMinutes");
                            }
                            if (userInfo.has("creditBalance")) {
                                // creditBalance, not remainingMinutes, is what reaches
                                // CalloApp.setRemainingMinutes; a reply without it sets that value
                                // to the empty string.
                                String remainingMinutes = userInfo.getString("creditBalance");
                                DebugLogManager.getInstance().logsForDebugging("Update Credits", "::::" + remainingMinutes);
                                CalloApp.setRemainingMinutes(remainingMinutes);
                            } else {
                                CalloApp.setRemainingMinutes("");
                            }

                            if (userInfo.has("activeSubscription")) {
                                // Without activeSubscription neither subscription preference
                                // changes. With it, the status preference is only ever written,
                                // while validity is written when present and removed when absent.
                                JSONObject activeSubscription = userInfo.getJSONObject("activeSubscription");
                                if (activeSubscription.has("status")) {
                                    String activeSub = activeSubscription.getString("status");
                                    AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), activeSub, "activeSubscription");
                                }

                                if (activeSubscription.has("validity")) {
                                    String validity = activeSubscription.getString("validity");
                                    AppSharedPreferences.getInstance().setValueForKey(MyAppContext.getInstance(), validity, "validity");
                                } else {
                                    AppSharedPreferences.getInstance().removeValue(MyAppContext.getInstance(), "validity");
                                }
                            }
                        }
                    }

                } else if (status.equalsIgnoreCase("remove")) {
                    // A "remove" status yields REMOVE_DEVICE with no message; the reply's other
                    // keys are ignored.
                    calloResponse.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
                } else {
                    if (jsonObject.has("reason")) {
                        // Any other status keeps FAILED and takes its message from reason,
                        // skipping an empty reason.
                        String message = jsonObject.getString("reason");
                        if (message != null && !message.isEmpty()) {
                            calloResponse.setMessage(message);
                        }
                    }
                }
            } else {
                if (jsonObject.has("reason")) {
                    String message = jsonObject.getString("reason");
                    if (message != null && !message.isEmpty()) {
                        calloResponse.setMessage(message);
                    }
                }
            }
            // Runs for any status once the JSON has parsed, not only on success, but is skipped
            // when a JSONException occurred. A non-success reply from a CreateAvatarActivity
            // reaches the database step with an empty list.
            if(context instanceof CreateAvatarActivity){
                addDataToCalloDb(calloVoiceDataArrayList);
            }

        } catch (JSONException e) {
            // The exception is only printed. The caller sees the failure through the error set
            // next and whatever status was reached before the throw.
            e.printStackTrace();
            // java.lang.Error serves only as a carrier for the message here and is never thrown.
            Error error = new Error("Invalid json");
            calloResponse.setError(error);
        }
        return calloResponse;
    }

    /**
     * Inserts only into a voice table that has a priority column. If the column is missing,
     * alterVoicesTable is tried and the insert runs only if the column exists afterwards;
     * otherwise the list is dropped without notice. Depends on the context field, so it must run
     * after parseJSONResponse has set it.
     */
    private void addDataToCalloDb(ArrayList<CalloVoiceData> calloVoiceDataArrayList) {
        DatabaseCommands databaseCommands = new DatabaseCommands(context);
        if (!databaseCommands.isFieldExist("CalloVoiceData", "priority")) {
            databaseCommands.alterVoicesTable();
            if (databaseCommands.isFieldExist("CalloVoiceData", "priority")) {
                databaseCommands.insert_into_voice_table(calloVoiceDataArrayList);
            }
        } else {
            databaseCommands.insert_into_voice_table(calloVoiceDataArrayList);
        }
    }
}
