/*
 * Lazily creates one SQLite helper for the file qgp.db at version 1, bound to the context from
 * AppSystem. onCreate builds the cart table and the reminder table when the file is first made.
 * The insert, update, delete and query wrappers pass their arguments straight through to a
 * writable or readable database fetched on each call.
 */
package com.jh.qgp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.common.app.application.AppSystem;

/**
 * The goods components' database: the local cart and the seckill reminders.
 */
public class QGPDBHelper extends SQLiteOpenHelper {

	/**
	 * Reminder rows are keyed by a text id rather than an autoincrement one, so inserting an id
	 * that is already present fails.
	 */
	public static final String SETTING_NOTIFY_TABLE = "settingnotifytable";

	private static QGPDBHelper mInstance;

	private QGPDBHelper(Context context) {
		// onUpgrade runs when this version number rises; it has no body, so the tables stay as
		// onCreate made them.
		super(context, "qgp.db", null, 1);
	}

	/**
	 * Synchronized so that threads racing on the first call still share a single instance.
	 */
	public static synchronized QGPDBHelper getInstance() {
		if (mInstance == null) {
			mInstance = new QGPDBHelper(AppSystem.getInstance().getContext());
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE shoppingcarttable (_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, goods_add_time TEXT,"
				+ " goods_attrs TEXT, goods_id TEXT, goods_imgurl TEXT, goods_limitbuyeach INTEGER, goods_limitbuytotal INTEGER,"
				+ " goods_name TEXT, goods_price TEXT, goods_num INTEGER, goods_shoppingcart_id TEXT, goods_shoppingcart_state INTEGER,"
				+ " goods_State INTEGER, goods_stock INTEGER, goods_stockid TEXT, shop_id TEXT, shop_name TEXT)");
		db.execSQL("CREATE TABLE " + SETTING_NOTIFY_TABLE + " (id TEXT PRIMARY KEY NOT NULL, comdtyId TEXT, comdtyName TEXT, appId TEXT, startTime INTEGER)");
	}

	public long insert(String table, ContentValues values) {
		// insertOrThrow throws SQLException on a failed insert, such as a duplicate primary key,
		// where insert would return -1.
		return getWritableDatabase().insertOrThrow(table, null, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		// The caller owns the returned Cursor and must close it.
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
