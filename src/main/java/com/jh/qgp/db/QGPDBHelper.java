package com.jh.qgp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The goods components' database.
 */
public class QGPDBHelper extends SQLiteOpenHelper {

	public static final String SETTING_NOTIFY_TABLE = "settingnotifytable";

	private static QGPDBHelper mInstance;

	private QGPDBHelper(Context context) {
		super(context, "qgp.db", null, 1);
	}

	public static synchronized QGPDBHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new QGPDBHelper(context.getApplicationContext());
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + SETTING_NOTIFY_TABLE + " (id TEXT PRIMARY KEY NOT NULL, comdtyId TEXT, comdtyName TEXT, appId TEXT, startTime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
