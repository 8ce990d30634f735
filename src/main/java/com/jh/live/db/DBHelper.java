/*
 * Keeps the ids of praised comments in one SQLite table keyed by id, answering whether an id is
 * present and adding or removing ids.
 */
package com.jh.live.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The comments this device has praised.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String TABLE_PRAISE = "lsdc_praise";

	public DBHelper(Context context) {
		// Version 1; onUpgrade is empty, so raising this number keeps the existing table as it is.
		super(context, "jhlive.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_PRAISE + " (commentId TEXT PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean checkCommentIsPraise(String commentId) {
		Cursor cursor = getReadableDatabase().query(TABLE_PRAISE, null, "commentId = ?", new String[] { commentId }, null, null, null);
		try {
			// moveToFirst is true only when a row matched, which is the answer.
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	public void insertLsdcPraise(String commentId) {
		ContentValues values = new ContentValues();
		values.put("commentId", commentId);
		// CONFLICT_IGNORE makes praising the same id twice a no-op instead of a primary-key error.
		getWritableDatabase().insertWithOnConflict(TABLE_PRAISE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void deleteLsdcPraise(String commentId) {
		getWritableDatabase().delete(TABLE_PRAISE, "commentId = ?", new String[] { commentId });
	}
}
