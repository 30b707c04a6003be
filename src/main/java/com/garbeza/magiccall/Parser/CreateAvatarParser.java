/*
 * Turns the server's JSON reply to an avatar-creation request into a CalloResponse and spreads its
 * data across app storage: avatar settings and UI texts go into AppSharedPreferences, the purchase
 * pack goes to the CalloUserProfile singleton, and voice entries go to the database.
 * parseJSONResponse first marks the response FAILED and only raises it for a "success" or "remove"
 * status. It stores the context in mContext, which addDataToCalloDb then uses, so addDataToCalloDb
 * only works after parseJSONResponse has run. Any JSONException stops parsing at that point, skips
 * the database write and attaches an "Invalid json" error.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;
import android.util.Log;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloResponse;
import com.garbeza.magiccall.Model.CalloUserProfile;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.Utils.AppSharedPreferences;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from mContext, which each parse call replaces, so one instance is reused by
 * overwriting that context.
 */
public class CreateAvatarParser {

    /**
     * Null until parseJSONResponse runs; addDataToCalloDb builds its DatabaseCommands from it.
     */
    private Context mContext;
    private String TAG = "CreateAvatarParser::";

    /**
     * Result status is SUCCESS only for "success", REMOVE_DEVICE for "remove", FAILED otherwise
     * (all compared ignoring case); a reply with no "status" key throws inside getString and ends
     * in the catch block.
     */
    public CalloResponse parseJSONResponse(Context applicationContext, String inputString) {
        CalloResponse obj = new CalloResponse();
        mContext = applicationContext;
        obj.setStatus(CalloResponse.responseStatus.FAILED);
        try {
            JSONObject jsonMainNode = new JSONObject(inputString);

            String status = jsonMainNode.getString("status");

            // Only the success path with an "avatar" object fills this list; every other path
            // passes it empty to addDataToCalloDb.
            ArrayList<CalloVoiceData> calloVoiceDataArrayList = new ArrayList<>();

            if (status != null) {
                if (status.equalsIgnoreCase("success")) {
                    obj.setStatus(CalloResponse.responseStatus.SUCCESS);
                    if (jsonMainNode.has("message")) {
                        String resposneTxt = jsonMainNode.getString("message");
                        if (resposneTxt != null) {
                            obj.setMessage(resposneTxt);
                        }
                    }
                    // Settings, pack and voices are all read only when "avatar" exists, so a
                    // success reply without it changes no stored state and writes no voices.
                    if (jsonMainNode.has("avatar")) {
                        JSONObject jsonAvataNode = jsonMainNode.getJSONObject("avatar");

                        String avatar_id = AppSharedPreferences.getInstance().getValueForKey(mContext, "avatar_uid");
                        AppSharedPreferences.getInstance().setValueForKey(mContext, avatar_id, "upload_avatar_uid");
                        DebugLogManager.getInstance().logsForDebugging(TAG, "CreateAvatarParsher() - " + avatar_id);

                        if (jsonAvataNode != null) {

                            if (jsonAvataNode.has("showCreateAvatar")) {
                                // getBoolean throws on a value it cannot read as a boolean;
                                // because status is already SUCCESS by then, the returned response
                                // carries SUCCESS together with the "Invalid json" error.
                                AppSharedPreferences.getInstance().setBoolValueForKey(mContext, jsonAvataNode.getBoolean("showCreateAvatar"), "showCreateAvatar");
                            }

                            if (jsonAvataNode.has("uid")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("uid"), "avatar_uid");
                            }


                            // Logs both the parsed flag and the value read back from preferences
                            // to confirm the write took effect.
                            if (jsonAvataNode.has("doPayment")) {
                                AppSharedPreferences.getInstance().setBoolValueForKey(mContext, jsonAvataNode.getBoolean("doPayment"), "doPayment");
                                DebugLogManager.getInstance().logsForDebugging("AvatraCreat", "doPayment-" + jsonAvataNode.getBoolean("doPayment"));
                                DebugLogManager.getInstance().logsForDebugging("AvatraCreat", "AppSharedPreferences doPayment-" + AppSharedPreferences.getInstance().getBoolValueForKey(mContext, "doPayment"));

                            } else {
                                // A missing "doPayment" is stored as true, so payment is required
                                // unless the server explicitly sends false.
                                AppSharedPreferences.getInstance().setBoolValueForKey(mContext, true, "doPayment");

                            }

                            // Range values are stored as the raw strings from the reply; nothing
                            // here parses or checks them as numbers.
                            if (jsonAvataNode.has("rangeStart")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("rangeStart"), "rangeStart");
                            }
                            if (jsonAvataNode.has("rangeEnd")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("rangeEnd"), "rangeEnd");
                            }
                            if (jsonAvataNode.has("rangeInterval")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("rangeInterval"), "rangeInterval");
                            }

                            // Each UI text is stored under the same key name it has in the JSON,
                            // and keys absent from the reply keep whatever value was stored
                            // before.
                            if (jsonAvataNode.has("title")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("title"), "title");
                            }
                            if (jsonAvataNode.has("listeningText")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("listeningText"), "listeningText");
                            }
                            if (jsonAvataNode.has("doneButton")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("doneButton"), "doneButton");
                            }
                            if (jsonAvataNode.has("resetButton")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("resetButton"), "resetButton");
                            }
                            if (jsonAvataNode.has("defaultName")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("defaultName"), "defaultName");
                            }
                            if (jsonAvataNode.has("aText")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("aText"), "aText");
                            }
                            if (jsonAvataNode.has("cText")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("cText"), "cText");
                            }
                            if (jsonAvataNode.has("nameHint")) {
                                AppSharedPreferences.getInstance().setValueForKey(mContext, jsonAvataNode.getString("nameHint"), "nameHint");
                            }

                            // Builds a fresh MagiccallPack where every field is optional; fields
                            // missing from the JSON are left at the pack's defaults, and the pack
                            // is handed to CalloUserProfile only when "pack" is present.
                            if (jsonAvataNode.has("pack")) {
                                JSONObject jsonPackNode = jsonAvataNode.getJSONObject("pack");

                                // Collects the "paymentOptions" entries in array order;
                                // setPaymentOptions is called only when that key exists, and an
                                // empty array yields an empty list.
                                ArrayList<String> orderName = new ArrayList<String>();
                                MagiccallPack pack = new MagiccallPack();

                                if (jsonPackNode.has("name")) {
                                    pack.setmItemName(jsonPackNode.getString("name"));
                                }
                                if (jsonPackNode.has("description")) {
                                    pack.setmPackInfo(jsonPackNode.getString("description"));
                                }
                                if (jsonPackNode.has("price")) {
                                    pack.setmPackPrice(jsonPackNode.getString("price"));
                                }

                                if (jsonPackNode.has("pack_id")) {
                                    pack.setMpackId(jsonPackNode.getString("pack_id"));
                                }

                                if (jsonPackNode.has("currency")) {
                                    pack.setMcurrency(jsonPackNode.getString("currency"));
                                }

                                if (jsonPackNode.has("packType")) {
                                    pack.setMpackType(jsonPackNode.getString("packType"));
                                }
                                if (jsonPackNode.has("gmobi_product_id")) {
                                    pack.setmGmobiPackId(jsonPackNode.getString("gmobi_product_id"));
                                }

                                if (jsonPackNode.has("tnc")) {
                                    pack.setMtnc(jsonPackNode.getString("tnc"));
                                }

                                if (jsonPackNode.has("in_app_product_id")) {
                                    pack.setMinappProductId(jsonPackNode.getString("in_app_product_id"));
                                }

                                if (jsonPackNode.has("packSubText")) {
                                    pack.setmPackSubText(jsonPackNode.getString("packSubText"));
                                }

                                if (jsonPackNode.has("paymentConfirmButton")) {
                                    pack.setmButtonText(jsonPackNode.getString("paymentConfirmButton"));
                                }


                                if (jsonPackNode.has("paymentOptions")) {
                                    JSONArray jsonData = jsonPackNode.getJSONArray("paymentOptions");
                                    for (int i = 0; i < jsonData.length(); i++) {
                                        orderName.add(jsonData.getString(i));
                                    }
                                    pack.setPaymentOptions(orderName);
                                }


                                CalloUserProfile.getInstance().setAvatarPack(pack);
                            }

                            // "calloVoices" is read from the top-level node, not from the avatar
                            // node, yet only inside the avatar branch, so a reply without "avatar"
                            // never stores voices.
                            if (jsonMainNode.has("calloVoices")) {
                                JSONArray calloVoicesArray = jsonMainNode.getJSONArray("calloVoices");

                                for (int i = 0; i < calloVoicesArray.length(); i++) {
                                    // Each array element must be a JSON object; any other element
                                    // throws, which aborts the whole parse and skips the database
                                    // write.
                                    CalloVoiceData calloVoiceData = new CalloVoiceData();
                                    JSONObject voiceObject = calloVoicesArray.getJSONObject(i);

                                    // Each voice field is copied only when present, non-empty and
                                    // not the text "null" in any case; a skipped field keeps the
                                    // CalloVoiceData default.
                                    if (voiceObject.has("uid")) {
                                        if (voiceObject.getString("uid") != null && !voiceObject.getString("uid").isEmpty() && !voiceObject.getString("uid").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_uid(voiceObject.getString("uid"));
                                        }
                                    }
                                    if (voiceObject.has("code")) {
                                        if (voiceObject.getString("code") != null && !voiceObject.getString("code").isEmpty() && !voiceObject.getString("code").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_code(voiceObject.getString("code"));
                                        }
                                    }
                                    if (voiceObject.has("image_url")) {
                                        if (voiceObject.getString("image_url") != null && !voiceObject.getString("image_url").isEmpty() && !voiceObject.getString("image_url").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_image_url(voiceObject.getString("image_url"));
                                        }
                                    }
                                    if (voiceObject.has("like_count")) {
                                        if (voiceObject.getString("like_count") != null && !voiceObject.getString("like_count").isEmpty() && !voiceObject.getString("like_count").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_like_count(voiceObject.getString("like_count"));
                                        }
                                    }
                                    if (voiceObject.has("type")) {
                                        if (voiceObject.getString("type") != null && !voiceObject.getString("type").isEmpty() && !voiceObject.getString("type").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_type(voiceObject.getString("type"));
                                        }
                                    }
                                    if (voiceObject.has("default_frequency")) {
                                        if (voiceObject.getString("default_frequency") != null && !voiceObject.getString("default_frequency").isEmpty() && !voiceObject.getString("default_frequency").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_default_frequency(voiceObject.getString("default_frequency"));
                                        }
                                    }
                                    if (voiceObject.has("status")) {
                                        if (voiceObject.getString("status") != null && !voiceObject.getString("status").isEmpty() && !voiceObject.getString("status").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_status(voiceObject.getString("status"));
                                        }
                                    }
                                    if (voiceObject.has("f_range_start")) {
                                        if (voiceObject.getString("f_range_start") != null && !voiceObject.getString("f_range_start").isEmpty() && !voiceObject.getString("f_range_start").equalsIgnoreCase("null")) {
                                            // Logs the start frequency at error level each time it
                                            // is read.
                                            DebugLogManager.getInstance().logsForError(TAG,"F Range Start"+voiceObject.getString("f_range_start"));
                                            calloVoiceData.setVoice_f_range_start(voiceObject.getString("f_range_start"));
                                        }
                                    }
                                    if (voiceObject.has("f_range_end")) {
                                        if (voiceObject.getString("f_range_end") != null && !voiceObject.getString("f_range_end").isEmpty() && !voiceObject.getString("f_range_end").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_f_range_end(voiceObject.getString("f_range_end"));
                                        }
                                    }
                                    if (voiceObject.has("default_price")) {
                                        if (voiceObject.getString("default_price") != null && !voiceObject.getString("default_price").isEmpty() && !voiceObject.getString("default_price").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_default_price(voiceObject.getString("default_price"));
                                        }
                                    }
                                    if (voiceObject.has("default_price_currency")) {
                                        if (voiceObject.getString("default_price_currency") != null && !voiceObject.getString("default_price_currency").isEmpty() && !voiceObject.getString("default_price_currency").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_default_price_currency(voiceObject.getString("default_price_currency"));
                                        }
                                    }
                                    if (voiceObject.has("liked")) {
                                        if (voiceObject.getString("liked") != null && !voiceObject.getString("liked").isEmpty() && !voiceObject.getString("liked").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_liked(voiceObject.getString("liked"));
                                        }
                                    }
                                    if (voiceObject.has("priorty")) {
                                        if (voiceObject.getString("priorty") != null && !voiceObject.getString("priorty").isEmpty() && !voiceObject.getString("priorty").equalsIgnoreCase("null")) {
                                            // Priority is the element's position in the array, not
                                            // the value of "priorty"; that value only decides
                                            // whether a priority is set. For example, the third
                                            // element with "priorty":"7" gets priority "2", and an
                                            // element without the key gets none.
                                            String priority = String.valueOf(i);
                                            calloVoiceData.setPriority(priority);
                                        }
                                    }
                                    if (voiceObject.has("short_code")) {
                                        if (voiceObject.getString("short_code") != null && !voiceObject.getString("short_code").isEmpty() && !voiceObject.getString("short_code").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_short_code(voiceObject.getString("short_code"));
                                        }
                                    }
                                    if (voiceObject.has("name")) {
                                        if (voiceObject.getString("name") != null && !voiceObject.getString("name").isEmpty() && !voiceObject.getString("name").equalsIgnoreCase("null")) {
                                            calloVoiceData.setVoice_name(voiceObject.getString("name"));
                                        }
                                    }
                                    if (voiceObject.has("audioSampleUrl")) {
                                        if (voiceObject.getString("audioSampleUrl") != null && !voiceObject.getString("audioSampleUrl").isEmpty() && !voiceObject.getString("audioSampleUrl").equalsIgnoreCase("null")) {
                                            calloVoiceData.setAudioSampleUrl(voiceObject.getString("audioSampleUrl"));
                                        }
                                    }
                                    if (voiceObject.has("description")) {
                                        if (voiceObject.getString("description") != null && !voiceObject.getString("description").isEmpty() && !voiceObject.getString("description").equalsIgnoreCase("null")) {
                                            calloVoiceData.setDescription(voiceObject.getString("description"));
                                        }
                                    }
                                    if (voiceObject.has("avatar_frequency")) {
                                        if (voiceObject.getString("avatar_frequency") != null && !voiceObject.getString("avatar_frequency").isEmpty() && !voiceObject.getString("avatar_frequency").equalsIgnoreCase("null")) {
                                            calloVoiceData.setAvatarFrequency(voiceObject.getString("avatar_frequency"));
                                        }
                                    }

                                    // Every element is added, even one whose fields were all
                                    // skipped.
                                    calloVoiceDataArrayList.add(calloVoiceData);
                                }
                            }
                        }
                    }

                } else if (status.equalsIgnoreCase("remove")) {
                    // A "remove" status reads no message; the caller gets only the REMOVE_DEVICE
                    // status.
                    obj.setStatus(CalloResponse.responseStatus.REMOVE_DEVICE);
                } else {
                    // Any other status keeps FAILED and passes the server's "reason" text on as
                    // the message when present.
                    if (jsonMainNode.has("reason")) {
                        String resposneTxt = jsonMainNode.getString("reason");
                        if (resposneTxt != null) {
                            obj.setMessage(resposneTxt);
                        }
                    }
                }
            } else {
                if (jsonMainNode.has("reason")) {
                    String resposneTxt = jsonMainNode.getString("reason");
                    if (resposneTxt != null) {
                        obj.setMessage(resposneTxt);
                    }
                }
            }

            // Runs for every parsed reply regardless of status, so FAILED and REMOVE_DEVICE
            // replies still call it with an empty list; only a JSONException skips it.
            addDataToCalloDb(calloVoiceDataArrayList);
        } catch (JSONException e) {
            e.printStackTrace();
            // The response keeps the status already set before the exception, so FAILED or SUCCESS
            // may come back alongside this error.
            obj.setError(new Error("Invalid json"));
        }


        return obj;
    }

    /**
     * Inserts only when the CalloVoiceData table has a "priority" column: if the column is missing
     * it calls alterVoicesTable and checks again, and if the column is still absent the list is
     * not written.
     */
    private void addDataToCalloDb(ArrayList<CalloVoiceData> calloVoicesArray) {

        DatabaseCommands databaseCommands = new DatabaseCommands(mContext);
        if (databaseCommands.isFieldExist("CalloVoiceData", "priority")) {
            databaseCommands.insert_into_voice_table(calloVoicesArray);
        } else {
            databaseCommands.alterVoicesTable();
            if (databaseCommands.isFieldExist("CalloVoiceData", "priority")) {
                databaseCommands.insert_into_voice_table(calloVoicesArray);
            }
        }
        // Logged whether or not the insert ran.
        Log.i(TAG, "Databse Callo Db save n update");
    }
}
