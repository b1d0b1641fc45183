/*
 * Parses login responses into LoginDBInfo.UserInfo records, keeps them through LoginDBInfo, and
 * reads the current record back for the rest of the app. Each write and read first asks
 * LoginDBInfo.isAnyLoginInfo for the current record, and the single-field updates use that
 * record's mUserID to target the row. Nothing about the user is cached in this object; the
 * database is the only shared state, so a read always reflects the latest write. The string
 * getters and boolean checks swallow any exception and fall back to "" or false, while the parse
 * and update methods let number-format errors escape to the caller.
 */
package com.youku.laifeng.baselib.support.model;

import com.youku.garbeto.baselib.support.model.BeanUserInfo;

import android.util.Log;

import com.youku.laifeng.baselib.support.db.userlogin.LoginDBInfo;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baseutil.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    /**
     * Created lazily by getInstance; mMutex is its only guard.
     */
    private static UserInfo instance = null;
    private static final Object mMutex = new Object();
    /**
     * Keys for the envelope of the full login response: response holds code, and on success also
     * holds data.
     */
    private static final String RESP = "response";
    private static final String CODE = "code";
    private static final String DATA = "data";
    private static final String MESSAGE = "message";
    private static final String MINE = "mine";

    /**
     * Public names for the keys that updateUserInfo reads from the data object; the parser itself
     * uses matching literals.
     */
    public static final String DATA_ID = "id";
    public static final String DATA_NICKNAME = "nickName";
    public static final String DATA_FACE_URL = "faceUrl";
    public static final String DATA_LOGINED = "logined";
    public static final String DATA_BAN_SPEAK = "banSpeak";
    public static final String DATA_KICK_OUT = "kickOut";
    public static final String DATA_IS_ANCHOR = "isAnchor";
    public static final String DATA_ANCHOR_LEVEL = "anchorLevel";
    public static final String DATA_NOBLE_LEVEL = "guizuLevel";
    public static final String DATA_COINS = "coins";
    public static final String DATA_GENDER = "gender";
    public static final String DATA_BIRTHDAY = "birthday";
    public static final String DATA_CITY = "city";
    public static final String DATA_NEW_FEEDS = "newFeeds";
    public static final String DATA_ROOM_ID = "roomId";
    public static final String DATA_POST_URL = "posterUrl";
    public static final String DATA_TEL_PHONE = "phone";
    public static final String DATA_NEXT_SHOW = "nextShowTime";
    public static final String DATA_ATTENTION = "attention";
    public static final String DATA_HAS_EXP = "hasExp";
    public static final String DATA_NEED_EXP = "needExp";
    public static final String DATA_FIRST_CHARGE = "firstCharge";
    public static final String DATA_IS_SVIDEO = "isSvideo";



    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building one.
     */
    public static UserInfo getInstance(){
        if (instance == null){
            synchronized (mMutex){
                if (instance == null){
                    instance = new UserInfo();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private UserInfo(){

    }

    /**
     * Stores a flat user object with only id, nickName, faceUrl and logined; every other field of
     * the new record keeps its default.
     */
    public void updateUserInfo(String resp) {
        MyLog.d("updateUserInfo from sdk",resp);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(resp);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // A parse failure only prints the stack trace and leaves jsonObject null, so bad JSON
        // writes nothing.
        if (jsonObject != null) {
            LoginDBInfo.UserInfo userInfo = new LoginDBInfo.UserInfo();
            // A missing id yields "" from optString, which makes Long.valueOf throw
            // NumberFormatException out of this method.
            userInfo.mUserID = Long.valueOf(jsonObject.optString("id"));
            userInfo.mUserName = jsonObject.optString("nickName");
            userInfo.mFaceUrl = jsonObject.optString("faceUrl");
            // Boolean.valueOf is true only for the text "true" in any case, so "TRUE" stores 1
            // while "1" or "yes" store 0.
            userInfo.mLogined = Boolean.valueOf(jsonObject.optString("logined","false")) ? 1 : 0;
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).addUserInfoToDB(userInfo);
        }
    }

    /**
     * Stores a full profile from a response shaped as {response:{code, data:{...}}} together with
     * the login credentials passed in, and writes nothing unless code is SUCCESS and data is
     * present.
     */
    public void updateUserInfo(String resp, String token, String secreteKey, String yktk, int thirdLoginType) {
        Log.d("thirdLoginType","thirdLoginType:" + thirdLoginType);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(resp);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject response = null;
        String code = null;
        if (jsonObject != null) {
            response = jsonObject.optJSONObject(RESP);
        }
        if (response != null) {
            code = response.optString(CODE);
        }
        // Comparing from the constant side lets a null code, from bad JSON or a missing response,
        // simply skip the write.
        if ("SUCCESS".equals(code)) {
            JSONObject data = null;
            if (response != null) {
                data = response.optJSONObject(DATA);
            }
            if (data != null) {
                LoginDBInfo.UserInfo userInfo = new LoginDBInfo.UserInfo();
                userInfo.mUserID = Long.valueOf(data.optString("id"));
                // Records built here are always stored with user type 2, which getUserInfo later
                // returns as the text "2".
                userInfo.mUserType = 2;
                userInfo.mToken = token;
                userInfo.mSecretKey = secreteKey;
                userInfo.mYKTK = yktk;
                userInfo.mUserName = data.optString("nickName");
                // Either the value "1" or the text "true" stores 1. The default "0" and any
                // other value store 0.
                userInfo.mIsAnchor = ("1".equals(data.optString("isAnchor","0")) || Boolean.valueOf(data.optString("isAnchor","0"))) ? 1 : 0;
                // Numeric fields read as strings with a "0" default, so a missing key stores 0 but
                // a non-numeric value throws NumberFormatException.
                userInfo.mUserLevel = Integer.valueOf(data.optString("guizuLevel","0"));
                userInfo.mAnchorLevel = Integer.valueOf(data.optString("anchorLevel","0"));
                userInfo.mFaceUrl = data.optString("faceUrl");
                userInfo.mCoins = Long.valueOf(data.optString("coins","0"));
                userInfo.mGender = Integer.valueOf(data.optString("gender","0"));
                userInfo.mBirthDay = data.optString("birthday");
                // optLong returns 0 for a missing or unconvertible value, so the two experience
                // fields never throw.
                userInfo.mHasExp = data.optLong("hasExp");
                userInfo.mCity = Integer.valueOf(data.optString("city","0"));
                userInfo.mNeedExp = data.optLong("needExp");
                userInfo.mTeliphoneNum = data.optString("phone");
                userInfo.mNewFanWallUnreadCount = Integer.valueOf(data.optString("newFeeds","0"));
                userInfo.mRoomID = Integer.valueOf(data.optString("roomId","0"));
                userInfo.mNextShow = Long.valueOf(data.optString("nextShowTime","0"));
                userInfo.mPostUrl = data.optString("posterUrl");
                // optBoolean accepts a JSON true or the text "true"; anything else, or a missing
                // key, stores 0.
                userInfo.mLogined = Integer.valueOf(data.optBoolean("logined", false) ? 1 : 0);
                userInfo.mBanSpeak = Integer.valueOf(data.optBoolean("banSpeak", false) ? 1 : 0);
                userInfo.mKickOut = Integer.valueOf(data.optBoolean("kickOut", false) ? 1 : 0);
                userInfo.mAttention = data.optString("attention");
                userInfo.mIsSvideo = data.optInt("isSvideo");
                userInfo.mFirstCharge = Integer.valueOf(data.optBoolean("firstCharge",false) ? 1 : 0);
                // Passing -1 means no third-party login type, and the new record keeps its default
                // for that field.
                if(thirdLoginType != -1) {
                    userInfo.mThirdLogintype = thirdLoginType;
                }
                // The record is written only after every field parsed, so a number-format error
                // part way through stores nothing.
                LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).addUserInfoToDB(userInfo);
            }
        }
    }

    /**
     * Each single-field update looks up the current record only to get its user ID, then updates
     * that field by ID; with no record the call does nothing.
     */
    public void updateUserName(String userName) {
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).updateUserName(userInfo.mUserID, userName);
        }
    }

    public void updateGender(String gender) {
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            // A gender that is not a decimal integer makes Integer.valueOf throw before the
            // database is touched.
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).updateGender(userInfo.mUserID, Integer.valueOf(gender));
        }
    }

    public void updateBirthday(String birthday) {
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).updateBirthDay(userInfo.mUserID, birthday);
        }
    }

    public void updateCity(String cityId) {
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            // The city is stored as a number, so cityId must be an integer string such as "110".
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).updateCity(userInfo.mUserID, Integer.valueOf(cityId));
        }
    }

    public void updateTel(String tel) {
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).updateTel(userInfo.mUserID, tel);
        }
    }

    public void updateCoins(String coins) {
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            // Coins parse as a long, so a value like "12.5" throws NumberFormatException.
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).updateCoins(userInfo.mUserID, Long.valueOf(coins));
        }
    }

    public void updateFaceUrl(String faceUrl) {
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).updateFaceUrl(userInfo.mUserID,faceUrl);
        }
    }

    public void updateFeedNumber(String unReadNumber) {
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            // The unread count is passed on as the raw string, without parsing here.
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).updateFansWallUnreadNumber(userInfo.mUserID,unReadNumber);
        }
    }

    public void updateYktk(String yktk) {
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).updateyktk(userInfo.mUserID,yktk);
        }
    }

    /**
     * Sets the flag to 1 only; no method here sets it back to 0.
     */
    public void updateFirstCharge(){
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).updateFirstCharge(userInfo.mUserID,1);
        }
    }

    /**
     * With no record the field access throws NullPointerException, which is caught, so the caller
     * gets "" rather than an error.
     */
    public String getUserID() {
        String uid = "";
        try{
            LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
            uid = String.valueOf(userInfo.mUserID);
        }catch (Exception e){
        }
        return uid;
    }

    public String getToken() {
        String token = "";
        try{
            LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
            // String.valueOf on a null token gives the text "null", not "", so callers see "" only
            // when there is no record.
            token = String.valueOf(userInfo.mToken);
        }catch (Exception e){
        }
        return token;
    }

    public String getSecretKey() {
        String secreteKey = "";
        try{
            LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
            // Same fallback as getToken: no record gives "", a record with a null key gives
            // "null".
            secreteKey = String.valueOf(userInfo.mSecretKey);
        }catch (Exception e){
        }
        return secreteKey;
    }

    public String getYKTK() {
        String yktk= "";
        try{
            LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
            yktk = String.valueOf(userInfo.mYKTK);
        }catch (Exception e){
        }
        return yktk;
    }

    /**
     * Copies every stored field into a BeanUserInfo as text, in the constructor's argument order,
     * so a numeric 0 becomes "0" and a null string field becomes "null".
     */
    public BeanUserInfo getUserInfo() {
        BeanUserInfo myInfo;
        LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
        if(userInfo != null) {
            myInfo = new BeanUserInfo(
                    String.valueOf(userInfo.mUserID),
                    String.valueOf(userInfo.mUserName),
                    String.valueOf(userInfo.mFaceUrl),
                    String.valueOf(userInfo.mUserLevel),
                    String.valueOf(userInfo.mHasExp),
                    String.valueOf(userInfo.mNeedExp),
                    String.valueOf(userInfo.mAnchorLevel),
                    String.valueOf(userInfo.mIsAnchor),
                    String.valueOf(userInfo.mUserType),
                    String.valueOf(userInfo.mCoins),
                    String.valueOf(userInfo.mLogined),
                    String.valueOf(userInfo.mBanSpeak),
                    String.valueOf(userInfo.mGender),
                    String.valueOf(userInfo.mCity),
                    String.valueOf(userInfo.mBirthDay),
                    String.valueOf(userInfo.mPostUrl),
                    String.valueOf(userInfo.mAttention),
                    String.valueOf(userInfo.mNewFanWallUnreadCount),
                    String.valueOf(userInfo.mTeliphoneNum),
                    String.valueOf(userInfo.mRoomID),
                    String.valueOf(userInfo.mNextShow),
                    String.valueOf(userInfo.mToken),
                    String.valueOf(userInfo.mSecretKey),
                    String.valueOf(userInfo.mThirdLogintype),
                    String.valueOf(userInfo.mYKTK),
                    String.valueOf(userInfo.mFirstCharge)
            );
        }else {
            // Without a record the caller still gets a non-null bean from the no-argument
            // constructor, never null.
            myInfo = new BeanUserInfo();
        }
        return myInfo;
    }

    /**
     * Any non-zero stored value counts as true; no record is caught and reported as false.
     */
    public boolean isSVideo(){
        boolean isSvideo = false;
        try{
            LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
            isSvideo = (userInfo.mIsSvideo != 0);
        }catch (Exception e){
        }
        return isSvideo;
    }

    /**
     * Reads the flag that updateUserInfo and updateFirstCharge store as 0 or 1; a missing record
     * yields false.
     */
    public boolean isFirstCharge(){
        boolean isFirstCharge = false;
        try{
            LoginDBInfo.UserInfo userInfo = LoginDBInfo.getInstance(LFBaseWidget.getApplicationContext()).isAnyLoginInfo();
            isFirstCharge = (userInfo.mFirstCharge != 0);
        }catch (Exception e){
        }
        return isFirstCharge;
    }
}
