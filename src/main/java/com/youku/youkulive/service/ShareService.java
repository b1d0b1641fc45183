/*
 * Sharing contract. getOpenPlatformInfoList lists the platforms (icon, name, id) offered for a
 * content output type. shareToOpenPlatform sends a ShareInfo to one chosen platform and reports
 * cancel, completion or error through IShareCallback with that platform's id. Three enums carry
 * the integer codes read via getValue: target platform, content output type and the place the
 * share started from. ShareInfo is a chainable holder for the shared content.
 */
package com.youku.youkulive.service;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

public interface ShareService {

    /**
     * Target platforms; the int given to each constant is its code, read by getValue. Codes run 0
     * to 19 without gaps in declaration order, then TEST jumps to 100, so ordinal() matches the
     * code for every constant except TEST (ordinal 20, code 100).
     */
    public enum SHARE_OPENPLATFORM_ID {
        SHARE_OPENPLATFORM_ID_UNDEFINED(0),
        SHARE_OPENPLATFORM_ID_WEIBO(1),            //微博
        SHARE_OPENPLATFORM_ID_WEIXIN(2),
        SHARE_OPENPLATFORM_ID_WEIXINCIRCLE(3),        //微信朋友圈
        SHARE_OPENPLATFORM_ID_TENCENTWEIBO(4),        //腾讯微博
        SHARE_OPENPLATFORM_ID_QQ(5),
        SHARE_OPENPLATFORM_ID_YIXIN(6),
        SHARE_OPENPLATFORM_ID_YIXINCIRCLE(7),
        SHARE_OPENPLATFORM_ID_BLUETOOTH(8),            //蓝牙
        SHARE_OPENPLATFORM_ID_EMAIL(9),                //邮件
        SHARE_OPENPLATFORM_ID_360ASSISTANT(10),        //360手机助手
        SHARE_OPENPLATFORM_ID_OTHER(11),            //其他方式
        SHARE_OPENPLATFORM_ID_QQSPACE(12),            //QQ空间
        SHARE_OPENPLATFORM_ID_ALIPAY(13),
        SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE(14),
        SHARE_OPENPLATFORM_ID_DINGDING(15),            //钉钉
        SHARE_OPENPLATFORM_ID_MOMO(16),                //陌陌
        SHARE_OPENPLATFORM_ID_MOMOTIMELINE(17),        //陌陌时间轴
        SHARE_OPENPLATFORM_ID_PLANET(18),            //星球
        SHARE_OPENPLATFORM_ID_COPYLINK(19),            //复制链接
        SHARE_OPENPLATFORM_ID_TEST(100);
        /**
         * Set once by the private constructor; nothing here reassigns it.
         */
        private int mValue;

