/*
 * Result holding a list of bound SNS accounts, with the nested item type that describes one
 * binding and converts to and from JSON. Items are filled by parseFrom from a JSON string and
 * written back by toJson, which SNSBindInfo uses to embed a bound item.
 */
package com.youku.usercenter.passport.api.result;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 已绑定的SNS账号绑定列表
 *
 */
public class SNSBindInfos extends Result {

    public static final String TLSITE_TAOBAO = "taobao";

    /**
     * Initialized to an empty list so readers can iterate without a null check.
     */
    public ArrayList<SNSBindItem> mBindInfos = new ArrayList<SNSBindItem>();

    /**
     * 用户绑定的SNS账号信息
     */
    public static class SNSBindItem {
        /**
         * 三方站点
         * @see SNSBindInfos#TLSITE_TAOBAO
         */
        public String mTlsite;
        /**
         * 绑定用户Id
         */
        public String mYtid;
        /**
         * 三方站点用户Id
         */
        public String mTuid;
        /**
         * 用户头像
         */
        public String mPortrait;
        /**
         * 用户昵称
         */
        public String mNickName;

        /**
         * 绑定时间
         */
        public long mCreateTime;

        /**
         * 分享开关
         */
        public int mShareSet;

        /**
         * 授权状态，1为已授权
         */
        public int isAuthorized;

        /**
         * 三方站点的访问令牌
         */
        public String mAccessToken;

        /**
         * Reads only tlsite, ytid, tuid, portrait and nickname; absent keys become empty strings
         * via optString. If the string is not valid JSON the error is printed and every field
         * keeps its previous value.
         */
        public void parseFrom(String aJsonStr) {
            try {
                JSONObject json = new JSONObject(aJsonStr);
                mTlsite = json.optString("tlsite");
                mYtid = json.optString("ytid");
                mTuid = json.optString("tuid");
                mPortrait = json.optString("portrait");
                mNickName = json.optString("nickname");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        /**
         * Writes the same five string fields parseFrom reads; create time, share setting,
         * authorization state and access token are not serialized.
         */
        JSONObject toJson() {
            JSONObject json = null;
            try {
                json = new JSONObject();
                json.put("tlsite", mTlsite);
                json.put("ytid", mYtid);
                json.put("tuid", mTuid);
                json.put("portrait", mPortrait);
                json.put("nickname", mNickName);
            }catch (Throwable e){
                e.printStackTrace();
            }
            return json;
        }
    }
}
