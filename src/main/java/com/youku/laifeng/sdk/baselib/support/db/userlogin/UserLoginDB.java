/*
 * Defines and migrates one SQLite table of login user fields, with column names taken from FILEDS
 * by index. onCreate builds all 27 columns at once for a fresh database. onUpgrade instead adds
 * the columns each version introduced by running column-adding steps in version order, and each
 * step owns fixed indexes. Every SQL statement's exception is caught and logged rather than
 * rethrown.
 */
package com.youku.laifeng.sdk.baselib.support.db.userlogin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class UserLoginDB extends SQLiteOpenHelper {

	/**
	 * Column names. onCreate and the update steps address them by index, so inserting or
	 * reordering entries changes which column each statement creates. Index 26 is the newest
	 * column.
	 */
	public static final String[] FILEDS = new String[] { "uid", "usertype", "token", "secretKey", "username",
			"isanchor", "userlevel", "anchorlevel", "faceurl", "coins", "gender", "birthday", "hasexp", "city",
			"needexp", "telnum", "fwurcount", "roomid", "nextshow", "posturl", "logined", "banspeak", "kickout",
			"attention", "logintype", "yktk", "isSvideo" };

	public UserLoginDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	private String TAG = "UserLoginDB";
	public static final String TABLE_NAMELOGIN_WAY_YOUKU = "userdbyouku";

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate");
		try {
			// The column types here must stay in step with the ALTER statements in the update
			// steps, so that a fresh table and an upgraded one end with the same names and types.
			db.execSQL("create table " + TABLE_NAMELOGIN_WAY_YOUKU + " (" + FILEDS[0] + " long, " + FILEDS[1]
					+ " int, " + FILEDS[2] + " varchar[256], " + FILEDS[3] + " varchar[256], " + FILEDS[4]
					+ " varchar[256], " + FILEDS[5] + " int, " + FILEDS[6] + " int, " + FILEDS[7] + " int, " + FILEDS[8]
					+ " varchar[256], " + FILEDS[9] + " long, " + FILEDS[10] + " int, " + FILEDS[11] + " varchar[256], "
					+ FILEDS[12] + " long, " + FILEDS[13] + " int, " + FILEDS[14] + " long, " + FILEDS[15]
					+ " varchar[256], " + FILEDS[16] + " int, " + FILEDS[17] + " int, " + FILEDS[18] + " long,  "
					+ FILEDS[19] + " varchar[256], " + FILEDS[20] + " int, " + FILEDS[21] + " int, " + FILEDS[22]
					+ " int, " + FILEDS[23] + " varchar[256],  " + FILEDS[24] + " int, " + FILEDS[25] + " varchar[512], "
					+ FILEDS[26] + " int)");
		} catch (Exception e) {

			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each listed old/new pair runs the steps after oldVersion up to newVersion in ascending
		// order. For example, 3 to 6 runs updateto4, updateto5 and updateto6, adding columns 24,
		// 25 and 26. Any pair not listed, such as 1 to 6 or a newVersion above 6, matches no
		// branch and only logs, so a new version needs new branches here.
		if (oldVersion == 2 && newVersion == 3) {
			updateto3(db);
		} else if (oldVersion == 2 && newVersion == 4) {
			updateto3(db);
			updateto4(db);
		} else if (oldVersion == 2 && newVersion == 5) {
			updateto3(db);
			updateto4(db);
			updateto5(db);
		} else if (oldVersion == 3 && newVersion == 4) {
			updateto4(db);
		} else if (oldVersion == 3 && newVersion == 5) {
			updateto4(db);
			updateto5(db);
		} else if (oldVersion == 4 && newVersion == 5) {
			updateto5(db);
		} else if (oldVersion == 5 && newVersion == 6) {
			updateto6(db);
		} else if (oldVersion == 4 && newVersion == 6) {
			updateto5(db);
			updateto6(db);
		} else if (oldVersion == 3 && newVersion == 6) {
			updateto4(db);
			updateto5(db);
			updateto6(db);
		} else if (oldVersion == 2 && newVersion == 6) {
			updateto3(db);
			updateto4(db);
			updateto5(db);
			updateto6(db);
		}
		Log.d(TAG, "onUpgrade");
	}
	/**
	 * Adds column 26 (isSvideo). A failure, such as the column already existing, is logged and
	 * ignored.
	 */
	private void updateto6(SQLiteDatabase db) {
		try {
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[26] + " int");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Adds columns 5 through 23 inside one try, so if one ALTER throws, the rest are skipped while
	 * the earlier ones stay added. Column 23 is added before 20 to 22, so an upgraded table's
	 * column order differs from a freshly created one, and only the names line up.
	 */
	private void updateto3(SQLiteDatabase db) {
		try {
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[5] + " int");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[6] + " int");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[7] + " int");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[8] + " varchar[256]");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[9] + " long");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[10] + " int");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[11] + " varchar[256]");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[12] + " long");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[13] + " int");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[14] + " long");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[15] + " varchar[256]");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[16] + " int");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[17] + " int");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[18] + " long");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[19] + " varchar[256]");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[23] + " varchar[256]");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[20] + " int");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[21] + " int");
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[22] + " int");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Adds column 24 (logintype) as an int.
	 */
	private void updateto4(SQLiteDatabase db) {
		try {
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[24] + " int");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Adds column 25 (yktk) with the wider varchar[512] type that onCreate also gives it.
	 */
	private void updateto5(SQLiteDatabase db) {
		try {
			db.execSQL("alter table " + TABLE_NAMELOGIN_WAY_YOUKU + " add " + FILEDS[25] + " varchar[512]");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

}