        private SHARE_OPENPLATFORM_ID(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Kinds of content being shared, coded 0 to 6 in declaration order; this type is also the
     * filter passed to getOpenPlatformInfoList.
     */
    public enum SHARE_CONTENT_OUTPUT_TYPE {
        SHARE_CONTENT_OUTPUT_TYPE_VIDEO(0),
        SHARE_CONTENT_OUTPUT_TYPE_WEB(1),
        SHARE_CONTENT_OUTPUT_TYPE_WEBAD(2),
        SHARE_CONTENT_OUTPUT_TYPE_IMAGE(3),
        SHARE_CONTENT_OUTPUT_TYPE_GIF(4),
        SHARE_CONTENT_OUTPUT_TYPE_MINIPROGRAM(5),
        SHARE_CONTENT_OUTPUT_TYPE_SMALL_VIDEO(6);
        private int mValue;

        private SHARE_CONTENT_OUTPUT_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Where a share started from. Codes have gaps: CHAOSHIBA is 27 and SMZDKPAGE is 30, so 28 and
     * 29 are unused, and TEST is 100. Use getValue, not ordinal(): SMZDKPAGE has ordinal 28 but
     * code 30, and each later constant is off by two in the same way.
     */
    public enum SHARE_SOURCE_ID {
        SHARE_SOURCE_ID_UNDEFINED(0),
        SHARE_SOURCE_ID_DETAILPAGE(1),                //详情页面
        SHARE_SOURCE_ID_PLAYERSCREENSHOT(2),        //播放器截屏
        SHARE_SOURCE_ID_PLAYERGIF(3),                //播放器gif
        SHARE_SOURCE_ID_PLAYERMORE(4),                //播放器更多
        SHARE_SOURCE_ID_HOVERINGPAGE(5),            //浮窗播放
        SHARE_SOURCE_ID_TOPICPAGE(6),            //专题页
        SHARE_SOURCE_ID_HEADLINEPAGE(7),            //Headline页
        SHARE_SOURCE_ID_OTHER(8),                    //其他分享
        SHARE_SOURCE_ID_PLANETPAGE(9),                //星球页
        SHARE_SOURCE_ID_WEBEVENTPAGE(10),            //网页页面
        SHARE_SOURCE_ID_DISCOVERPAGE(11),            //发现页
        SHARE_SOURCE_ID_YOUKULIVE(12),                //优酷Live直播
        SHARE_SOURCE_ID_LAIFENGLIVE(13),            //来疯直播
        SHARE_SOURCE_ID_WEBVIEWMORE(14),            //WebView更多
        SHARE_SOURCE_ID_ROUTERDEFAULT(15),            //默认使用Router定义
        SHARE_SOURCE_ID_SHORTVIDEOPAGE(16),            //短视频页面
        SHARE_SOURCE_ID_STAGEPHOTOPAGE(17),            //发现页-舞台切图页
        SHARE_SOURCE_ID_YOUKUPLAYFUN(18),            //优酷聚乐霸
        SHARE_SOURCE_ID_DANMAKU(19),                //弹幕
        SHARE_SOURCE_ID_UPLOADMANAGER(20),
        SHARE_SOURCE_ID_YOUKUADSDK(21),                //优酷广告SDK
        SHARE_SOURCE_ID_VIPSDK(22),                    //会员SDK
        SHARE_SOURCE_ID_COMMENT(23),
        SHARE_SOURCE_ID_USERCHANNEL(24),            //用户超级频道
        SHARE_SOURCE_ID_INTERACTIONTAB(25),            //发现页互动流
        SHARE_SOURCE_ID_CHANNELPAGE(26),            //频道页
        SHARE_SOURCE_ID_CHAOSHIBA(27),
        SHARE_SOURCE_ID_SMZDKPAGE(30),
        SHARE_SOURCE_ID_KANDIAN(31),                //看点
        SHARE_SOURCE_ID_ARVIDEO(32),
        SHARE_SOURCE_ID_COFFEE(33),                    //Coffee
        SHARE_SOURCE_ID_PLAYERSMALLVIDEO(34),        //精彩推荐小视频
        SHARE_SOURCE_ID_HOME_FEEDS(35),
        SHARE_SOURCE_ID_ELECTRIC_CURRENT(36),            //电波页
        SHARE_SOURCE_ID_TEST(100);
        private int mValue;

        private SHARE_SOURCE_ID(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * One entry in a platform chooser: drawable resource id, display label and platform id. Its
     * setters return void, unlike ShareInfo, so they cannot be chained.
     */
    public class ShareOpenPlatformInfo {
        private int mIconResource;
        private String mName;
        private SHARE_OPENPLATFORM_ID mOpenPlatformId;

        public void setIconResource(int resourceId) {
            mIconResource = resourceId;
        }

        public void setName(String name) {
            mName = name;
        }

        public int getIconResource() {
            return mIconResource;
        }

        public String getName() {
            return mName;
        }

        public void setOpenPlatformId(SHARE_OPENPLATFORM_ID openPlatformId) {
            mOpenPlatformId = openPlatformId;
        }

        public SHARE_OPENPLATFORM_ID getOpenPlatformId() {
            return mOpenPlatformId;
        }
    }

    /**
     * Each outcome carries the platform it concerns, so one callback can serve shares to several
     * platforms.
     */
    public interface IShareCallback {
        void onShareCancel(SHARE_OPENPLATFORM_ID shareOpenPlatformId);

        void onShareComplete(SHARE_OPENPLATFORM_ID shareOpenPlatformId);

        void onShareError(SHARE_OPENPLATFORM_ID shareOpenPlatformId);
    }

    /**
     * Chainable share content: every setter stores its argument and returns this, so a ShareInfo
     * can be built in one expression. Nothing is validated or filled in by default, so unset
     * references stay null and mOrientation stays 0.
     */
    public class ShareInfo {
        private SHARE_SOURCE_ID mSourceId;
        /**
         * Output type of this share, from SHARE_CONTENT_OUTPUT_TYPE.
         */
        private SHARE_CONTENT_OUTPUT_TYPE mType;
        /**
         * Bare int with no constants defined here; getmOrientation and setmOrientation carry the
         * field's m prefix in their names.
         */
        private int mOrientation;
        private String mUrl;
        private String mTitleText;
        private String mDescriptionText;
        private String mImageUrl;//图片URL或存放图片的本地sdcard路径
        /**
         * Kept apart from mImageUrl, which may hold a local path instead of a network address.
         */
        private String mNetOriginalImageUrl;//原始图片URL
        private String mContentId;
        private String mTaskId;
        private Object mExtralObject;//如果其他参数无法承载，新加的信息就放在这里
        /**
         * Stored by reference: setExtraInfo keeps the caller's map object, so later changes the
         * caller makes to it show up here, and getExtraInfo hands out that same map.
         */
        private HashMap<String,String> mExtraInfoMap;

        public int getmOrientation() {
            return mOrientation;
        }

        public ShareInfo setmOrientation(int mOrientation) {
            this.mOrientation = mOrientation;
            return this;
        }

        /**
         * Getter spelled getSourceID while the setter is setSourceId.
         */
        public SHARE_SOURCE_ID getSourceID() {
            return mSourceId;
        }

        public ShareInfo setSourceId(SHARE_SOURCE_ID mSourceID) {
            this.mSourceId = mSourceID;
            return this;
        }

        public SHARE_CONTENT_OUTPUT_TYPE getType() {
            return mType;
        }

        public ShareInfo setType(SHARE_CONTENT_OUTPUT_TYPE mType) {
            this.mType = mType;
            return this;
        }

        public String getTitle() {
            return mTitleText;
        }

        public ShareInfo setTitle(String mTitle) {
            this.mTitleText = mTitle;
            return this;
        }

        public String getDescription() {
            return mDescriptionText;
        }

        public ShareInfo setDescription(String mDescription) {
            this.mDescriptionText = mDescription;
            return this;
        }

        public String getUrl() {
            return mUrl;
        }

        public ShareInfo setUrl(String mUrl) {
            this.mUrl = mUrl;
            return this;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public ShareInfo setImageUrl(String mImageUrl) {
            this.mImageUrl = mImageUrl;
            return this;
        }

        public String getContentId() {
            return mContentId;
        }

        public ShareInfo setContentId(String mContentId) {
            this.mContentId = mContentId;
            return this;
        }

        public String getTaskId() {
            return mTaskId;
        }

        public ShareInfo setTaskId(String taskId) {
            mTaskId = taskId;
            return this;
        }

        public Object getExtralObject() {
            return mExtralObject;
        }

        public ShareInfo setExtralObject(Object mExtralObject) {
            this.mExtralObject = mExtralObject;
            return this;
        }

        /**
         * Unlike the other setters, this one takes a plain url name and is declared before its
         * getter; it still returns this for chaining.
         */
        public ShareInfo setNetOriginalImageUrl(String url) {
            this.mNetOriginalImageUrl = url;
            return this;
        }

        public String getNetOriginalImageUrl() {
            return mNetOriginalImageUrl;
        }

        public ShareInfo setExtraInfo(HashMap<String, String> extraInfoMap) {
            mExtraInfoMap = extraInfoMap;
            return this;
        }

        public HashMap<String, String> getExtraInfo() {
            return mExtraInfoMap;
        }
    }

    /**
     * id picks the target platform; the boolean return is separate from the cancel, complete or
     * error outcome passed to shareCallback.
     */
    boolean shareToOpenPlatform(Activity activity, ShareInfo shareInfo,
                                IShareCallback shareCallback,
                                SHARE_OPENPLATFORM_ID id);

    /**
     * Returns ShareOpenPlatformInfo entries offered for one content type, ready to fill a chooser
     * whose selection supplies the id for shareToOpenPlatform.
     */
    ArrayList<ShareOpenPlatformInfo> getOpenPlatformInfoList(SHARE_CONTENT_OUTPUT_TYPE type);
}
