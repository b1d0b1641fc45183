/*
 * Converts JSON from account-merge responses into data objects. parseMergeList maps each array
 * element to a PassportMergeData, reading from three optional nested objects. parseMergeShow
 * builds a ShowMergeData from four token lists and, when partnerInfo is present, five per-site SNS
 * lists, using the two private helpers. Missing keys yield the opt* defaults (empty string, false,
 * 0) instead of errors, and a null input returns null.
 */
package com.youku.usercenter.passport.util;

import com.youku.usercenter.passport.data.PassportMergeData;
import com.youku.usercenter.passport.data.SNSMergeData;
import com.youku.usercenter.passport.data.ShowMergeData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MergeDataParser {

    public static ArrayList<PassportMergeData> parseMergeList(JSONArray recommendAccounts) {
        if (recommendAccounts == null) {
            return null;
        }
        ArrayList<PassportMergeData> list = new ArrayList<>();
        // The try wraps the whole loop, so a JSONException stops parsing but keeps what is already
        // built; a failure at index 2 of 5 returns two accounts.
        try {
            for (int i = 0; i < recommendAccounts.length(); i++) {
                PassportMergeData data = new PassportMergeData();
                // Each element is cast to JSONObject, so every entry must be an object.
                JSONObject recommendInfo = (JSONObject) recommendAccounts.get(i);
                data.mUserKey = recommendInfo.optString("userKey");
                JSONObject profileInfo = recommendInfo.optJSONObject("profileInfo");
                JSONObject userDto = recommendInfo.optJSONObject("userDto");
                JSONObject partnerInfo = recommendInfo.optJSONObject("partnerInfo");
                // Each nested block is optional; when one is absent its fields are left as the new
                // PassportMergeData holds them.
                if(profileInfo != null) {
                    data.mYtid = profileInfo.optString("ytid");
                    data.mPortrait = profileInfo.optString("avatar");
                    data.isMember = profileInfo.optBoolean("vip");
                    data.mExpireDate = profileInfo.optLong("vipExpireTime");
                }
                if(userDto != null) {
                    data.mNickName = userDto.optString("nickname");
                    data.mEmailAddress = userDto.optString("loginEmail");
                    data.mLoginMobile = userDto.optString("loginMobile");
                    data.mBindMobile = userDto.optString("bindMobile");
                }
                // mSNSInfo is set only when partnerInfo exists.
                if(partnerInfo != null) {
                    SNSMergeData snsData = new SNSMergeData();
                    snsData.mTlsite = partnerInfo.optString("tlsite");
                    snsData.mUserId = partnerInfo.optString("tuid");
                    snsData.mNickName = partnerInfo.optString("nickname");
                    snsData.mPortrait = partnerInfo.optString("portrait");
                    data.mSNSInfo = snsData;
                }
                list.add(data);
            }
        } catch (JSONException e) {
            PassportLogger.logError(e.getMessage());
        }
        return list;
    }

    public static ShowMergeData parseMergeShow(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ShowMergeData data = new ShowMergeData();
        data.mVipExpireTime = jsonObject.optLong("mergeVipExpireTime");
        // Only a positive expiry marks VIP: 0, a missing key or a negative value leaves mHasVip
        // unset, while any positive timestamp sets it true.
        if (data.mVipExpireTime > 0) {
            data.mHasVip = true;
        }
        // A missing array key leaves that list null; an empty array gives an empty list.
        data.mPortraitUrls = parseTokenItems(jsonObject.optJSONArray("avatarList"), "avatar");
        data.mNickNames = parseTokenItems(jsonObject.optJSONArray("nicknameList"), "nickname");
        data.mEmailAddresses = parseTokenItems(jsonObject.optJSONArray("emailList"), "email");
        data.mMobiles = parseTokenItems(jsonObject.optJSONArray("mobileList"), "mobile");
        JSONObject partnerInfo = jsonObject.optJSONObject("partnerInfo");
        // Without partnerInfo all five SNS lists stay unset.
        if(partnerInfo != null) {
            data.mQzoneList = parseSnsItems(partnerInfo.optJSONArray("qzone"));
            data.mSinaList = parseSnsItems(partnerInfo.optJSONArray("sina"));
            data.mWechatList = parseSnsItems(partnerInfo.optJSONArray("wechat"));
            data.mTaobaoList = parseSnsItems(partnerInfo.optJSONArray("taobao"));
            data.mAlipayList = parseSnsItems(partnerInfo.optJSONArray("alipay"));
        }
        return data;
    }

    /**
     * dataName picks the value key, so one helper reads avatarList with "avatar", emailList with
     * "email", and so on. Unlike parseMergeList, any JSONException drops the whole list and
     * returns null.
     */
    private static ArrayList<ShowMergeData.TokenItem> parseTokenItems(JSONArray items, String dataName) {
        if (items == null) {
            return null;
        }
        ArrayList<ShowMergeData.TokenItem> list = null;
        try {
            list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject jsonObject = (JSONObject) items.get(i);
                ShowMergeData.TokenItem data = new ShowMergeData.TokenItem();
                data.mToken = jsonObject.optString("token");
                data.mData = jsonObject.optString(dataName);
                list.add(data);
            }
        } catch (JSONException e) {
            PassportLogger.logError(e.getMessage());
            list = null;
        }
        return list;
    }

    /**
     * Reads token, tlsite and nickname, and stores the "avatar" value in mPortrait; a
     * JSONException returns null rather than a partial list.
     */
    private static ArrayList<SNSMergeData> parseSnsItems(JSONArray items) {
        if (items == null) {
            return null;
        }
        ArrayList<SNSMergeData> list = null;
        try {
            list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject jsonObject = (JSONObject) items.get(i);
                SNSMergeData data = new SNSMergeData();
                data.mToken = jsonObject.optString("token");
                data.mTlsite = jsonObject.optString("tlsite");
                data.mNickName = jsonObject.optString("nickname");
                data.mPortrait = jsonObject.optString("avatar");
                list.add(data);
            }
        } catch (JSONException e) {
            PassportLogger.logError(e.getMessage());
            list = null;
        }
        return list;
    }
}
