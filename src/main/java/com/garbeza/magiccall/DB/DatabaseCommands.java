/*
 * Maps the app's model objects to and from SQLite tables by column position. Readers run "select
 * *" and copy each cursor column by index into a new model. Writers bind getter values in the same
 * index order into INSERT OR REPLACE, UPDATE and DELETE statements. All methods share one
 * SQLiteDatabase field: isTableExists opens it for reading before nearly every operation and
 * readers reuse that handle, while writers close it, take a writable handle, run their statements
 * and usually close it again. Column positions are the contract between each writer and its
 * reader, so adding or reordering a column means changing both, as the alter methods do by
 * appending columns at the end.
 */
package com.garbeza.magiccall.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garbeza.magiccall.Model.CalloAmbianceSoundData;
import com.garbeza.magiccall.Model.CalloAppPrefrences;
import com.garbeza.magiccall.Model.CalloCallHistoryData;
import com.garbeza.magiccall.Model.CalloEmoticonData;
import com.garbeza.magiccall.Model.CalloFaqModel;
import com.garbeza.magiccall.Model.CalloRecordingModel;
import com.garbeza.magiccall.Model.CalloRecordingsFeedModel;
import com.garbeza.magiccall.Model.CalloTricksData;
import com.garbeza.magiccall.Model.CalloVoiceData;
import com.garbeza.magiccall.Model.CalloVoiceIntroData;
import com.garbeza.magiccall.Model.MagiccallPack;
import com.garbeza.magiccall.Model.PublishedVideoModel;
import com.garbeza.magiccall.Model.VideoAmbiences;
import com.garbeza.magiccall.Utils.DebugLogManager;

import java.util.ArrayList;

public class DatabaseCommands {


    /**
     * Source of every handle. It is taken once from MySQLiteHelper.getInstance in the constructor
     * and never reassigned, so the null checks in readPermission and writePermission only matter
     * if that call returns null.
     */
    private MySQLiteHelper dbHelper;
    /**
     * The one handle all methods share. readPermission and writePermission overwrite it, and
     * releaseDataBaseObj closes it but keeps the reference, so a non-null value may still be a
     * closed database. That is why getVoices and getRecordingsData also test isOpen. Nothing here
     * is synchronized, so one instance must not be used from two threads at once.
     */
    private SQLiteDatabase database;
    private Context context;
    private static String LOG_TAG = "DatabaseCommands:::";
    /**
     * Used to print SQL templates. The templates carry "?" placeholders, so bound values never
     * appear in these logs.
     */
    private DebugLogManager logManager;

    /**
     * Only gets the helper and the logger; no database is opened until a read, a write or a table
     * check runs.
     */
    public DatabaseCommands(Context context) {

        dbHelper = MySQLiteHelper.getInstance(context);
        this.context = context;
        logManager = DebugLogManager.getInstance();
    }

