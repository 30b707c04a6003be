/*
 * Turns a JSON message body into a Message, filling in the user action, the user text and an
 * optional pack with its effect lists. Every top-level key is optional, and only keys that are
 * present are copied.
 */
package com.garbeza.magiccall.Parser;

import com.garbeza.magiccall.Model.Effects;
import com.garbeza.magiccall.Model.Message;
import com.garbeza.magiccall.Model.Pack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinphoneMessageParser {

    /**
     * Created once per parser and returned from each call. Parsing again on the same instance
     * overwrites only the keys present in the new body and keeps earlier values, including an
     * earlier pack or error.
     */
    Message messageData = new Message();

    /**
     * Never returns null. On a JSON error, the Message carries "Error" plus any fields set before
     * the failure, such as a userAction read ahead of a bad pack.
     */
    public Message parseMessage(String messageBody){
        try {
            JSONObject mainParser = new JSONObject(messageBody);
            if(mainParser.has("userAction")){
                messageData.setUserAction(mainParser.getString("userAction"));
            }
            if (mainParser.has("pack")) {
                Pack pack = new Pack();
                JSONObject jsonObject = mainParser.getJSONObject("pack");
                // Once "pack" is present, these four keys are required. A missing key, or a day or
                // minute count that is not an int, throws, and the pack is then never attached to
                // the message.
                pack.setIPackId(jsonObject.getString("i_pack_id"));
                pack.setVValidityDays(jsonObject.getInt("v_validity_days"));
                pack.setFreeMins(jsonObject.getInt("free_mins"));
                pack.setPackType(jsonObject.getString("packType"));
                if (jsonObject.has("effects")){
                    Effects effects = new Effects();
                    JSONObject eff = jsonObject.getJSONObject("effects");
                    if(eff.has("calloVoices")){
                        JSONArray calloVoices =eff.getJSONArray("calloVoices");
                        List<Object> VoiceList=new ArrayList<Object>();
                        for(int i=0;i<calloVoices.length();i++)
                        {
                            // Elements are copied as whatever JSON value they hold (string, number
                            // or nested object), with no conversion. The same applies to the three
                            // effect lists below.
                            VoiceList.add(calloVoices.get(i));
                        }
                        effects.setCalloVoices(VoiceList);
                    }
                    if(eff.has("calloAmbiences")){
                        JSONArray calloAmbiences =eff.getJSONArray("calloAmbiences");
                        List<Object> Ambiences=new ArrayList<Object>();
                        for(int i=0;i<calloAmbiences.length();i++)
                        {
                            Ambiences.add(calloAmbiences.get(i));
                        }
                        effects.setCalloAmbiences(Ambiences);
                    }
                    if(eff.has("calloVoiceIntros")){
                        JSONArray calloVoiceIntros =eff.getJSONArray("calloVoiceIntros");
                        List<Object> VoiceIntros=new ArrayList<Object>();
                        for(int i=0;i<calloVoiceIntros.length();i++)
                        {
                            VoiceIntros.add(calloVoiceIntros.get(i));
                        }
                        effects.setCalloVoiceIntros(VoiceIntros);
                    }
                    if(eff.has("calloVoiceEmoticons")) {
                        JSONArray calloVoiceEmoticons = eff.getJSONArray("calloVoiceEmoticons");
                        List<Object> calloVoiceEmoticonsList=new ArrayList<Object>();
                        for(int i=0;i<calloVoiceEmoticons.length();i++)
                        {
                            calloVoiceEmoticonsList.add(calloVoiceEmoticons.get(i));
                        }
                        effects.setCalloVoiceEmoticons(calloVoiceEmoticonsList);
                    }
                    // An empty effects object still attaches an Effects with none of its lists
                    // set.
                    pack.setEffects(effects);
                }
                // Optional, unlike the four pack keys read with no check.
                if(jsonObject.has("android_product_id"))
                    pack.setAndroidProductId(jsonObject.getString("android_product_id"));
                messageData.setPack(pack);
            }
            if(mainParser.has("userMessage")){
                String userMessage = mainParser.getString("userMessage");
                messageData.setUserMessage(userMessage);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only a marker string is kept. The exception text is printed and not stored on the
            // message.
            messageData.setError("Error");
        }
        return messageData;
    }
}
