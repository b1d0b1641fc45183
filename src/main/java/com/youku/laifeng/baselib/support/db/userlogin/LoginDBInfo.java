/*
 * Stores the signed-in user's login record as a row of a SQLite table in lf_userlogin.db, through
 * a UserLoginDB helper owned by a lazily created singleton. addUserInfoToDB clears the table and
 * inserts the new row in one transaction. isAnyLoginInfo reads the first row back in the column
 * order of UserLoginDB.FILEDS, and the update methods change one column of the row whose first
 * field equals the uid. The first-charge flag lives only in an instance field, so it starts at 0
 * in each new process, and every record read carries the last value set.
 */
package com.youku.laifeng.baselib.support.db.userlogin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.sdk.baselib.support.db.userlogin.UserLoginDB;

/**
 * The login record of the signed-in user, kept in the UserLoginDB table (one row per user id).
 */
public class LoginDBInfo {
    private static final String DB_NAME = "lf_userlogin.db";
    private static final int DB_VERSION = 6;
    private static final String TABLE = UserLoginDB.TABLE_NAMELOGIN_WAY_YOUKU;
    /**
     * Column names in order; because F is also the query projection, the value written under F[i]
     * is read back from cursor column i.
     */
    private static final String[] F = UserLoginDB.FILEDS;
    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile LoginDBInfo sInstance;

    private final UserLoginDB mHelper;
    /**
     * Not stored in the table; set by addUserInfoToDB or updateFirstCharge and copied into each
     * record read.
     */
    private int mFirstCharge;

    public static class UserInfo {
        public long mUserID;
        public int mUserType;
        public String mToken;
        public String mSecretKey;
        public String mUserName;
        public int mIsAnchor;
        public int mUserLevel;
        public int mAnchorLevel;
        public String mFaceUrl;
        public long mCoins;
        public int mGender;
        public String mBirthDay;
        public long mHasExp;
        public int mCity;
        public long mNeedExp;
        public String mTeliphoneNum;
        public int mNewFanWallUnreadCount;
        public int mRoomID;
        public long mNextShow;
        public String mPostUrl;
        public int mLogined;
        public int mBanSpeak;
        public int mKickOut;
        public String mAttention;
        public int mThirdLogintype;
        public String mYKTK;
        public int mIsSvideo;
        public int mFirstCharge;
    }

