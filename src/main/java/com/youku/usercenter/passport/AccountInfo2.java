package com.youku.usercenter.passport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.youku.usercenter.passport.util.CryptoUtil;

import org.json.JSONObject;

/**
 * The signed-in account and its tokens, kept on the device (tokens encrypted) so the login state
 * lasts across starts.
 */
public class AccountInfo2 {
    private static final String PREFS = "passport_account";

    public String ytid;
    public String yktk;
    public String stoken;
    public String nickname;
    public String avatar;
    public String mobile;
    public String email;
    public String region;
    public String userName;
    public String uid;
    public String youkuUid;
    public long expireTime;

    private static SharedPreferences prefs(Context aContext) {
        return aContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Reads the account from a login answer's content. */
    public static AccountInfo2 fromLoginContent(JSONObject aContent) {
        AccountInfo2 info = new AccountInfo2();
        // the tokens are in the content, the profile in its "userInfo" (or beside the tokens)
        JSONObject user = aContent.optJSONObject("userInfo") != null ? aContent.optJSONObject("userInfo") : aContent;
        info.yktk = aContent.optString("yktk");
        info.stoken = aContent.optString("stoken");
        info.expireTime = aContent.optLong("expireTime");
        info.ytid = user.optString("ytid");
        info.nickname = user.optString("nickname");
        info.avatar = user.optString("avatarUrl");
        info.mobile = user.optString("mobile");
        info.email = user.optString("email");
        info.region = user.optString("region");
        info.userName = user.optString("username");
        info.uid = user.optString("uid");
        info.youkuUid = user.optString("youkuUid");
        return info;
    }

    /** The stored account, or null when nobody is signed in. */
    public static AccountInfo2 load(Context aContext) {
        SharedPreferences sp = prefs(aContext);
        String yktk = CryptoUtil.decrypt(aContext, sp.getString("yktk", null));
        if (TextUtils.isEmpty(yktk)) {
            return null;
        }
        AccountInfo2 info = new AccountInfo2();
        info.yktk = yktk;
        info.stoken = CryptoUtil.decrypt(aContext, sp.getString("stoken", null));
        info.ytid = sp.getString("ytid", null);
        info.nickname = sp.getString("nickname", null);
        info.avatar = sp.getString("avatar", null);
        info.mobile = sp.getString("mobile", null);
        info.email = sp.getString("email", null);
        info.region = sp.getString("region", null);
        info.userName = sp.getString("userName", null);
        info.uid = sp.getString("uid", null);
        info.youkuUid = sp.getString("youkuUid", null);
        info.expireTime = sp.getLong("expireTime", 0);
        return info;
    }

    public void save(Context aContext) {
        prefs(aContext).edit()
                .putString("yktk", CryptoUtil.encrypt(aContext, yktk))
                .putString("stoken", CryptoUtil.encrypt(aContext, stoken))
                .putString("ytid", ytid)
                .putString("nickname", nickname)
                .putString("avatar", avatar)
                .putString("mobile", mobile)
                .putString("email", email)
                .putString("region", region)
                .putString("userName", userName)
                .putString("uid", uid)
                .putString("youkuUid", youkuUid)
                .putLong("expireTime", expireTime)
                // the last account stays known after logout, for the next login page
                .putString("lastYtid", ytid)
                .putString("lastNick", nickname)
                .putString("lastAccount", !TextUtils.isEmpty(mobile) ? mobile : userName)
                .apply();
    }

    /** Forgets the session; the last account's name stays for the next login page. */
    public static void clear(Context aContext) {
        prefs(aContext).edit().remove("yktk").remove("stoken").remove("ytid").remove("nickname").remove("avatar")
                .remove("mobile").remove("email").remove("region").remove("userName").remove("uid")
                .remove("youkuUid").remove("expireTime").apply();
    }

    public static String getLastYtid(Context aContext) {
        return prefs(aContext).getString("lastYtid", null);
    }

    public static String getLastNick(Context aContext) {
        return prefs(aContext).getString("lastNick", null);
    }

    public static String getLastAccount(Context aContext) {
        return prefs(aContext).getString("lastAccount", null);
    }

    /** A mobile number shown with its middle digits hidden; other names as they are. */
    public static String getDisplayName(String aAccount) {
        if (TextUtils.isEmpty(aAccount)) {
            return aAccount;
        }
        if (aAccount.matches("\\d{11}")) {
            return aAccount.substring(0, 3) + "****" + aAccount.substring(7);
        }
        return aAccount;
    }

    /** Asks the server for a new stoken of the signed-in account. */
    public static void refreshSToken() {
        PassportManager.getInstance().refreshSToken();
    }
}
