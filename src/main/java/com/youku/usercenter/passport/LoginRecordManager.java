package com.youku.usercenter.passport;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.youku.passport.libs.LoginRecord;
import com.youku.usercenter.passport.source.TrackInfo;
import com.youku.usercenter.passport.util.CryptoUtil;

/**
 * What the passport remembers about this device's logins and the server's config: the last login
 * way and time, the device id of the last login, config switches and the bound accounts of other
 * sites.
 */
public class LoginRecordManager {
    private static final String PREFS = "passport_login_record";
    private static LoginRecordManager sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;

    private LoginRecordManager(Context aContext) {
        mContext = aContext;
        mPrefs = aContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized LoginRecordManager getInstance(Context aContext) {
        Context app = aContext.getApplicationContext() != null ? aContext.getApplicationContext() : aContext;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new LoginRecordManager(app);
        }
        return sInstance;
    }

    /** Records the way (tlsite) of a login that just succeeded, with its time. */
    public void recordLoginType(String aLoginType) {
        mPrefs.edit().putString("loginType", aLoginType).putLong("loginTime", System.currentTimeMillis()).apply();
    }

    public void saveLoginType(String aLoginType) {
        recordLoginType(aLoginType);
    }

    /** Keeps a login record made elsewhere (a recommended login) as the last one. */
    public void addRecord(LoginRecord aRecord) {
        if (aRecord != null) {
            mPrefs.edit().putString("loginType", aRecord.loginType).putLong("loginTime", aRecord.loginTime).apply();
        }
    }

    public String getLastLoginType() {
        return mPrefs.getString("loginType", null);
    }

    public LoginRecord getLoginRecord() {
        if (!mPrefs.contains("loginType")) {
            return null;
        }
        LoginRecord record = new LoginRecord();
        record.loginType = mPrefs.getString("loginType", null);
        record.loginTime = mPrefs.getLong("loginTime", 0);
        return record;
    }

    /** Notes a successful login of this device (its network and device id). */
    public void recordLoginSuccess(String aNetwork) {
        mPrefs.edit().putString("lastNetwork", aNetwork)
                .putString("lastLoginUtdid", PassportManager.getInstance().getDeviceId()).apply();
    }

    public String getLastLoginUtdid() {
        return mPrefs.getString("lastLoginUtdid", null);
    }

    /** The signed-in user's ytid, encrypted, or null. */
    public String getEncryptedYtId() {
        AccountInfo2 account = AccountInfo2.load(mContext);
        return account == null ? null : CryptoUtil.encrypt(mContext, account.ytid);
    }

    public String getConfigMd5() {
        return mPrefs.getString("configMd5", null);
    }

    public void setConfigMd5(String aMd5) {
        mPrefs.edit().putString("configMd5", aMd5).apply();
    }

    public boolean getUseMtopServer() {
        return mPrefs.getBoolean("mtopServer", true);
    }

    public void setUseMtopServer(boolean aUseMtop) {
        mPrefs.edit().putBoolean("mtopServer", aUseMtop).apply();
    }

    /** Keeps one value of the server's config. */
    public void setConfig(String aKey, String aValue) {
        mPrefs.edit().putString("config_" + aKey, aValue).apply();
    }

    private String getConfig(String aKey) {
        return mPrefs.getString("config_" + aKey, null);
    }

    public boolean isSwitchBindEnabled() {
        return "true".equals(getConfig("switchBind"));
    }

    public boolean isTaobaoSwitchBindEnabled() {
        return "true".equals(getConfig("taobaoSwitchBind"));
    }

    public String getProtocolInfo() {
        return getConfig("protocolInfo");
    }

    public String getProtocolConfig() {
        return getConfig("protocol");
    }

    public TrackInfo getTopNotice() {
        String notice = getConfig("topNotice");
        return notice == null ? null : JSON.parseObject(notice, TrackInfo.class);
    }

    public void saveSNSBindInfo(String aTlSite, String aInfo) {
        mPrefs.edit().putString("snsBind_" + aTlSite, aInfo).apply();
    }

    public String getSNSBindInfo(String aTlSite) {
        return mPrefs.getString("snsBind_" + aTlSite, null);
    }

    public void saveSNSOpenItem(String aTlSite, String aItem) {
        saveSNSBindInfo(aTlSite, aItem);
    }
}
