/*
 * Owns the app's single SQLite database: getInstance hands out one shared helper, and the
 * framework calls onCreate for a new database file and onUpgrade when the stored version is lower
 * than DATABASE_VERSION. onCreate builds each table with CREATE TABLE IF NOT EXISTS, so running it
 * again leaves existing tables unchanged. onUpgrade relies on that by calling onCreate first and
 * then applying per-version changes. getTableColumnName is a diagnostic that reads the recordings
 * table's column layout, and checkDataBase tests for the database file at a fixed path.
 */
package com.garbeza.magiccall.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.garbeza.magiccall.Utils.DebugLogManager;

import java.io.File;

public class MySQLiteHelper extends SQLiteOpenHelper {

	// If you change the database schema, you must increment the database
	// version.
	private DebugLogManager logManager;
	/**
	 * Passed to the superclass constructor; when a device holds a database stored under a lower
	 * number, the framework runs onUpgrade with this value as newVersion.
	 */
	public static final int DATABASE_VERSION = 5;
	public static final String DATABASE_NAME = "callo.db";
	private final Context myContext;
	/**
	 * checkDataBase looks only at this directory plus DATABASE_NAME; it does not ask the Context
	 * where the framework stored the file.
	 */
	public static final String DATABASE_PATH = "/data/data/com.garbeza.callo/databases/";
	/**
	 * Filled on the first getInstance call and then kept for the life of the process, so every
	 * caller shares one helper.
	 */
	private static MySQLiteHelper sAppDbHelper = null;
	public static final String LOG_TAG = "MySQLiteHelper";