    private LoginDBInfo(Context context) {
        // Uses the application context, so the singleton keeps no activity alive.
        mHelper = new UserLoginDB(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static LoginDBInfo getInstance(Context context) {
        // Checked again under the lock so that two threads racing here create only one instance.
        if (sInstance == null) {
            synchronized (LoginDBInfo.class) {
                if (sInstance == null) {
                    sInstance = new LoginDBInfo(context);
                }
            }
        }
        return sInstance;
    }

    /** The signed-in user's id as text, "" when no one is signed in. */
    public static String getUID() {
        Context context = LFBaseWidget.getApplicationContext();
        // Before LFBaseWidget has a context there is no database to read, so this counts as signed
        // out.
        if (context == null) {
            return "";
        }
        UserInfo info = getInstance(context).isAnyLoginInfo();
        // A stored id of 12345 gives "12345"; a missing record, or a read that failed, gives "".
        return info == null ? "" : String.valueOf(info.mUserID);
    }

    /** Replaces the stored record by this one (only one user is signed in at a time). */
    public synchronized void addUserInfoToDB(UserInfo u) {
        ContentValues v = new ContentValues();
        // F[0] through F[26] cover 27 columns; mFirstCharge has no column and is kept in memory at
        // the end instead.
        v.put(F[0], u.mUserID);
        v.put(F[1], u.mUserType);
        v.put(F[2], u.mToken);
        v.put(F[3], u.mSecretKey);
        v.put(F[4], u.mUserName);
        v.put(F[5], u.mIsAnchor);
        v.put(F[6], u.mUserLevel);
        v.put(F[7], u.mAnchorLevel);
        v.put(F[8], u.mFaceUrl);
        v.put(F[9], u.mCoins);
        v.put(F[10], u.mGender);
        v.put(F[11], u.mBirthDay);
        v.put(F[12], u.mHasExp);
        v.put(F[13], u.mCity);
        v.put(F[14], u.mNeedExp);
        v.put(F[15], u.mTeliphoneNum);
        v.put(F[16], u.mNewFanWallUnreadCount);
        v.put(F[17], u.mRoomID);
        v.put(F[18], u.mNextShow);
        v.put(F[19], u.mPostUrl);
        v.put(F[20], u.mLogined);
        v.put(F[21], u.mBanSpeak);
        v.put(F[22], u.mKickOut);
        v.put(F[23], u.mAttention);
        v.put(F[24], u.mThirdLogintype);
        v.put(F[25], u.mYKTK);
        v.put(F[26], u.mIsSvideo);
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting every row first means the previous user's record cannot survive a new
            // sign-in. The transaction rolls the delete back if the insert does not commit.
            db.delete(TABLE, null, null);
            db.insert(TABLE, null, v);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        mFirstCharge = u.mFirstCharge;
    }

    /** The stored record, or null when there is none. */
    public synchronized UserInfo isAnyLoginInfo() {
        Cursor c = null;
        try {
            // Asks for at most one row, so if several rows ever existed, which one is returned is
            // up to SQLite.
            c = mHelper.getReadableDatabase().query(TABLE, F, null, null, null, null, null, "1");
            if (!c.moveToFirst()) {
                return null;
            }
            UserInfo u = new UserInfo();
            // Read by position, which depends on the projection F keeping UserLoginDB's column
            // order.
            u.mUserID = c.getLong(0);
            u.mUserType = c.getInt(1);
            u.mToken = c.getString(2);
            u.mSecretKey = c.getString(3);
            u.mUserName = c.getString(4);
            u.mIsAnchor = c.getInt(5);
            u.mUserLevel = c.getInt(6);
            u.mAnchorLevel = c.getInt(7);
            u.mFaceUrl = c.getString(8);
            u.mCoins = c.getLong(9);
            u.mGender = c.getInt(10);
            u.mBirthDay = c.getString(11);
            u.mHasExp = c.getLong(12);
            u.mCity = c.getInt(13);
            u.mNeedExp = c.getLong(14);
            u.mTeliphoneNum = c.getString(15);
            u.mNewFanWallUnreadCount = c.getInt(16);
            u.mRoomID = c.getInt(17);
            u.mNextShow = c.getLong(18);
            u.mPostUrl = c.getString(19);
            u.mLogined = c.getInt(20);
            u.mBanSpeak = c.getInt(21);
            u.mKickOut = c.getInt(22);
            u.mAttention = c.getString(23);
            u.mThirdLogintype = c.getInt(24);
            u.mYKTK = c.getString(25);
            u.mIsSvideo = c.getInt(26);
            u.mFirstCharge = mFirstCharge;
            return u;
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) c.close();
        }
    }

    private synchronized void update(long uid, ContentValues v) {
        // Matches on the uid column, so a uid other than the stored user's changes no row and
        // raises no error.
        mHelper.getWritableDatabase().update(TABLE, v, F[0] + "=?", new String[]{String.valueOf(uid)});
    }

    private void update(long uid, String column, String value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        update(uid, v);
    }

    /**
     * The int values of updateGender and updateCity widen to long and arrive here.
     */
    private void update(long uid, String column, long value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        update(uid, v);
    }

    public void updateUserName(long uid, String name) { update(uid, F[4], name); }
    public void updateGender(long uid, int gender) { update(uid, F[10], gender); }
    public void updateBirthDay(long uid, String birthday) { update(uid, F[11], birthday); }
    public void updateCity(long uid, int city) { update(uid, F[13], city); }
    public void updateTel(long uid, String tel) { update(uid, F[15], tel); }
    public void updateCoins(long uid, long coins) { update(uid, F[9], coins); }
    public void updateFaceUrl(long uid, String faceUrl) { update(uid, F[8], faceUrl); }
    /**
     * The count arrives as text, so it goes through the String overload.
     */
    public void updateFansWallUnreadNumber(long uid, String count) { update(uid, F[16], count); }
    public void updateyktk(long uid, String yktk) { update(uid, F[25], yktk); }

    /** The table has no first-charge column: the flag is kept for this run only. */
    public void updateFirstCharge(long uid, int firstCharge) { mFirstCharge = firstCharge; }
}
