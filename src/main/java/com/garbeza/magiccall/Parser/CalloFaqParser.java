/*
 * Parses the FAQ list reply into CalloFaqModel items and replaces the FAQ table in the local
 * database with them through DatabaseCommands. The list is rebuilt on every call and written even
 * when the reply is not a success, so the table is cleared and an empty list is inserted. A JSON
 * error skips the write and keeps the old rows.
 */
package com.garbeza.magiccall.Parser;

import android.content.Context;
import android.util.Log;

import com.garbeza.magiccall.DB.DatabaseCommands;
import com.garbeza.magiccall.Model.CalloFaqModel;
import com.garbeza.magiccall.Model.CalloResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalloFaqParser {
    private Context mContext;
    /**
     * Reset at the start of each parse, so it holds only the items from the latest reply.
     */
    ArrayList<CalloFaqModel> mFAQs ;

    public CalloFaqParser(Context context) {
        this.mContext = context;
    }


    public CalloResponse parseJSONResponse(String jsonString) {
        CalloResponse response = new CalloResponse();
        mFAQs = new ArrayList<CalloFaqModel>();
        response.setStatus(CalloResponse.responseStatus.FAILED);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            String status = jsonObject.getString("status");

            if(status != null) {
                if(status.equalsIgnoreCase("success")) {
                    response.setStatus(CalloResponse.responseStatus.SUCCESS);
                    if(jsonObject.has("faqs")){
                        JSONArray faqsJsonArray = jsonObject.getJSONArray("faqs");
                        if(faqsJsonArray != null){
                            // Each array entry becomes one model, and a missing id, question or
                            // answer leaves that field unset; e.g. {"id":"3","question":"Q"} gives
                            // a model with no answer.
                            for(int i = 0; i<faqsJsonArray.length();i++){
                                CalloFaqModel calloFaqModel = new CalloFaqModel();
                                JSONObject faqItemobject = faqsJsonArray.getJSONObject(i);

                                if(faqItemobject.has("id")){
                                    calloFaqModel.setId(faqItemobject.getString("id"));
                                }
                                if(faqItemobject.has("question")){
                                    calloFaqModel.setQuestion(faqItemobject.getString("question"));
                                }
                                if(faqItemobject.has("answer")){
                                    calloFaqModel.setAnswer(faqItemobject.getString("answer"));
                                }

                                mFAQs.add(calloFaqModel);

                            }
                        }

                    }

                }
            } else if(jsonObject.has("reason")){
                String message = jsonObject.getString("reason");
                if(message != null){
                    response.setMessage(message);
                }
            }
            // Runs for success and non-success replies alike.
            addFAQsDataToCalloDb(mFAQs);

        } catch (JSONException e) {
            e.printStackTrace();
            response.setError(new Error("Invalid json"));
        }
        return response;
    }

    //============= Call0 DB Related Code =========

    private void addFAQsDataToCalloDb(ArrayList<CalloFaqModel> mFaqs) {
        // Clearing before inserting keeps earlier rows from remaining next to the new ones.
        DatabaseCommands databaseCommands = new DatabaseCommands(mContext);
        databaseCommands.clearFaq();
        databaseCommands.insert_into_faqs_table(mFaqs);
        Log.i("FAQ PARSER", "Database Callo Db save n update FAQs");
    }
}