	/**
	 * Private so instances come only from getInstance; nothing is opened here, because the
	 * framework opens the file on the first getReadableDatabase or getWritableDatabase call.
	 */
	private MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
		logManager = DebugLogManager.getInstance();
	}

	/**
	 * Synchronized so two threads calling at once cannot each build a helper; the Context from the
	 * first call is the one kept, and later arguments are ignored.
	 */
	public synchronized static MySQLiteHelper getInstance(Context c) {
		if (sAppDbHelper == null) {
			sAppDbHelper = new MySQLiteHelper(c);
		}
		return sAppDbHelper;
	}

	/**
	 * Returns true only when a file exists at DATABASE_PATH + DATABASE_NAME; it opens nothing, so
	 * an empty or damaged file still counts as existing.
	 */
	private boolean checkDataBase() {
		boolean databaseExists = false;
		try {
			String destPath = DATABASE_PATH + DATABASE_NAME;
			File f = new File(destPath);
			if (f.exists()) { // Database exists!
				databaseExists = true;
			}
		} catch (SQLiteException e) {
			// At this point, we know for certain that the database doesn't
			// exist...
		}
		return databaseExists;
	}

	/**
	 * The framework calls this for a new database and onUpgrade calls it too; IF NOT EXISTS stops
	 * it from touching tables already present, but it also adds no new columns to them.
	 */
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloAppPreferences(callingServerPort text,callingServerIp char,shortCode text,demoshortCode text,notificationEnabled INTEGER,recordingsEnabled INTEGER,hideMsisdn INTEGER,magicCallshortCode text,feedbackUrl text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloVoiceData(voice_name text,voice_uid text primary key,voice_code text,voice_type text,voice_short_code text,voice_default_price text,voice_default_price_currency text,voice_default_frequency text,voice_f_range_start text,voice_f_range_end text,voice_like_count text,voice_status text,voice_image_url text,voice_liked text,description text,audioSampleUrl text,VoiceImageDownloaded INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloAmbianceData(ambianceSound_name text,ambianceSound_uid text primary key,ambianceSound_code text,ambianceSound_type text,ambianceSound_short_code text,ambianceSound_default_price text,ambianceSound_default_price_currency text,ambianceSound_like_count text,ambianceSound_status text,ambianceSound_image_url text,ambianceSound_liked text,ambianceSound_sound_url text,ambianceSound_default_frequency text,description text,audioSampleUrl text,isAmbianceImageDownloaded INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloTricksData(trick_name text,trick_uid text primary key,trick_code text,trick_type text,trick_short_code text,trick_default_price text,trick_default_frequency text,trick_default_price_currency text,trick_like_count text,trick_status text,trick_image_url text,trick_liked text,trick_audio_url text,description text,audioSampleUrl text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloEmoticonData(emoticon_uid text primary key,emoticon_name text,emoticon_code text,emoticon_type text,emoticon_short_code text,emoticon_default_price text,emoticon_default_price_currency text,emoticon_status text,emoticon_image_url text,emoticon_sound_url text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloVoiceIntroData(voiceintro_name text,voiceintro_uid text primary key,voiceintro_code text,voiceintro_type text,voiceintro_short_code text,voiceintro_default_price text,voiceintro_default_frequency text,voiceintro_default_price_currency text,voiceintro_like_count text,voiceintro_status text,voiceintro_image_url text,voiceintro_liked text,voiceintro_audio_url text,description text,audioSampleUrl text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloPackInfo(itemName text,packInfo text,packPrice text,validity text,currency text,inAppid text,inAppPrice text,showconfirmation text,tnc text,packType text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloFAQ(id text primary key,question text,answer text)");
		// recordingDateTime is the primary key, so two recordings with the same date-time string
		// cannot both be inserted.
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloRecordings(filename text,recordingDateTime text primary key,recordingDuration text,recordingSize text,recordingdownloadURL text,deleteURL text,bPartyNo text,cover_img text,item_name text)");
		// Same columns as CalloRecordings plus timestamp, share_url and spotlight_status, keyed
		// the same way by recordingDateTime.
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloNewRecordings(filename text,recordingDateTime text primary key,recordingDuration text,recordingSize text,recordingdownloadURL text,deleteURL text,bPartyNo text,cover_img text,item_name text,timestamp text,share_url text,spotlight_status INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloSpotlight(filename text,share_dateTime text,share_country text,type text,caption text,downloadUrl text,like_count text,liked text,uid text primary key,description text,audioSampleUrl text)");
		// Keyed by timeStamp rather than callLogId, so two calls logged with one timeStamp collide
		// on insert.
		db.execSQL("CREATE TABLE IF NOT EXISTS CallHistory(callLogId text,msisdn text,userName text,userImage text,duration text,createdDate text,timeStamp text primary key,demoCall INTEGER,callType text,callTime text)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CalloTrendings(name text,uid text primary key,code text,type text,default_price text,default_price_currency text,like_count text,status text,image_url text,liked text,audio_url text,default_frequency text,description text,audioSampleUrl text,isTrendingDownloaded INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS PublishedVideos(caption text,publishvideourl text ,publishstatus text,publishvideoid text primary key,thumburl text,shareurl text,likes INTEGER,views INTEGER,shares INTEGER,effecttype text,effectname text,videosize INTEGER,publishtimesecs INTEGER,publishtimeusecs INTEGER )");
		db.execSQL("CREATE TABLE IF NOT EXISTS VideoEffects(uid text primary key,name text,status text,imgurl text,audiourl text ,priority INTEGER,version INTEGER)");
	}

	/**
	 * Uses from only as a label: it always reads CalloRecordings and appends each column name
	 * followed by ", ", then the column count. With from "X" on the onCreate schema this gives "X
	 * column name  = filename, recordingDateTime, ..., item_name,   count of rows = 9".
	 */
	public String getTableColumnName(String from) {
		String tablecolumn = from + " column name  = ";
		Cursor dbcursor = getReadableDatabase().rawQuery(
				"select * from CalloRecordings", null);
		// The column names come from the query itself, so they are available even when the table
		// is empty and moveToFirst returns false.
		dbcursor.moveToFirst();
		String[] columnNames = dbcursor.getColumnNames();
		int columncount = dbcursor.getColumnCount();

		for (int i = 0; i < columncount; i++) {
			tablecolumn = tablecolumn + columnNames[i] + ", ";
		}
		tablecolumn = tablecolumn + "  count of rows = " + columncount;
		dbcursor.close();
		return tablecolumn;
	}

	/**
	 * Runs onCreate first so that any table missing from an older file exists, then switches on
	 * newVersion, not oldVersion. The helper is built with DATABASE_VERSION 5, so newVersion
	 * arrives as 5 and only case 5 runs; cases 1 to 4 are reached only with a smaller constant.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
		logManager.logsForDebugging("DB version",">>>"+oldVersion);
		// each step falls through to the later ones
		switch (newVersion) {
			case 1:
				logManager.logsForDebugging(LOG_TAG, "db  ver 1");
			case 2:
				logManager.logsForDebugging(LOG_TAG, "db  ver 2");
			case 3:
				logManager.logsForDebugging(LOG_TAG, "db  ver 3");
				// SQLite rejects ADD COLUMN for a name the table already has, and a thrown
				// exception aborts the upgrade, so each of these can succeed only once per table.
				db.execSQL("ALTER TABLE CalloRecordings ADD COLUMN share_url TEXT");
				db.execSQL("ALTER TABLE CalloRecordings ADD COLUMN timestamp TEXT");
				db.execSQL("ALTER TABLE CalloRecordings ADD COLUMN spotlight_status INTEGER");
				db.execSQL("ALTER TABLE CalloSpotlight ADD COLUMN coverImageUrl TEXT");
				db.execSQL("ALTER TABLE CalloVoiceData ADD COLUMN priority TEXT");
			case 4:
				logManager.logsForDebugging(LOG_TAG, "db  ver 4");
				// onCreate has already made both tables, so these statements leave them as they
				// are. This VideoEffects definition has a type column the onCreate one lacks, and
				// it applies only if the table is absent.
				db.execSQL("CREATE TABLE IF NOT EXISTS PublishedVideos(caption text,publishvideourl text ,publishstatus text,publishvideoid text primary key,thumburl text,shareurl text,likes INTEGER,views INTEGER,shares INTEGER,effecttype text,effectname text,videosize INTEGER,publishtimesecs INTEGER,publishtimeusecs INTEGER )");
				db.execSQL("CREATE TABLE IF NOT EXISTS VideoEffects(uid text primary key,name text,type text,status text,imgurl text,audiourl text ,priority INTEGER,version INTEGER)");
			case 5:
				logManager.logsForDebugging(LOG_TAG, "db  ver 5");
				// These match the onCreate definitions, so on tables built there they change
				// nothing.
				db.execSQL("CREATE TABLE IF NOT EXISTS PublishedVideos(caption text,publishvideourl text ,publishstatus text,publishvideoid text primary key,thumburl text,shareurl text,likes INTEGER,views INTEGER,shares INTEGER,effecttype text,effectname text,videosize INTEGER,publishtimesecs INTEGER,publishtimeusecs INTEGER )");
				db.execSQL("CREATE TABLE IF NOT EXISTS VideoEffects(uid text primary key,name text,status text,imgurl text,audiourl text ,priority INTEGER,version INTEGER)");
		}

	}

}