    /**
     * Points the shared handle at the helper's writable database. android.database.SQLException is
     * unchecked and is caught and printed here, so nothing reaches the caller and the field keeps
     * whatever it held before, which may be null or a closed handle. Callers therefore test
     * database for null afterward.
     */
    public void writePermission() throws SQLException {

        try {
            if (dbHelper != null){
                database = dbHelper.getWritableDatabase();
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * The reading counterpart of writePermission, with the same failure behaviour. isTableExists
     * calls it every time, so the handle is replaced on each table check.
     */
    public void readPermission() throws SQLException {

        try {
            if (dbHelper != null){
                database = dbHelper.getReadableDatabase();
            }
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the shared handle only if it exists and is open, and leaves the field set. A second
     * call, or a call before any handle was taken, does nothing. Writers call it before
     * writePermission so the readable handle left by isTableExists is closed before the writable
     * one is taken.
     */
    public void releaseDataBaseObj() {
        if (database != null && database.isOpen()) database.close();

    }

    /**
     * Turns each argument into its String.valueOf text, so every column is bound as text. For
     * example 3 becomes "3", true becomes "true", and a null reference becomes the four-letter
     * text "null" rather than SQL NULL. Readers depend on this: they compare booleans with "true"
     * or "false", and getInt parses text such as "12" back to 12.
     */
    private static Object[] asTextArgs(Object... values) {
        Object[] args = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            // A new array is filled rather than the input being changed, so the caller's varargs
            // array keeps its original objects.
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    /**
     * Returns every voice row as a new CalloVoiceData. The list is empty when the table is
     * missing, when no handle could be opened or when the table has no rows. The readable handle
     * from isTableExists is left open after the cursor is closed.
     */
    public ArrayList<CalloVoiceData> getVoices() {
        ArrayList<CalloVoiceData> voiceDatas = new ArrayList<>();
        if (isTableExists("CalloVoiceData", true)) {

            /**
             * The database may be closed here; if so, open it for reading again.
             */
            if (database == null || !database.isOpen())
                readPermission();

            // readPermission can fail and leave the field null, so the query runs only when a
            // handle is present.
            if (database != null) {
                // The cast sorts priority as a number, so "2" comes before "10"; compared as plain
                // text, "10" would come first. Text that does not start with a digit, such as the
                // "null" that asTextArgs writes for a missing priority, casts to 0 and sorts ahead
                // of every positive priority.
                Cursor cursor = database.rawQuery("select * from CalloVoiceData" + " ORDER BY cast(" + "priority" + " as INTEGER)" + " ASC", null);
                // On an empty result moveToFirst fails and isAfterLast reports true, so the loop
                // body never runs and the list stays empty.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CalloVoiceData voiceData = new CalloVoiceData();
                    // Positions 0 to 17 follow the argument order of insert_into_voice_table.
                    // priority is last, as appended by alterVoicesTable.
                    voiceData.setVoice_name(cursor.getString(0));
                    voiceData.setVoice_uid(cursor.getString(1));
                    voiceData.setVoice_code(cursor.getString(2));
                    voiceData.setVoice_type(cursor.getString(3));
                    voiceData.setVoice_short_code(cursor.getString(4));
                    voiceData.setVoice_default_price(cursor.getString(5));
                    voiceData.setVoice_default_price_currency(cursor.getString(6));
                    voiceData.setVoice_default_frequency(cursor.getString(7));
                    voiceData.setVoice_f_range_start(cursor.getString(8));
                    voiceData.setAvatarFrequency(cursor.getString(9));
                    voiceData.setVoice_like_count(cursor.getString(10));
                    voiceData.setVoice_status(cursor.getString(11));
                    voiceData.setVoice_image_url(cursor.getString(12));
                    voiceData.setVoice_liked(cursor.getString(13));
                    // Any text other than exactly "false" counts as downloaded, so the "null" text
                    // written for a missing flag reads as true here. The column must hold non-null
                    // text, because equals is called on the string that getString returns.
                    voiceData.setVoiceImageDownloaded(!cursor.getString(14).equals("false"));
                    voiceData.setDescription(cursor.getString(15));
                    voiceData.setAudioSampleUrl(cursor.getString(16));
                    voiceData.setPriority(cursor.getString(17));
                    voiceDatas.add(voiceData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return voiceDatas;
    }

    /**
     * Reads all ambience rows in table order, using the layout insert_into_ambiance_table writes.
     * Unlike getVoices, it reopens only when the field is null, relying on isTableExists having
     * just assigned a readable handle.
     */
    public ArrayList<CalloAmbianceSoundData> getAmbianceSoundData() {
        ArrayList<CalloAmbianceSoundData> ambianceSounds = new ArrayList<>();
        if (isTableExists("CalloAmbianceData", true)) {

            // isTableExists has already called readPermission, so this branch runs only if that
            // call left database null, and it gives the helper one more try.
            if (database == null)
                readPermission();

            if (database != null) {
                Cursor cursor = database.rawQuery("select * from CalloAmbianceData", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CalloAmbianceSoundData ambianceData = new CalloAmbianceSoundData();
                    // Positions 0 to 11 match the first twelve arguments of
                    // insert_into_ambiance_table. Positions 12 to 15 hold frequency, description,
                    // sample URL and the downloaded flag.
                    ambianceData.setAmbianceSound_name(cursor.getString(0));
                    ambianceData.setAmbianceSound_uid(cursor.getString(1));
                    ambianceData.setAmbianceSound_code(cursor.getString(2));
                    ambianceData.setAmbianceSound_type(cursor.getString(3));
                    ambianceData.setAmbianceSound_short_code(cursor.getString(4));
                    ambianceData.setAmbianceSound_default_price(cursor.getString(5));
                    ambianceData.setAmbianceSound_default_price_currency(cursor.getString(6));
                    ambianceData.setAmbianceSound_like_count(cursor.getString(7));
                    ambianceData.setAmbianceSound_status(cursor.getString(8));
                    ambianceData.setAmbianceSound_image_url(cursor.getString(9));
                    ambianceData.setAmbianceSound_liked(cursor.getString(10));
                    ambianceData.setAmbianceSound_sound_url(cursor.getString(11));
                    // Column 15, the last one, is the downloaded flag. It is read before columns
                    // 12 to 14, and the setter order does not matter. It holds the text that
                    // asTextArgs wrote, so only exactly "true" sets the flag.
                    boolean isAmbianceImageDownLoaded = "true".equals(cursor.getString(15));
                    ambianceData.setAmbianceSound_default_frequency(cursor.getString(12));
                    ambianceData.setIsAmbianceDownloaded(isAmbianceImageDownLoaded);
                    ambianceData.setDescription(cursor.getString(13));
                    ambianceData.setAudioSampleUrl(cursor.getString(14));
                    ambianceSounds.add(ambianceData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return ambianceSounds;
    }

    /**
     * Same column mapping as getAmbianceSoundData, limited to rows whose status compares equal to
     * 1. A status stored as "0" or as the "null" text is left out.
     */
    public ArrayList<CalloAmbianceSoundData> getActiveAmbiances() {
        ArrayList<CalloAmbianceSoundData> activeAmbienceDatas = new ArrayList<>();
        if (isTableExists("CalloAmbianceData", true)) {
            if (database == null)
                readPermission();

            if (database != null) {
                // No ORDER BY is given, so active ambiences come back in SQLite's own row order.
                Cursor cursor = database.rawQuery("select * from CalloAmbianceData" + " where " + "ambianceSound_status" + " = 1", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CalloAmbianceSoundData ambianceData = new CalloAmbianceSoundData();
                    ambianceData.setAmbianceSound_name(cursor.getString(0));
                    ambianceData.setAmbianceSound_uid(cursor.getString(1));
                    ambianceData.setAmbianceSound_code(cursor.getString(2));
                    ambianceData.setAmbianceSound_type(cursor.getString(3));
                    ambianceData.setAmbianceSound_short_code(cursor.getString(4));
                    ambianceData.setAmbianceSound_default_price(cursor.getString(5));
                    ambianceData.setAmbianceSound_default_price_currency(cursor.getString(6));
                    ambianceData.setAmbianceSound_like_count(cursor.getString(7));
                    ambianceData.setAmbianceSound_status(cursor.getString(8));
                    ambianceData.setAmbianceSound_image_url(cursor.getString(9));
                    ambianceData.setAmbianceSound_liked(cursor.getString(10));
                    ambianceData.setAmbianceSound_sound_url(cursor.getString(11));
                    boolean isAmbianceImageDownLoaded = "true".equals(cursor.getString(15));
                    ambianceData.setAmbianceSound_default_frequency(cursor.getString(12));
                    ambianceData.setIsAmbianceDownloaded(isAmbianceImageDownLoaded);
                    ambianceData.setDescription(cursor.getString(13));
                    ambianceData.setAudioSampleUrl(cursor.getString(14));
                    activeAmbienceDatas.add(ambianceData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return activeAmbienceDatas;
    }


    /**
     * Emoticon rows put uid at position 0 and name at position 1. The voice, ambience, intro and
     * trick tables use the reverse order, and this one follows the argument order of
     * insert_into_emoticon_table. Ten columns are read per row.
     */
    public ArrayList<CalloEmoticonData> getEmoticonData() {
        ArrayList<CalloEmoticonData> emoticonData = new ArrayList<>();
        if (isTableExists("CalloEmoticonData", true)) {
            if (database == null)
                readPermission();

            if (database != null) {
                Cursor cursor = database.rawQuery("select * from CalloEmoticonData", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CalloEmoticonData singleEmoticonData = new CalloEmoticonData();
                    singleEmoticonData.setEmoticon_uid(cursor.getString(0));
                    singleEmoticonData.setEmoticon_name(cursor.getString(1));
                    singleEmoticonData.setEmoticon_code(cursor.getString(2));
                    singleEmoticonData.setEmoticon_type(cursor.getString(3));
                    singleEmoticonData.setEmoticon_short_code(cursor.getString(4));
                    singleEmoticonData.setEmoticon_default_price(cursor.getString(5));
                    singleEmoticonData.setEmoticon_default_price_currency(cursor.getString(6));
                    singleEmoticonData.setEmoticon_status(cursor.getString(7));
                    singleEmoticonData.setEmoticon_image_url(cursor.getString(8));
                    singleEmoticonData.setEmoticon_sound_url(cursor.getString(9));
                    emoticonData.add(singleEmoticonData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return emoticonData;
    }

    /**
     * Uses the same ten-column mapping as getEmoticonData. The status was written as text by
     * asTextArgs, so an emoticon whose status getter returned null is stored as "null" and never
     * matches the filter.
     */
    public ArrayList<CalloEmoticonData> getActiveEmoticons() {
        ArrayList<CalloEmoticonData> activeEmoticonData = new ArrayList<>();
        if (isTableExists("CalloEmoticonData", true)) {
            if (database == null)
                readPermission();

            if (database != null) {
                Cursor cursor = database.rawQuery("select * from CalloEmoticonData" + " where " + "emoticon_status" + " = 1", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CalloEmoticonData singleEmoticonData = new CalloEmoticonData();
                    singleEmoticonData.setEmoticon_uid(cursor.getString(0));
                    singleEmoticonData.setEmoticon_name(cursor.getString(1));
                    singleEmoticonData.setEmoticon_code(cursor.getString(2));
                    singleEmoticonData.setEmoticon_type(cursor.getString(3));
                    singleEmoticonData.setEmoticon_short_code(cursor.getString(4));
                    singleEmoticonData.setEmoticon_default_price(cursor.getString(5));
                    singleEmoticonData.setEmoticon_default_price_currency(cursor.getString(6));
                    singleEmoticonData.setEmoticon_status(cursor.getString(7));
                    singleEmoticonData.setEmoticon_image_url(cursor.getString(8));
                    singleEmoticonData.setEmoticon_sound_url(cursor.getString(9));
                    activeEmoticonData.add(singleEmoticonData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return activeEmoticonData;
    }


    /**
     * Reads fifteen positional columns per intro. Position 12 is the audio URL, and 13 and 14 are
     * description and sample URL, the same order insert_into_intros_table binds.
     */
    public ArrayList<CalloVoiceIntroData> getVoiceIntros() {
        ArrayList<CalloVoiceIntroData> voiceIntroData = new ArrayList<>();
        if (isTableExists("CalloVoiceIntroData", true)) {
            if (database == null)
                readPermission();

            if (database != null) {
                // The trailing space adds nothing to the query; rows come back in table order.
                Cursor cursor = database.rawQuery("select * from CalloVoiceIntroData" + " ", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CalloVoiceIntroData introData = new CalloVoiceIntroData();
                    introData.setVoiceintro_name(cursor.getString(0));
                    introData.setVoiceintro_uid(cursor.getString(1));
                    introData.setVoiceintro_code(cursor.getString(2));
                    introData.setVoiceintro_type(cursor.getString(3));
                    introData.setVoiceintro_short_code(cursor.getString(4));
                    introData.setVoiceintro_default_price(cursor.getString(5));
                    introData.setVoiceintro_default_price_currency(cursor.getString(6));
                    introData.setVoiceintro_default_frequency(cursor.getString(7));
                    introData.setVoiceintro_like_count(cursor.getString(8));
                    introData.setVoiceintro_status(cursor.getString(9));
                    introData.setVoiceintro_image_url(cursor.getString(10));
                    introData.setVoiceintro_liked(cursor.getString(11));
                    introData.setVoiceintro_audio_url(cursor.getString(12));
                    introData.setDescription(cursor.getString(13));
                    introData.setAudioSampleUrl(cursor.getString(14));
                    voiceIntroData.add(introData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return voiceIntroData;
    }


    /**
     * Trick rows share the intro table's fifteen-column shape, so this method differs from
     * getVoiceIntros only in the table and setter names. The column order matches
     * insert_into_tricks_table.
     */
    public ArrayList<CalloTricksData> getTricks() {
        ArrayList<CalloTricksData> tricksData = new ArrayList<>();
        if (isTableExists("CalloTricksData", true)) {
            if (database == null)
                readPermission();

            if (database != null) {
                Cursor cursor = database.rawQuery("select * from CalloTricksData", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CalloTricksData singleTrickData = new CalloTricksData();
                    singleTrickData.setTrick_name(cursor.getString(0));
                    singleTrickData.setTrick_uid(cursor.getString(1));
                    singleTrickData.setTrick_code(cursor.getString(2));
                    singleTrickData.setTrick_type(cursor.getString(3));
                    singleTrickData.setTrick_short_code(cursor.getString(4));
                    singleTrickData.setTrick_default_price(cursor.getString(5));
                    singleTrickData.setTrick_default_price_currency(cursor.getString(6));
                    singleTrickData.setTrick_default_frequency(cursor.getString(7));
                    singleTrickData.setTrick_like_count(cursor.getString(8));
                    singleTrickData.setTrick_status(cursor.getString(9));
                    singleTrickData.setTrick_image_url(cursor.getString(10));
                    singleTrickData.setTrick_liked(cursor.getString(11));
                    singleTrickData.setTrick_audio_url(cursor.getString(12));
                    singleTrickData.setDescription(cursor.getString(13));
                    singleTrickData.setAudioSampleUrl(cursor.getString(14));
                    tricksData.add(singleTrickData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return tricksData;
    }


    /**
     * Returns recordings newest first by the timestamp column. It tests isOpen as well as null
     * because deleteAllRecording and the other writers close the handle but leave the field set.
     */
    public ArrayList<CalloRecordingModel> getRecordingsData() {
        ArrayList<CalloRecordingModel> recordingsData = new ArrayList<>();
        if (isTableExists("CalloRecordings", true)) {
            if (database == null || !database.isOpen())
                readPermission();

            if (database != null) {
                // timestamp is a TEXT column, so rows are ordered by characters. With DESC, "99"
                // comes before "100", so the list follows time only while every timestamp has the
                // same number of digits.
                Cursor cursor = database.rawQuery("select * from CalloRecordings" + " ORDER BY timestamp DESC", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CalloRecordingModel singleRecordingsData = new CalloRecordingModel();
                    // The last three positions, 9 to 11, line up with the three columns
                    // alterRecordingTable appends, in the same order, and with the last three
                    // values insert_into_recordings_table binds.
                    singleRecordingsData.setFilename(cursor.getString(0));
                    singleRecordingsData.setRecordingDateTime(cursor.getString(1));
                    singleRecordingsData.setRecordingDuration(cursor.getString(2));
                    singleRecordingsData.setRecordingSize(cursor.getString(3));
                    singleRecordingsData.setRecordingdownloadURL(cursor.getString(4));
                    singleRecordingsData.setDeleteURL(cursor.getString(5));
                    singleRecordingsData.setbPartyNo(cursor.getString(6));
                    singleRecordingsData.setCover_img(cursor.getString(7));
                    singleRecordingsData.setItem_name(cursor.getString(8));
                    singleRecordingsData.setShareUrl(cursor.getString(9));
                    singleRecordingsData.setTimestamp(cursor.getString(10));
                    // spotlight_status is read with getInt. The text "1" bound by asTextArgs
                    // parses to 1, while "null" and SQL NULL both give 0.
                    singleRecordingsData.setSpotlightStatus(cursor.getInt(11));
                    recordingsData.add(singleRecordingsData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return recordingsData;
    }

    /**
     * Reads twelve positional columns per feed entry. coverImageUrl at position 11 is the column
     * alterSpotlightTable appends, and insert_into_spotlight_table binds it last.
     */
    public ArrayList<CalloRecordingsFeedModel> getSpotlightData() {
        ArrayList<CalloRecordingsFeedModel> recordingsData = new ArrayList<>();
        if (isTableExists("CalloSpotlight", true)) {
            if (database == null)
                readPermission();

            if (database != null) {
                Cursor cursor = database.rawQuery("select * from CalloSpotlight", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CalloRecordingsFeedModel singleRecordingsData = new CalloRecordingsFeedModel();
                    singleRecordingsData.setFilename(cursor.getString(0));
                    singleRecordingsData.setShare_dateTime(cursor.getString(1));
                    singleRecordingsData.setShare_country(cursor.getString(2));
                    singleRecordingsData.setType(cursor.getString(3));
                    singleRecordingsData.setCaption(cursor.getString(4));
                    singleRecordingsData.setDownload_url(cursor.getString(5));
                    singleRecordingsData.setLike_count(cursor.getString(6));
                    singleRecordingsData.setLiked(cursor.getString(7));
                    singleRecordingsData.setUid(cursor.getString(8));
                    singleRecordingsData.setDescription(cursor.getString(9));
                    singleRecordingsData.setAudioSampleUrl(cursor.getString(10));
                    singleRecordingsData.setCoverImageUrl(cursor.getString(11));
                    recordingsData.add(singleRecordingsData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return recordingsData;
    }

    /**
     * Builds a single preferences object. Each row the cursor returns overwrites the same object,
     * so with several rows the last one read wins. With no rows or no table, the caller gets a
     * default CalloAppPrefrences rather than null.
     */
    public CalloAppPrefrences getAppPreferences() {
        CalloAppPrefrences preferences = new CalloAppPrefrences();
        if (isTableExists("CalloAppPreferences", true)) {
            if (database == null)
                readPermission();

            if (database != null) {
                Cursor cursor = database.rawQuery("select * from CalloAppPreferences", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    preferences.setCallingServerPort(cursor.getString(0));
                    preferences.setCallingServerIp(cursor.getString(1));
                    preferences.setPrankShortCode(cursor.getString(2));
                    preferences.setEchoShortCode(cursor.getString(3));

                    // The three flags were bound through String.valueOf of booleans, so only
                    // "true" turns each one on. These columns must hold non-null text, because
                    // equals is called on the result.
                    boolean isNotificationEnabled = cursor.getString(4).equals("true");
                    boolean isRecordingsEnabled = cursor.getString(5).equals("true");
                    boolean isHideMsisdnEnabled = cursor.getString(6).equals("true");

                    preferences.setMagicCallShortCode(cursor.getString(7));
                    preferences.setMagicCallfeedbackUrl(cursor.getString(8));

                    preferences.setRecordingsEnabled(isRecordingsEnabled);
                    preferences.setHideMsisdn(isHideMsisdnEnabled);
                    preferences.setNotificationEnabled(isNotificationEnabled);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }

        return preferences;
    }


    /**
     * Returns call history newest first, and maps a missing log id to an empty string.
     */
    public ArrayList<CalloCallHistoryData> getCallsHistory() {

        ArrayList<CalloCallHistoryData> calloCallHistoryDatas = new ArrayList<>();
        if (isTableExists("CallHistory", true)) {
            if (database == null)
                readPermission();

            if (database != null) {
                // Sorts by createdDate, then by callTime among calls with the same date. Both were
                // written through String.valueOf, so the order is character order.
                Cursor cursor = database.rawQuery("select * from CallHistory" + " ORDER BY createdDate DESC, callTime DESC", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    CalloCallHistoryData calloCallHistoryData = new CalloCallHistoryData();

                    // Position 0 is the only value insert_into_CallHistory_table binds without
                    // String.valueOf, so it can be SQL NULL. Null and empty both become an empty
                    // id, so callers never receive a null id.
                    if (cursor.getString(0) != null && !cursor.getString(0).isEmpty()) {
                        calloCallHistoryData.setCallLogId(cursor.getString(0));
                    } else {
                        calloCallHistoryData.setCallLogId("");
                    }

                    calloCallHistoryData.setMsisdn(cursor.getString(1));
                    calloCallHistoryData.setUserName(cursor.getString(2));
                    calloCallHistoryData.setUserImage(cursor.getString(3));
                    calloCallHistoryData.setDuration(cursor.getString(4));
                    calloCallHistoryData.setCreatedDate(cursor.getString(5));
                    calloCallHistoryData.setTimeStamp(cursor.getString(6));

                    // Column 7 holds the text written by String.valueOf, so only exactly "true"
                    // marks a demo call.
                    boolean isDemoCall = "true".equals(cursor.getString(7));
                    calloCallHistoryData.setDemoCall(isDemoCall);
                    calloCallHistoryData.setCallType(cursor.getString(8));
                    calloCallHistoryData.setCallTime(cursor.getString(9));

                    calloCallHistoryDatas.add(calloCallHistoryData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return calloCallHistoryDatas;
    }

    /**
     * Returns FAQs ordered by id. insert_into_faqs_table binds the id as getId returns it, so
     * whether the order is numeric or textual depends on the type stored there.
     */
    public ArrayList<CalloFaqModel> getFAQsData() {
        ArrayList<CalloFaqModel> faqModels = new ArrayList<>();
        if (isTableExists("CalloFAQ", true)) {
            if (database == null)
                readPermission();


            if (database != null) {
                Cursor cursor = database.rawQuery("select * from CalloFAQ" + " ORDER BY " + "id" + " ASC", null);
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    CalloFaqModel singleFAQ = new CalloFaqModel();
                    singleFAQ.setId(cursor.getString(0));
                    singleFAQ.setQuestion(cursor.getString(1));
                    singleFAQ.setAnswer(cursor.getString(2));
                    faqModels.add(singleFAQ);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return faqModels;
    }


    /**
     * Replaces the whole voice table with the given list: deleteAllVoices empties it first, then
     * each entry is inserted. Each row is its own statement with no surrounding transaction, so an
     * exception partway through leaves only the rows already written and passes to the caller. An
     * empty list leaves the table empty.
     */
    public void insert_into_voice_table(ArrayList<CalloVoiceData> voiceDatas) {
        deleteAllVoices();
        if (isTableExists("CalloVoiceData", true)) {
            // Closes the readable handle from isTableExists so the inserts run on a newly taken
            // writable one.
            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                for (int i = 0; i < voiceDatas.size(); i++) {
                    // Eighteen placeholders, one for each argument below. The argument order is
                    // the column order getVoices reads back.
                    String insertQuery = "INSERT OR REPLACE INTO CalloVoiceData" +
                            " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    database.execSQL(insertQuery, asTextArgs(voiceDatas.get(i).getVoice_name(),
                            voiceDatas.get(i).getVoice_uid(),
                            voiceDatas.get(i).getVoice_code(),
                            voiceDatas.get(i).getVoice_type(),
                            voiceDatas.get(i).getVoice_short_code(),
                            voiceDatas.get(i).getVoice_default_price(),
                            voiceDatas.get(i).getVoice_default_price_currency(),
                            voiceDatas.get(i).getVoice_default_frequency(),
                            voiceDatas.get(i).getVoice_f_range_start(),
                            voiceDatas.get(i).getAvatarFrequency(),
                            voiceDatas.get(i).getVoice_like_count(),
                            voiceDatas.get(i).getVoice_status(),
                            voiceDatas.get(i).getVoice_image_url(),
                            voiceDatas.get(i).getVoice_liked(),
                            voiceDatas.get(i).getIsVoiceImageDownloaded(),
                            voiceDatas.get(i).getDescription(),
                            voiceDatas.get(i).getAudioSampleUrl(),
                            voiceDatas.get(i).getPriority()));
                    // Logs the template with its placeholders, not the bound values.
                    logManager.logsForDebugging("Voice Insert", insertQuery);
                }
                releaseDataBaseObj();
            }
        }
    }

    /**
     * Empties the voice table but keeps its schema. A missing table is skipped. The handle is
     * closed again whether or not the delete ran.
     */
    public void deleteAllVoices() {
        if (isTableExists("CalloVoiceData", true)) {

            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                // DELETE without WHERE removes every row, including ones not in any later insert
                // list.
                String emptyTableQuery = "DELETE FROM CalloVoiceData";
                database.execSQL(emptyTableQuery);
            }

            releaseDataBaseObj();
        }
    }

    /**
     * Uses the same replace-all pattern as insert_into_voice_table, for ambiences. The arguments
     * put frequency, description, sample URL and downloaded flag at positions 12 to 15, which is
     * where getAmbianceSoundData and getBgSoundWithId read them.
     */
    public void insert_into_ambiance_table(ArrayList<CalloAmbianceSoundData> ambianceSoundDatas) {
        deleteAllAmbiences();
        if (isTableExists("CalloAmbianceData", true)) {

            releaseDataBaseObj();
            writePermission();

            for (int i = 0; i < ambianceSoundDatas.size(); i++) {
                String insertQuery = "INSERT OR REPLACE INTO CalloAmbianceData" +
                        " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                // The null check is inside the loop, so with no handle every entry is skipped.
                if (database != null) {
                    logManager.logsForDebugging("Ambiance Insert", insertQuery);
                    // The downloaded flag is bound as its String.valueOf text, which the readers
                    // compare with "true".
                    database.execSQL(insertQuery, asTextArgs(ambianceSoundDatas.get(i).getAmbianceSound_name(),
                            ambianceSoundDatas.get(i).getAmbianceSound_uid(),
                            ambianceSoundDatas.get(i).getAmbianceSound_code(),
                            ambianceSoundDatas.get(i).getAmbianceSound_type(),
                            ambianceSoundDatas.get(i).getAmbianceSound_short_code(),
                            ambianceSoundDatas.get(i).getAmbianceSound_default_price(),
                            ambianceSoundDatas.get(i).getAmbianceSound_default_price_currency(),
                            ambianceSoundDatas.get(i).getAmbianceSound_like_count(),
                            ambianceSoundDatas.get(i).getAmbianceSound_status(),
                            ambianceSoundDatas.get(i).getAmbianceSound_image_url(),
                            ambianceSoundDatas.get(i).getAmbianceSound_liked(),
                            ambianceSoundDatas.get(i).getAmbianceSound_sound_url(),
                            ambianceSoundDatas.get(i).getAmbianceSound_default_frequency(),
                            ambianceSoundDatas.get(i).getDescription(),
                            ambianceSoundDatas.get(i).getAudioSampleUrl(),
                            ambianceSoundDatas.get(i).getIsAmbianceDownloaded()));
                }
            }

        }
    }

    /**
     * Empties the ambience table when it exists, taking a writable handle and closing it again.
     */
    public void deleteAllAmbiences() {
        if (isTableExists("CalloAmbianceData", true)) {

            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                String emptyTableQuery = "DELETE FROM CalloAmbianceData";
                database.execSQL(emptyTableQuery);
            }

            releaseDataBaseObj();
        }
    }


    /**
     * Empties the intro table through deleteAllIntros, then inserts fifteen text values per entry
     * in the order getVoiceIntros reads. The handle is closed after the loop.
     */
    public void insert_into_intros_table(ArrayList<CalloVoiceIntroData> voiceIntroData) {
        deleteAllIntros();
        if (isTableExists("CalloVoiceIntroData", true)) {

            releaseDataBaseObj();
            writePermission();
            for (int i = 0; i < voiceIntroData.size(); i++) {
                String insertQuery = "INSERT OR REPLACE INTO CalloVoiceIntroData" +
                        " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                if (database != null) {
                    database.execSQL(insertQuery, asTextArgs(voiceIntroData.get(i).getVoiceintro_name(),
                            voiceIntroData.get(i).getVoiceintro_uid(),
                            voiceIntroData.get(i).getVoiceintro_code(),
                            voiceIntroData.get(i).getVoiceintro_type(),
                            voiceIntroData.get(i).getVoiceintro_short_code(),
                            voiceIntroData.get(i).getVoiceintro_default_price(),
                            voiceIntroData.get(i).getVoiceintro_default_price_currency(),
                            voiceIntroData.get(i).getVoiceintro_default_frequency(),
                            voiceIntroData.get(i).getVoiceintro_like_count(),
                            voiceIntroData.get(i).getVoiceintro_status(),
                            voiceIntroData.get(i).getVoiceintro_image_url(),
                            voiceIntroData.get(i).getVoiceintro_liked(),
                            voiceIntroData.get(i).getVoiceintro_audio_url(),
                            voiceIntroData.get(i).getDescription(),
                            voiceIntroData.get(i).getAudioSampleUrl()));
                }
            }
            releaseDataBaseObj();

        }
    }

    /**
     * Empties the intro table when it exists, closing the handle afterward.
     */
    public void deleteAllIntros() {
        if (isTableExists("CalloVoiceIntroData", true)) {

            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                String emptyTableQuery = "DELETE FROM CalloVoiceIntroData";
                database.execSQL(emptyTableQuery);
            }

            releaseDataBaseObj();
        }
    }

    /**
     * Empties the emoticon table when it exists, closing the handle afterward.
     */
    public void deleteAllEmoticons() {
        if (isTableExists("CalloEmoticonData", true)) {

            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                String emptyTableQuery = "DELETE FROM CalloEmoticonData";
                database.execSQL(emptyTableQuery);
            }

            releaseDataBaseObj();
        }
    }


    /**
     * Replaces all emoticons, writing ten text values per row with uid first, in the order
     * getEmoticonData reads.
     */
    public void insert_into_emoticon_table(ArrayList<CalloEmoticonData> emoticonDatas) {
        deleteAllEmoticons();
        if (isTableExists("CalloEmoticonData", true)) {

            writePermission();

            if (database != null) {
                for (int i = 0; i < emoticonDatas.size(); i++) {
                    String insertQuery = "INSERT OR REPLACE INTO CalloEmoticonData" +
                            " VALUES(?,?,?,?,?,?,?,?,?,?)";
                    logManager.logsForDebugging(LOG_TAG, "insert_into_emoticon_table()-" + insertQuery);
                    // The uid is bound first because the emoticon table stores it at position 0.
                    database.execSQL(insertQuery, asTextArgs(emoticonDatas.get(i).getEmoticon_uid(),
                            emoticonDatas.get(i).getEmoticon_name(),
                            emoticonDatas.get(i).getEmoticon_code(),
                            emoticonDatas.get(i).getEmoticon_type(),
                            emoticonDatas.get(i).getEmoticon_short_code(),
                            emoticonDatas.get(i).getEmoticon_default_price(),
                            emoticonDatas.get(i).getEmoticon_default_price_currency(),
                            emoticonDatas.get(i).getEmoticon_status(),
                            emoticonDatas.get(i).getEmoticon_image_url(),
                            emoticonDatas.get(i).getEmoticon_sound_url()));
                }
                releaseDataBaseObj();
            }
        }
    }

    /**
     * Empties the trick table through emptyAllTricks, then inserts fifteen text values per trick.
     * The audio URL is at position 12, and description and sample URL are at 13 and 14.
     */
    public void insert_into_tricks_table(ArrayList<CalloTricksData> tricksDatas) {
        emptyAllTricks();
        if (isTableExists("CalloTricksData", true)) {

            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                for (int i = 0; i < tricksDatas.size(); i++) {
                    String insertQuery = "INSERT OR REPLACE INTO CalloTricksData" +
                            " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    database.execSQL(insertQuery, asTextArgs(tricksDatas.get(i).getTrick_name(),
                            tricksDatas.get(i).getTrick_uid(),
                            tricksDatas.get(i).getTrick_code(),
                            tricksDatas.get(i).getTrick_type(),
                            tricksDatas.get(i).getTrick_short_code(),
                            tricksDatas.get(i).getTrick_default_price(),
                            tricksDatas.get(i).getTrick_default_price_currency(),
                            tricksDatas.get(i).getTrick_default_frequency(),
                            tricksDatas.get(i).getTrick_like_count(),
                            tricksDatas.get(i).getTrick_status(),
                            tricksDatas.get(i).getTrick_image_url(),
                            tricksDatas.get(i).getTrick_liked(),
                            tricksDatas.get(i).getTrick_audio_url(),
                            tricksDatas.get(i).getDescription(),
                            tricksDatas.get(i).getAudioSampleUrl()));
                }
                releaseDataBaseObj();
            }
        }
    }


    /**
     * Replaces the spotlight feed: deleteAllSpotlight clears it, then each entry is written with
     * its cover image URL last, to match position 11 in getSpotlightData.
     */
    public void insert_into_spotlight_table(ArrayList<CalloRecordingsFeedModel> recordingsFeedDatas) {
        deleteAllSpotlight();

        if (isTableExists("CalloSpotlight", true)) {

            releaseDataBaseObj();
            writePermission();
            if (database != null) {
                for (int i = 0; i < recordingsFeedDatas.size(); i++) {
                    String insertQuery = "INSERT OR REPLACE INTO CalloSpotlight" +
                            " VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";

                    database.execSQL(insertQuery, asTextArgs(recordingsFeedDatas.get(i).getFilename(),
                            recordingsFeedDatas.get(i).getShare_dateTime(),
                            recordingsFeedDatas.get(i).getShare_country(),
                            recordingsFeedDatas.get(i).getType(),
                            recordingsFeedDatas.get(i).getCaption(),
                            recordingsFeedDatas.get(i).getDownload_url(),
                            recordingsFeedDatas.get(i).getLike_count(),
                            recordingsFeedDatas.get(i).getLiked(),
                            recordingsFeedDatas.get(i).getUid(),
                            recordingsFeedDatas.get(i).getDescription(),
                            recordingsFeedDatas.get(i).getAudioSampleUrl(),
                            recordingsFeedDatas.get(i).getCoverImageUrl()));
                }
                releaseDataBaseObj();
            }

        }
    }

    /**
     * With clearFirst true the table is emptied first and ends up holding exactly the list. With
     * false, entries are added to the rows already there. INSERT OR REPLACE overwrites a row only
     * where the table's own key or unique constraint collides.
     */
    public void insert_into_recordings_table(ArrayList<CalloRecordingModel> calloRecordingModels, boolean clearFirst) {
        if (clearFirst)
            deleteAllRecording();

        if (isTableExists("CalloRecordings", true)) {

            writePermission();
            if (database != null) {
                for (int i = 0; i < calloRecordingModels.size(); i++) {
                    // Each row has its own try, so a row that fails is dropped silently and the
                    // remaining rows are still written.
                    try {
                        String insertQuery = "INSERT OR REPLACE INTO CalloRecordings" +
                                " VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
                        // The twelve values end with share URL, timestamp and spotlight status,
                        // the columns alterRecordingTable adds.
                        database.execSQL(insertQuery, asTextArgs(calloRecordingModels.get(i).getFilename(),
                                calloRecordingModels.get(i).getRecordingDateTime(),
                                calloRecordingModels.get(i).getRecordingDuration(),
                                calloRecordingModels.get(i).getRecordingSize(),
                                calloRecordingModels.get(i).getRecordingdownloadURL(),
                                calloRecordingModels.get(i).getDeleteURL(),
                                calloRecordingModels.get(i).getbPartyNo(),
                                calloRecordingModels.get(i).getCover_img(),
                                calloRecordingModels.get(i).getItem_name(),
                                calloRecordingModels.get(i).getShareUrl(),
                                calloRecordingModels.get(i).getTimestamp(),
                                calloRecordingModels.get(i).getSpotlightStatus()));
                    } catch (Exception e) {

                    }

                }
            }

        }
    }

    /**
     * Empties the recordings table when it exists. The handle is closed only when the delete ran.
     */
    public void deleteAllRecording() {
        if (isTableExists("CalloRecordings", true)) {

            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                String emptyTableQuery = "DELETE FROM CalloRecordings";
                database.execSQL(emptyTableQuery);
                releaseDataBaseObj();
            }
        }
    }

    /**
     * Empties the trick table when it exists. insert_into_tricks_table calls it before inserting.
     */
    public void emptyAllTricks() {
        if (isTableExists("CalloTricksData", true)) {

            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                String emptyTableQuery = "DELETE FROM CalloTricksData";
                database.execSQL(emptyTableQuery);
                releaseDataBaseObj();
            }

        }
    }

    /**
     * Empties the spotlight table when it exists. insert_into_spotlight_table calls it before
     * inserting.
     */
    public void deleteAllSpotlight() {
        if (isTableExists("CalloSpotlight", true)) {

            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                //delete query: delete from table_name
                String deleteQuery = "DELETE FROM CalloSpotlight";
                database.execSQL(deleteQuery);
                releaseDataBaseObj();
            }

        }
    }

    /**
     * Deletes by recordingDateTime rather than by filename, so every row with that date-time text
     * is removed. A null date-time deletes nothing. The value is bound as given, not through
     * String.valueOf.
     */
    public void deleteRecording(CalloRecordingModel recording) {

        String uid = recording.getRecordingDateTime();
        if (uid != null) {
            if (isTableExists("CalloRecordings", true)) {

                releaseDataBaseObj();
                writePermission();
                if (database != null) {
                    String deleteQuery = "DELETE FROM CalloRecordings" + " WHERE " + "recordingDateTime" + " = ?";
                    database.execSQL(deleteQuery, new Object[]{uid});
                    releaseDataBaseObj();
                }
            }

        }
    }


    /**
     * Removes the voice whose voice_uid equals uid. A null uid does nothing, and an unknown uid
     * deletes no rows without raising an error.
     */
    public void deleteAvatarVoice(String uid) {

        if (uid != null) {
            if (isTableExists("CalloVoiceData", true)) {

                releaseDataBaseObj();
                writePermission();
                if (database != null) {
                    String deleteQuery = "DELETE FROM CalloVoiceData" + " WHERE " + "voice_uid" + " = ?";
                    database.execSQL(deleteQuery, new Object[]{uid});
                    releaseDataBaseObj();
                }
            }

        }
    }


    /**
     * Writes one preferences row of nine values and deletes nothing first. The port is bound as
     * its getter returns it, and the other eight go through String.valueOf, so the three booleans
     * are stored as "true" or "false" for getAppPreferences to test. Whether this replaces the
     * earlier row or adds another depends on the table's key; getAppPreferences keeps the last row
     * it reads.
     */
    public void insert_into_preferences_table(CalloAppPrefrences preferencesData) {

        if (isTableExists("CalloAppPreferences", true)) {
            releaseDataBaseObj();
            writePermission();
            if (database != null) {
                logManager.logsForDebugging("CalloAppPreferences", "Not empty");

                String insertQuery = "INSERT OR REPLACE INTO CalloAppPreferences" +
                        " VALUES(?,?,?,?,?,?,?,?,?)";

                // The value order must match the positions getAppPreferences reads: port, IP, two
                // short codes, three flags, then the magic call short code and feedback URL.
                database.execSQL(insertQuery, new Object[]{preferencesData.getCallingServerPort(),
                        String.valueOf(preferencesData.getCallingServerIp()),
                        String.valueOf(preferencesData.getPrankShortCode()),
                        String.valueOf(preferencesData.getEchoShortCode()),
                        String.valueOf(preferencesData.isNotificationEnabled()),
                        String.valueOf(preferencesData.isRecordingsEnabled()),
                        String.valueOf(preferencesData.isHideMsisdn()),
                        String.valueOf(preferencesData.getMagicCallShortCode()),
                        String.valueOf(preferencesData.getMagicCallfeedbackUrl())});
                logManager.logsForDebugging("INS CalloAppPreference", insertQuery);
                releaseDataBaseObj();
            }

        }
    }

    /**
     * Adds or replaces FAQs without deleting first; clearFaq is the method that empties the table.
     * The id is bound as returned, while question and answer go through String.valueOf, so a null
     * question is stored as "null".
     */
    public void insert_into_faqs_table(ArrayList<CalloFaqModel> faqModels) {

        if (isTableExists("CalloFAQ", true)) {
            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                for (int i = 0; i < faqModels.size(); i++) {
                    String insertQuery = "INSERT OR REPLACE INTO CalloFAQ" +
                            " VALUES(?,?,?)";

                    database.execSQL(insertQuery, new Object[]{faqModels.get(i).getId(),
                            String.valueOf(faqModels.get(i).getQuestion()),
                            String.valueOf(faqModels.get(i).getAnswer())});
                }
                releaseDataBaseObj();
            }
        }
    }

    /**
     * Writes one call as ten values in the order getCallsHistory reads. The log id is bound as
     * returned and may be null, which getCallsHistory maps to an empty id. The demo flag is stored
     * as "true" or "false".
     */
    public void insert_into_CallHistory_table(CalloCallHistoryData calloCallHistoryData) {

        if (isTableExists("CallHistory", true)) {
            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                String insertQuery = "INSERT OR REPLACE INTO CallHistory" +
                        " VALUES(?,?,?,?,?,?,?,?,?,?)";

                database.execSQL(insertQuery, new Object[]{calloCallHistoryData.getCallLogId(),
                        String.valueOf(calloCallHistoryData.getMsisdn()),
                        String.valueOf(calloCallHistoryData.getUserName()),
                        String.valueOf(calloCallHistoryData.getUserImage()),
                        String.valueOf(calloCallHistoryData.getDuration()),
                        String.valueOf(calloCallHistoryData.getCreatedDate()),
                        String.valueOf(calloCallHistoryData.getTimeStamp()),
                        String.valueOf(calloCallHistoryData.isDemoCall()),
                        String.valueOf(calloCallHistoryData.getCallType()),
                        String.valueOf(calloCallHistoryData.getCallTime())});

                releaseDataBaseObj();
            }
        }
    }


    /**
     * Looks up one voice by voice_uid and always returns a new object, never null. With no match
     * every field keeps its default, and with several matches the last row read wins. Only
     * positions 0 to 14 are copied, so description, sample URL and priority stay unset. The handle
     * is closed before returning.
     */
    public CalloVoiceData getVoiceWithId(String uid) {
        CalloVoiceData calloVoiceData = new CalloVoiceData();
        if (isTableExists("CalloVoiceData", true)) {
            if (database == null)
                readPermission();


            if (database != null) {
                // String.valueOf turns a null uid into the text "null", which is bound and
                // compared like any other id.
                Cursor cursor = database.rawQuery("select * from CalloVoiceData" + " where " + "voice_uid" + " = ?", new String[]{String.valueOf(uid)});
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    calloVoiceData.setVoice_name(cursor.getString(0));
                    calloVoiceData.setVoice_uid(cursor.getString(1));
                    calloVoiceData.setVoice_code(cursor.getString(2));
                    calloVoiceData.setVoice_type(cursor.getString(3));
                    calloVoiceData.setVoice_short_code(cursor.getString(4));
                    calloVoiceData.setVoice_default_price(cursor.getString(5));
                    calloVoiceData.setVoice_default_price_currency(cursor.getString(6));
                    calloVoiceData.setVoice_default_frequency(cursor.getString(7));
                    calloVoiceData.setVoice_f_range_start(cursor.getString(8));
                    calloVoiceData.setVoice_f_range_end(cursor.getString(9));
                    calloVoiceData.setVoice_like_count(cursor.getString(10));
                    calloVoiceData.setVoice_status(cursor.getString(11));
                    calloVoiceData.setVoice_image_url(cursor.getString(12));
                    calloVoiceData.setVoice_liked(cursor.getString(13));
                    // Here only exactly "true" counts as downloaded, whereas getVoices treats
                    // anything but "false" as downloaded. So the "null" text reads as false here
                    // and as true in getVoices.
                    boolean isVoiceImageDownLoaded = "true".equals(cursor.getString(14));
                    calloVoiceData.setVoiceImageDownloaded(isVoiceImageDownLoaded);
                    cursor.moveToNext();
                }
                cursor.close();
                releaseDataBaseObj();
            }
        }
        return calloVoiceData;
    }

    /**
     * Looks up one ambience by uid with the same sixteen-column mapping as getAmbianceSoundData.
     * An unmatched id returns a default object, and the handle is closed afterward.
     */
    public CalloAmbianceSoundData getBgSoundWithId(String uid) {
        CalloAmbianceSoundData calloBgSoundData = new CalloAmbianceSoundData();

        if (isTableExists("CalloAmbianceData", true)) {
            if (database == null)
                readPermission();


            if (database != null) {
                Cursor cursor = database.rawQuery("select * from CalloAmbianceData" + " where " + "ambianceSound_uid" + " = ?", new String[]{String.valueOf(uid)});
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    calloBgSoundData.setAmbianceSound_name(cursor.getString(0));
                    calloBgSoundData.setAmbianceSound_uid(cursor.getString(1));
                    calloBgSoundData.setAmbianceSound_code(cursor.getString(2));
                    calloBgSoundData.setAmbianceSound_type(cursor.getString(3));
                    calloBgSoundData.setAmbianceSound_short_code(cursor.getString(4));
                    calloBgSoundData.setAmbianceSound_default_price(cursor.getString(5));
                    calloBgSoundData.setAmbianceSound_default_price_currency(cursor.getString(6));
                    calloBgSoundData.setAmbianceSound_like_count(cursor.getString(7));
                    calloBgSoundData.setAmbianceSound_status(cursor.getString(8));
                    calloBgSoundData.setAmbianceSound_image_url(cursor.getString(9));
                    calloBgSoundData.setAmbianceSound_liked(cursor.getString(10));
                    calloBgSoundData.setAmbianceSound_sound_url(cursor.getString(11));
                    boolean isAmbianceImageDownLoaded = "true".equals(cursor.getString(15));
                    calloBgSoundData.setAmbianceSound_default_frequency(cursor.getString(12));
                    calloBgSoundData.setIsAmbianceDownloaded(isAmbianceImageDownLoaded);
                    calloBgSoundData.setDescription(cursor.getString(13));
                    calloBgSoundData.setAudioSampleUrl(cursor.getString(14));
                    cursor.moveToNext();
                }
                cursor.close();
                releaseDataBaseObj();
            }

        }
        return calloBgSoundData;
    }

    /**
     * Copies only positions 0 to 12, so description and sample URL stay at their defaults.
     * Otherwise it behaves like getVoiceWithId: a new object even with no match, last match wins,
     * and the handle is closed.
     */
    public CalloVoiceIntroData getVoiceIntroWithId(String uid) {
        CalloVoiceIntroData calloVoiceIntroData = new CalloVoiceIntroData();

        if (isTableExists("CalloVoiceIntroData", true)) {
            if (database == null)
                readPermission();


            if (database != null) {
                Cursor cursor = database.rawQuery("select * from CalloVoiceIntroData" + " where " + "voiceintro_uid" + " = ?", new String[]{String.valueOf(uid)});
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    calloVoiceIntroData.setVoiceintro_name(cursor.getString(0));
                    calloVoiceIntroData.setVoiceintro_uid(cursor.getString(1));
                    calloVoiceIntroData.setVoiceintro_code(cursor.getString(2));
                    calloVoiceIntroData.setVoiceintro_type(cursor.getString(3));
                    calloVoiceIntroData.setVoiceintro_short_code(cursor.getString(4));
                    calloVoiceIntroData.setVoiceintro_default_price(cursor.getString(5));
                    calloVoiceIntroData.setVoiceintro_default_price_currency(cursor.getString(6));
                    calloVoiceIntroData.setVoiceintro_default_frequency(cursor.getString(7));
                    calloVoiceIntroData.setVoiceintro_like_count(cursor.getString(8));
                    calloVoiceIntroData.setVoiceintro_status(cursor.getString(9));
                    calloVoiceIntroData.setVoiceintro_image_url(cursor.getString(10));
                    calloVoiceIntroData.setVoiceintro_liked(cursor.getString(11));
                    calloVoiceIntroData.setVoiceintro_audio_url(cursor.getString(12));
                    cursor.moveToNext();
                }
                cursor.close();
                releaseDataBaseObj();
            }

        }
        return calloVoiceIntroData;
    }


    /**
     * Copies only positions 0 to 12 of the matching trick, leaving description and sample URL
     * unset, and closes the handle before returning.
     */
    public CalloTricksData getTrickWithId(String uid) {
        CalloTricksData calloTricksData = new CalloTricksData();

        if (isTableExists("CalloTricksData", true)) {
            if (database == null)
                readPermission();


            if (database != null) {
                Cursor cursor = database.rawQuery("select * from CalloTricksData" + " where " + "trick_uid" + " = ?", new String[]{String.valueOf(uid)});
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    calloTricksData.setTrick_name(cursor.getString(0));
                    calloTricksData.setTrick_uid(cursor.getString(1));
                    calloTricksData.setTrick_code(cursor.getString(2));
                    calloTricksData.setTrick_type(cursor.getString(3));
                    calloTricksData.setTrick_short_code(cursor.getString(4));
                    calloTricksData.setTrick_default_price(cursor.getString(5));
                    calloTricksData.setTrick_default_price_currency(cursor.getString(6));
                    calloTricksData.setTrick_default_frequency(cursor.getString(7));
                    calloTricksData.setTrick_like_count(cursor.getString(8));
                    calloTricksData.setTrick_status(cursor.getString(9));
                    calloTricksData.setTrick_image_url(cursor.getString(10));
                    calloTricksData.setTrick_liked(cursor.getString(11));
                    calloTricksData.setTrick_audio_url(cursor.getString(12));
                    cursor.moveToNext();
                }
                cursor.close();
                releaseDataBaseObj();
            }

        }
        return calloTricksData;
    }


    /**
     * Sets the liked state and like count of the voice with the given uid. Values are bound as
     * liked, count, uid to follow the placeholder order, not the parameter order. A null becomes
     * the text "null", and an unknown uid updates nothing.
     */
    public void saveUpdateVoiceLike(String voice_uid, String voice_count, String voice_liked) {

        if (isTableExists("CalloVoiceData", true)) {

            releaseDataBaseObj();
            writePermission();
            if (database != null) {
                //update query
                String updateQuery = "UPDATE CalloVoiceData" + " set " + "voice_liked" + "=? , " +
                        "voice_like_count" + "=? where " + "voice_uid" + "=?";
                // All three values are bound as text, matching how asTextArgs stored these
                // columns.
                database.execSQL(updateQuery, new Object[]{String.valueOf(voice_liked), String.valueOf(voice_count), String.valueOf(voice_uid)});
                releaseDataBaseObj();
            }

        }
    }


    /**
     * Same update as saveUpdateVoiceLike, for the trick table: liked and count are bound first,
     * then the uid for the WHERE clause.
     */
    public void saveUpdateTrickLike(String trick_uid, String trick_like_count, String trick_liked) {

        if (isTableExists("CalloTricksData", true)) {

            releaseDataBaseObj();
            writePermission();
            if (database != null) {
                String updateQuery = "UPDATE CalloTricksData" + " set " + "trick_liked" + "=? ," +
                        "trick_like_count" + "=? where " + "trick_uid" + "=?";
                database.execSQL(updateQuery, new Object[]{String.valueOf(trick_liked), String.valueOf(trick_like_count), String.valueOf(trick_uid)});
                releaseDataBaseObj();
            }

        }
    }

    /**
     * Updates only the liked column of the spotlight row whose uid matches. Two values are bound,
     * liked then uid.
     */
    public void saveUpdateSocialLike(String public_uid, String public_count, String public_liked) {

        if (isTableExists("CalloSpotlight", true)) {

            releaseDataBaseObj();
            writePermission();
            if (database != null) {
                String updateQuery = "UPDATE CalloSpotlight" + " set " + "liked" + "=? where " + "uid" + "=?";
                logManager.logsForDebugging("Update Social Like :", updateQuery);
                database.execSQL(updateQuery, new Object[]{String.valueOf(public_liked), String.valueOf(public_uid)});
                releaseDataBaseObj();
            }
        }
    }


    /**
     * Sets liked state and like count on the ambience with the given uid, binding liked, count,
     * uid in placeholder order.
     */
    public void saveUpdateAmbianceLike(String ambiance_uid, String ambiance_like_count, String ambiance_liked) {

        if (isTableExists("CalloAmbianceData", true)) {

            releaseDataBaseObj();
            writePermission();
            if (database != null) {
                String updateQuery = "UPDATE CalloAmbianceData" + " set " + "ambianceSound_liked" + "=? ," +
                        "ambianceSound_like_count" + "=? where " + "ambianceSound_uid" + "=?";
                database.execSQL(updateQuery, new Object[]{String.valueOf(ambiance_liked), String.valueOf(ambiance_like_count), String.valueOf(ambiance_uid)});
                releaseDataBaseObj();
            }
        }
    }

    /**
     * Sets liked state and like count on the intro with the given uid, binding liked, count, uid
     * in placeholder order.
     */
    public void saveUpdateIntroLike(String intro_uid, String intro_like_count, String intro_liked) {

        if (isTableExists("CalloVoiceIntroData", true)) {

            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                String updateQuery = "UPDATE CalloVoiceIntroData" + " set " + "voiceintro_liked" + "=? , " +
                        "voiceintro_like_count" + "=? where " + "voiceintro_uid" + "=?";
                database.execSQL(updateQuery, new Object[]{String.valueOf(intro_liked), String.valueOf(intro_like_count), String.valueOf(intro_uid)});
                releaseDataBaseObj();
            }
        }
    }


    /**
     * Changes only the hideMsisdn setting in place and leaves the other preference columns as they
     * were.
     */
    public void saveUpdateAppPreferences(boolean hideMsisdnSetting) {
        if (isTableExists("CalloAppPreferences", true)) {

            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                // The boolean is bound as the text "true" or "false", the form getAppPreferences
                // compares against. With no WHERE clause, every row of the table is updated.
                String setHideMsisdnQuery = "UPDATE CalloAppPreferences" + " set " + "hideMsisdn" + "=?";
                database.execSQL(setHideMsisdnQuery, new Object[]{String.valueOf(hideMsisdnSetting)});
                releaseDataBaseObj();
            }
        }
    }


    /**
     * Copies purchased voices, ambiences, intros and emoticons from the pack onto rows already
     * stored. Every statement is an UPDATE keyed by uid, so an item whose uid is not stored
     * changes nothing and is not inserted. Each list may be null, in which case its loop is
     * skipped. The voice updates run only when the CalloPackInfo table exists and a handle is
     * open.
     */
    public void insert_into_purchase_table(MagiccallPack magiccallPack) {

        if (isTableExists("CalloPackInfo", true)) {

            releaseDataBaseObj();
            writePermission();
            if (database != null) {

                ArrayList<CalloVoiceData> purchasedVoiceDatas = magiccallPack.getPurchasedVoiceData();
                // Without braces, the null test guards only the for loop that follows.
                if (purchasedVoiceDatas != null)
                    for (int i = 0; i < purchasedVoiceDatas.size(); i++) {

                        CalloVoiceData voiceData = purchasedVoiceDatas.get(i);
                        //update query
                        String updateQuery = "UPDATE CalloVoiceData" + " set "
                                + "voice_liked" + "=? , "
                                + "voice_like_count" + "=? , "
                                + "voice_name" + "=? , "
                                + "voice_code" + "=? , "
                                + "voice_type" + "=? , "
                                + "voice_short_code" + "=? , "
                                + "voice_default_price" + "=? , "
                                + "voice_default_frequency" + "=? , "
                                + "description" + "=? , "
                                + "voice_f_range_start" + "=? , "
                                + "voice_f_range_end" + "=? , "
                                + "voice_status" + "=? , "
                                + "voice_image_url" + "=? , "
                                + "audioSampleUrl" + "=? , "
                                + "voice_default_price_currency" + "=? , "
                                + "VoiceImageDownloaded" + "=? "
                                + "where " + "voice_uid" + "=?";
                        // Seventeen values: the sixteen SET columns in their listed order, then
                        // voice_uid for the WHERE clause. The downloaded flag is stored as its
                        // String.valueOf text, which getVoices compares with "false".
                        database.execSQL(updateQuery, asTextArgs(voiceData.getVoice_liked(),
                                voiceData.getVoice_like_count(),
                                voiceData.getVoice_name(),
                                voiceData.getVoice_code(),
                                voiceData.getVoice_type(),
                                voiceData.getVoice_short_code(),
                                voiceData.getVoice_default_price(),
                                voiceData.getVoice_default_frequency(),
                                voiceData.getDescription(),
                                voiceData.getVoice_f_range_start(),
                                voiceData.getVoice_f_range_end(),
                                voiceData.getVoice_status(),
                                voiceData.getVoice_image_url(),
                                voiceData.getAudioSampleUrl(),
                                voiceData.getVoice_default_price_currency(),
                                voiceData.getIsVoiceImageDownloaded(),
                                voiceData.getVoice_uid()));


                    }
            }
        }

        //for bg table
        ArrayList<CalloAmbianceSoundData> purchasedBgSounds = new ArrayList<>();
        purchasedBgSounds = magiccallPack.getPurchasedAmbienceData();
        // A null list from the pack skips the ambience updates entirely.
        if (purchasedBgSounds != null)
            for (int i = 0; i < purchasedBgSounds.size(); i++) {
                CalloAmbianceSoundData calloBgSoundData = purchasedBgSounds.get(i);

                //update query
                String updateQuery = "UPDATE CalloAmbianceData" + " set " + "ambianceSound_liked" + "=? , " +
                        "ambianceSound_count" + "=? , "
                        + "ambianceSound_name" + "=? , "
                        + "ambianceSound_code" + "=? , "
                        + "ambianceSound_type" + "=? , "
                        + "ambianceSound_short_code" + "=? , "
                        + "ambianceSound_default_price" + "=? , "
                        + "ambianceSound_default_frequency" + "=? , "
                        + "description" + "=? , "
                        + "ambianceSound_status" + "=? , "
                        + "ambianceSound_image_url" + "=? , "
                        + "audioSampleUrl" + "=? , "
                        + "ambianceSound_default_price_currency" + "=? , "
                        + "isAmbianceImageDownloaded" + "=? "
                        + "where " + "ambianceSound_uid" + "=?";
                // Fifteen values follow the SET list in order, and the ambience uid comes last for
                // the WHERE clause.
                database.execSQL(updateQuery, asTextArgs(calloBgSoundData.getAmbianceSound_liked(),
                        calloBgSoundData.getAmbianceSound_like_count(),
                        calloBgSoundData.getAmbianceSound_name(),
                        calloBgSoundData.getAmbianceSound_code(),
                        calloBgSoundData.getAmbianceSound_type(),
                        calloBgSoundData.getAmbianceSound_short_code(),
                        calloBgSoundData.getAmbianceSound_default_price(),
                        calloBgSoundData.getAmbianceSound_default_frequency(),
                        calloBgSoundData.getDescription(),
                        calloBgSoundData.getAmbianceSound_status(),
                        calloBgSoundData.getAmbianceSound_image_url(),
                        calloBgSoundData.getAudioSampleUrl(),
                        calloBgSoundData.getAmbianceSound_default_price_currency(),
                        calloBgSoundData.getIsAmbianceDownloaded(),
                        calloBgSoundData.getAmbianceSound_uid()));
            }


        //for voice intro table
        ArrayList<CalloVoiceIntroData> purchasedIntros;
        purchasedIntros = magiccallPack.getPurchasedIntroData();

        // A null list from the pack skips the intro updates.
        if (purchasedIntros != null)
            for (int i = 0; i < purchasedIntros.size(); i++) {
                CalloVoiceIntroData calloVoiceIntroData = purchasedIntros.get(i);

                //update query
                String updateQuery = "UPDATE CalloVoiceIntroData" + " set " + "voiceintro_liked" + "=? , " +
                        "voiceintro_count" + "=? , "
                        + "voiceintro_name" + "=? , "
                        + "voiceintro_code" + "=? , "
                        + "voiceintro_type" + "=? , "
                        + "voiceintro_short_code" + "=? , "
                        + "voiceintro_default_price" + "=? , "
                        + "voiceintro_default_frequency" + "=? , "
                        + "description" + "=? , "
                        + "voiceintro_status" + "=? , "
                        + "voiceintro_image_url" + "=? , "
                        + "audioSampleUrl" + "=? , "
                        + "voiceintro_default_price_currency" + "=? , "
                        + "voiceintro_audio_url" + "=? "
                        + "where " + "voiceintro_uid" + "=?";
                // Fifteen values follow the SET list in order, ending with the audio URL and then
                // the intro uid for the WHERE clause.
                database.execSQL(updateQuery, asTextArgs(calloVoiceIntroData.getVoiceintro_liked(),
                        calloVoiceIntroData.getVoiceintro_like_count(),
                        calloVoiceIntroData.getVoiceintro_name(),
                        calloVoiceIntroData.getVoiceintro_code(),
                        calloVoiceIntroData.getVoiceintro_type(),
                        calloVoiceIntroData.getVoiceintro_short_code(),
                        calloVoiceIntroData.getVoiceintro_default_price(),
                        calloVoiceIntroData.getVoiceintro_default_frequency(),
                        calloVoiceIntroData.getDescription(),
                        calloVoiceIntroData.getVoiceintro_status(),
                        calloVoiceIntroData.getVoiceintro_image_url(),
                        calloVoiceIntroData.getAudioSampleUrl(),
                        calloVoiceIntroData.getVoiceintro_default_price_currency(),
                        calloVoiceIntroData.getVoiceintro_audio_url(),
                        calloVoiceIntroData.getVoiceintro_uid()));
            }

        //for emoticon table
        ArrayList<CalloEmoticonData> purchasedEmoticons = new ArrayList<>();
        purchasedEmoticons = magiccallPack.getPurchasedEmoticonData();

        // A null list from the pack skips the emoticon updates.
        if (purchasedEmoticons != null)
            for (int i = 0; i < purchasedEmoticons.size(); i++) {
                CalloEmoticonData calloEmoticonData = purchasedEmoticons.get(i);

                //update query
                String updateQuery = "UPDATE CalloEmoticonData" + " set " + "emoticon_name" + "=? , " +
                        "emoticon_code" + "=? , "
                        + "emoticon_type" + "=? , "
                        + "emoticon_short_code" + "=? , "
                        + "emoticon_default_price" + "=? , "
                        + "emoticon_default_price_currency" + "=? , "
                        + "emoticon_status" + "=?"
                        + " , "
                        + "emoticon_image_url" + "=?"
                        + " , "
                        + "emoticon_sound_url" + "=?"
                        + " , "
                        + "ambianceSound_image_url" + "=? "
                        + "where " + "emoticon_uid" + "=?";

                // Values follow the SET list in order, with emoticon_uid last for the WHERE
                // clause.
                database.execSQL(updateQuery, asTextArgs(calloEmoticonData.getEmoticon_name(),
                        calloEmoticonData.getEmoticon_code(),
                        calloEmoticonData.getEmoticon_type(),
                        calloEmoticonData.getEmoticon_short_code(),
                        calloEmoticonData.getEmoticon_default_price(),
                        calloEmoticonData.getEmoticon_default_price_currency(),
                        calloEmoticonData.getEmoticon_status(),
                        calloEmoticonData.getEmoticon_image_url(),
                        calloEmoticonData.getEmoticon_sound_url(),
                        "",
                        calloEmoticonData.getEmoticon_uid()));

            }

    }


    /**
     * Unlike deleteAllVoices, this skips the table check. A missing table, or a null handle after
     * writePermission failed, raises an exception that the empty catch drops. The handle is closed
     * either way.
     */
    public void clearVoiceData() {
        writePermission();
        try {
            database.execSQL("DELETE FROM CalloVoiceData");
        } catch (Exception lException) {
        }
        releaseDataBaseObj();
    }

    /**
     * Empties the intro table with the same error-dropping pattern as clearVoiceData.
     */
    public void clearVoiceIntroData() {
        writePermission();
        try {
            database.execSQL("DELETE FROM CalloVoiceIntroData");
        } catch (Exception lException) {
        }
        releaseDataBaseObj();
    }

    /**
     * Empties the trick table, dropping any error, and closes the handle.
     */
    public void clearTricksData() {
        writePermission();
        try {
            database.execSQL("DELETE FROM CalloTricksData");
        } catch (Exception lException) {
        }
        releaseDataBaseObj();
    }

    /**
     * Empties the ambience table, dropping any error, and closes the handle.
     */
    public void clearAmbianceData() {
        writePermission();
        try {
            database.execSQL("DELETE FROM CalloAmbianceData");
        } catch (Exception lException) {
        }
        releaseDataBaseObj();
    }

    /**
     * Empties the emoticon table, dropping any error, and closes the handle.
     */
    public void clearEmoticonData() {
        writePermission();
        try {
            database.execSQL("DELETE FROM CalloEmoticonData");
        } catch (Exception lException) {
        }
        releaseDataBaseObj();
    }

    /**
     * Empties the FAQ table, which insert_into_faqs_table never does itself, dropping any error.
     */
    public void clearFaq() {
        writePermission();
        try {
            database.execSQL("DELETE FROM CalloFAQ");
        } catch (Exception lException) {
        }
        releaseDataBaseObj();
    }


    /**
     * Deletes by timeStamp, so every history entry stored with the same timestamp text goes too.
     * The model's value is bound as returned, while insert_into_CallHistory_table stored it
     * through String.valueOf; a null timestamp was therefore stored as "null", and a null bound
     * here matches no row.
     */
    public void clearCallLog(CalloCallHistoryData calloCallHistoryData) {
        if (isTableExists("CallHistory", true)) {
            releaseDataBaseObj();
            writePermission();

            if (database != null) {
                try {
                    String deleteQuery = "DELETE FROM CallHistory" + " where " + "timeStamp" + " = ?";
                    database.execSQL(deleteQuery, new Object[]{calloCallHistoryData.getTimeStamp()});
                } catch (Exception lException) {
                }
                releaseDataBaseObj();
            }
        }
    }

    /**
     * Closes any open handle first, then empties the history. Errors, including a missing table,
     * are dropped.
     */
    public void clearAllCallLogs() {
        releaseDataBaseObj();
        writePermission();

        try {
            database.execSQL("DELETE FROM CallHistory");
        } catch (Exception lException) {
        }
        releaseDataBaseObj();
    }

    /**
     * Empties call history, ambiences, emoticons, FAQs, tricks, voices, intros and published
     * videos one table at a time, each with its own open and close. Recordings, spotlight,
     * preferences and video effects are kept. There is no shared transaction, and each step drops
     * its own errors, so later tables are still cleared when an earlier one fails.
     */
    public void clearDB() {
        clearAllCallLogs();
        clearAmbianceData();
        clearEmoticonData();
        clearFaq();
        clearTricksData();
        clearVoiceData();
        clearVoiceIntroData();
        clearPublishedVideosData();
    }

    /**
     * Always replaces the shared handle with a readable one first, and that handle is the one the
     * read methods reuse. The name is looked up in sqlite_master, where = compares
     * case-sensitively, so "callhistory" would not find "CallHistory". Returns false when no
     * handle can be opened.
     */
    public boolean isTableExists(String tableName, boolean openDb) {

        readPermission();
        if (database != null) {
            // tbl_name is the owning table's name for tables, indexes and triggers alike, so
            // DISTINCT collapses them into one row and any count above zero means the table
            // exists.
            Cursor cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Appends share_url, timestamp and spotlight_status to the recordings table, in the order
     * getRecordingsData reads them at its last three positions. SQLite rejects adding a column
     * that already exists, so a second call throws at the first ALTER; isFieldExist can test for a
     * column beforehand.
     */
    public void alterRecordingTable() {
        writePermission();
        if (database != null) {
            // Each ALTER is its own statement, so if a later one fails, the columns added before
            // it stay.
            database.execSQL("ALTER TABLE CalloRecordings" + " ADD COLUMN share_url TEXT");
            database.execSQL("ALTER TABLE CalloRecordings" + " ADD COLUMN timestamp TEXT");
            database.execSQL("ALTER TABLE CalloRecordings" + " ADD COLUMN spotlight_status INTEGER");
        }
    }

    /**
     * Appends coverImageUrl, which getSpotlightData reads at position 11, but only when the
     * spotlight table exists. It throws if the column is already there.
     */
    public void alterSpotlightTable() {
        writePermission();
        if (database != null && isTableExists("CalloSpotlight", true))
            database.execSQL("ALTER TABLE CalloSpotlight" + " ADD COLUMN coverImageUrl TEXT");

    }

    /**
     * Reports whether tableName has a column named fieldName. Any failure, such as a missing
     * table, returns false. The finally block closes the cursor and the shared handle, so the
     * handle is not open after this returns.
     */
    public boolean isFieldExist(String tableName, String fieldName) {
        boolean isExist = false;
        Cursor res = null;
        try {
            readPermission();
            if (database != null) {
                // Table names cannot be bound as parameters, so tableName is joined into the SQL
                // and must be a table name the code itself supplies. LIMIT 0 returns no rows, but
                // the cursor still carries the column names.
                res = database.rawQuery("Select * from " + tableName + " LIMIT 0", null);
                res.getColumnNames();
                int columnIndex = res.getColumnIndex(fieldName);
                // getColumnIndex returns -1 when no column has that name.
                if (columnIndex != -1) {
                    isExist = true;
                }
            }
        } catch (Exception ex) {

        } finally {
            try {
                if (res != null)
                    res.close();
                // Closing is in its own try so a failure there cannot replace the computed result.
                releaseDataBaseObj();
            } catch (Exception e) {

            }
        }
        return isExist;
    }


    /**
     * Appends the priority column that getVoices reads at position 17 and sorts by. It throws if
     * the column exists, and closes the handle only after a successful ALTER.
     */
    public void alterVoicesTable() {
        writePermission();
        if (database != null) {
            database.execSQL("ALTER TABLE CalloVoiceData" + " ADD COLUMN " + "priority" + " TEXT");
            releaseDataBaseObj();
        }
    }

    /**
     * Adds or replaces published videos without clearing the table first. Each video has fourteen
     * values, all bound as text, including likes, views, shares, size and the getSec and getUsec
     * values, which getPublishedVideos parses back with getInt.
     */
    public void insert_into_publishedvideo_table(ArrayList<PublishedVideoModel> publishedVideoModels) {
        if (isTableExists("PublishedVideos", true)) {
            releaseDataBaseObj();
            writePermission();
            if (database != null) {
                for (int i = 0; i < publishedVideoModels.size(); i++) {

                    String insertQuery = "INSERT OR REPLACE INTO PublishedVideos" +
                            " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    // The argument order is the column order getPublishedVideos reads, with
                    // caption first and getUsec last.
                    database.execSQL(insertQuery, asTextArgs(publishedVideoModels.get(i).getPublish_caption(),
                            publishedVideoModels.get(i).getpublishvideo_url(),
                            publishedVideoModels.get(i).getUpload_status(),
                            publishedVideoModels.get(i).getVideoId(),
                            publishedVideoModels.get(i).getThumbURL(),
                            publishedVideoModels.get(i).getShareURL(),
                            publishedVideoModels.get(i).getLikes(),
                            publishedVideoModels.get(i).getViews(),
                            publishedVideoModels.get(i).getShares(),
                            publishedVideoModels.get(i).getEffectType(),
                            publishedVideoModels.get(i).getEffectName(),
                            publishedVideoModels.get(i).getVideoSize(),
                            publishedVideoModels.get(i).getSec(),
                            publishedVideoModels.get(i).getUsec()));
                    logManager.logsForDebugging("Publish videos Insert", insertQuery);
                }

                releaseDataBaseObj();
            }
        }
    }

    /**
     * Reads all published videos in table order, or returns an empty list when the table is
     * missing.
     */
    public ArrayList<PublishedVideoModel> getPublishedVideos() {

        ArrayList<PublishedVideoModel> publishedVideoDatas = new ArrayList<>();

        if (isTableExists("PublishedVideos", true)) {
            if (database == null) {
                readPermission();
            }

            if (database != null) {
                Cursor cursor = database.rawQuery("select * from PublishedVideos", null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PublishedVideoModel singlepublishedVideos = new PublishedVideoModel();

                    singlepublishedVideos.setPublish_caption(cursor.getString(0));
                    singlepublishedVideos.setpublishvideo_url(cursor.getString(1));
                    singlepublishedVideos.setUpload_status(cursor.getString(2));
                    singlepublishedVideos.setVideoId(cursor.getString(3));
                    singlepublishedVideos.setThumbURL(cursor.getString(4));
                    singlepublishedVideos.setShareURL(cursor.getString(5));
                    // getInt parses the stored text, so "42" written by asTextArgs comes back as
                    // 42, and "null" or SQL NULL comes back as 0. Positions 7, 8 and 11 to 13 are
                    // read the same way.
                    singlepublishedVideos.setLikes(cursor.getInt(6));
                    singlepublishedVideos.setViews(cursor.getInt(7));
                    singlepublishedVideos.setShares(cursor.getInt(8));
                    singlepublishedVideos.setEffectType(cursor.getString(9));
                    singlepublishedVideos.setEffectName(cursor.getString(10));
                    singlepublishedVideos.setVideoSize(cursor.getInt(11));
                    singlepublishedVideos.setSec(cursor.getInt(12));
                    singlepublishedVideos.setUsec(cursor.getInt(13));
                    publishedVideoDatas.add(singlepublishedVideos);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        }
        return publishedVideoDatas;
    }

    /**
     * Sets publishstatus on every row whose publishvideourl equals the given URL. Both values go
     * through String.valueOf, so a null URL is matched as the text "null".
     */
    public void updatePublishedVideoStatus(String videourl, String publishStatus) {

        if (isTableExists("PublishedVideos", true)) {

            releaseDataBaseObj();
            writePermission();
            if (database != null) {
                String updateQuery = "UPDATE PublishedVideos" + " set " + "publishstatus" + "=? where "
                        + "publishvideourl" + "=?";
                database.execSQL(updateQuery, new Object[]{String.valueOf(publishStatus), String.valueOf(videourl)});
                logManager.logsForDebugging("Publish videos Update:", updateQuery);
                releaseDataBaseObj();
            }
        }
    }


    /**
     * Removes published videos whose publishvideoid equals uid. A null uid deletes nothing.
     */
    public void deletePublishedVideo(String uid) {

        if (uid != null) {
            if (isTableExists("CalloVoiceData", true)) {

                releaseDataBaseObj();
                writePermission();
                if (database != null) {
                    String deleteQuery = "DELETE FROM PublishedVideos" + " WHERE " + "publishvideoid" + " = ?";
                    database.execSQL(deleteQuery, new Object[]{uid});
                    releaseDataBaseObj();
                }
            }

        }
    }

    /**
     * Adds or replaces video effects with seven text values each. getVideoAmbiences reads priority
     * and version back through getInt.
     */
    public void insert_into_videoambiences_table(ArrayList<VideoAmbiences> videoAmbiences) {
        if (isTableExists("VideoEffects", true)) {
            releaseDataBaseObj();
            writePermission();
            if (database != null) {
                for (int i = 0; i < videoAmbiences.size(); i++) {

                    String insertQuery = "INSERT OR REPLACE INTO VideoEffects" +
                            " VALUES(?,?,?,?,?,?,?)";
                    database.execSQL(insertQuery, asTextArgs(videoAmbiences.get(i).getUid(),
                            videoAmbiences.get(i).getName(),
                            videoAmbiences.get(i).getStatus(),
                            videoAmbiences.get(i).getImage_url(),
                            videoAmbiences.get(i).getAudio_url(),
                            videoAmbiences.get(i).getPriority(),
                            videoAmbiences.get(i).getVersion()));
                    logManager.logsForDebugging("Video Ambiences Insert", insertQuery);
                }
                releaseDataBaseObj();
            }
        }
    }

    /**
     * Rows come back in table order; priority is copied into each object but not used for sorting
     * here. A missing table is logged and returns an empty list.
     */
    public ArrayList<VideoAmbiences> getVideoAmbiences() {
        ArrayList<VideoAmbiences> videoAmbienceDatas = new ArrayList<>();

        if (isTableExists("VideoEffects", true)) {
            logManager.logsForDebugging(LOG_TAG, "getVideoAmbiences() -> table found tableNameVideoEffects");
            if (database == null) {
                readPermission();
            }

            if (database != null) {
                Cursor cursor = database.rawQuery("select * from VideoEffects", null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    VideoAmbiences singleVideoAmbienceData = new VideoAmbiences();
                    singleVideoAmbienceData.setUid(cursor.getString(0));
                    singleVideoAmbienceData.setName(cursor.getString(1));
                    singleVideoAmbienceData.setStatus(cursor.getString(2));
                    singleVideoAmbienceData.setImage_url(cursor.getString(3));
                    singleVideoAmbienceData.setAudio_url(cursor.getString(4));
                    // Priority and version were stored as text and are parsed back to integers;
                    // text that is not a number gives 0.
                    singleVideoAmbienceData.setPriority(cursor.getInt(5));
                    singleVideoAmbienceData.setVersion(cursor.getInt(6));
                    videoAmbienceDatas.add(singleVideoAmbienceData);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } else {
            logManager.logsForDebugging(LOG_TAG, "getVideoAmbiences() -> table not found tableNameVideoEffects");
        }
        return videoAmbienceDatas;
    }

    /**
     * Logs the uid, then deletes the VideoEffects row with that uid. A null uid is bound as the
     * text "null".
     */
    public void deleteRecordVideoSounds(String uid) {
        DebugLogManager.getInstance().logsForDebugging(LOG_TAG, "deleteRecordVideoSounds() " + uid);
        if (isTableExists("CalloVoiceData", true)) {

            releaseDataBaseObj();
            writePermission();
            if (database != null) {
                String deleteQuery = "DELETE FROM VideoEffects" + " WHERE " + "uid" + " = ?";
                database.execSQL(deleteQuery, new Object[]{String.valueOf(uid)});
                releaseDataBaseObj();
            }
        }
    }

    /**
     * Empties published videos, drops any error and closes the handle. clearDB calls it last.
     */
    public void clearPublishedVideosData() {
        writePermission();
        try {
            database.execSQL("DELETE FROM PublishedVideos");
        } catch (Exception lException) {
        }
        releaseDataBaseObj();
    }
}
