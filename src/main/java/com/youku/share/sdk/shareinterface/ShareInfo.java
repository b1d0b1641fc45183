/*
 * Holds the description of one share request as a mutable bean: where it came from, what kind of
 * content it is, text, links, images, ids and free-form extras. Each setter stores its argument as
 * given, with no checks or copies, and returns this, so a request can be built in one chained
 * expression. The three nested enums carry fixed integer codes, read through getValue, which need
 * not equal a constant's position. Because the class is Serializable, every value stored in it
 * must be serializable for Java serialization to succeed.
 */
package com.youku.share.sdk.shareinterface;

import java.io.Serializable;
import java.util.HashMap;

public class ShareInfo implements Serializable {
    /**
     * Codes run from 0 to 27 without gaps, then jump to 30 and later to 100, so ordinal() and
     * getValue() disagree from SHARE_SOURCE_ID_SMZDKPAGE on: its ordinal is 28 while its code is
     * 30. Persist or send getValue(), never the ordinal.
     */
    public enum SHARE_SOURCE_ID {
        SHARE_SOURCE_ID_UNDEFINED(0),
        SHARE_SOURCE_ID_DETAILPAGE(1),
        SHARE_SOURCE_ID_PLAYERSCREENSHOT(2),
        SHARE_SOURCE_ID_PLAYERGIF(3),
        SHARE_SOURCE_ID_PLAYERMORE(4),
        SHARE_SOURCE_ID_HOVERINGPAGE(5),
        SHARE_SOURCE_ID_TOPICPAGE(6),
        SHARE_SOURCE_ID_HEADLINEPAGE(7),
        SHARE_SOURCE_ID_OTHER(8),
        SHARE_SOURCE_ID_PLANETPAGE(9),
        SHARE_SOURCE_ID_WEBEVENTPAGE(10),
        SHARE_SOURCE_ID_DISCOVERPAGE(11),
        SHARE_SOURCE_ID_YOUKULIVE(12),
        SHARE_SOURCE_ID_LAIFENGLIVE(13),
        SHARE_SOURCE_ID_WEBVIEWMORE(14),
        SHARE_SOURCE_ID_ROUTERDEFAULT(15),
        SHARE_SOURCE_ID_SHORTVIDEOPAGE(16),
        SHARE_SOURCE_ID_STAGEPHOTOPAGE(17),
        SHARE_SOURCE_ID_YOUKUPLAYFUN(18),
        SHARE_SOURCE_ID_DANMAKU(19),
        SHARE_SOURCE_ID_UPLOADMANAGER(20),
        SHARE_SOURCE_ID_YOUKUADSDK(21),
        SHARE_SOURCE_ID_VIPSDK(22),
        SHARE_SOURCE_ID_COMMENT(23),
        SHARE_SOURCE_ID_USERCHANNEL(24),
        SHARE_SOURCE_ID_INTERACTIONTAB(25),
        SHARE_SOURCE_ID_CHANNELPAGE(26),
        SHARE_SOURCE_ID_CHAOSHIBA(27),
        SHARE_SOURCE_ID_SMZDKPAGE(30),
        SHARE_SOURCE_ID_KANDIAN(31),
        SHARE_SOURCE_ID_ARVIDEO(32),
        SHARE_SOURCE_ID_COFFEE(33),
        SHARE_SOURCE_ID_PLAYERSMALLVIDEO(34),
        SHARE_SOURCE_ID_HOME_FEEDS(35),
        SHARE_SOURCE_ID_ELECTRIC_CURRENT(36),
        SHARE_SOURCE_ID_TEST(100);
        
        private int mValue;

        SHARE_SOURCE_ID(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Codes 0 to 6 match declaration order here, but getValue() is the fixed code to rely on, as
     * with the other two enums.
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

        SHARE_CONTENT_OUTPUT_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Codes 0 to 19 follow declaration order, but SHARE_OPENPLATFORM_ID_TEST sits at ordinal 20
     * with code 100, so a lookup by number must compare getValue() rather than index into
     * values().
     */
    public enum SHARE_OPENPLATFORM_ID {
        SHARE_OPENPLATFORM_ID_UNDEFINED(0),
        SHARE_OPENPLATFORM_ID_WEIBO(1),
        SHARE_OPENPLATFORM_ID_WEIXIN(2),
        SHARE_OPENPLATFORM_ID_WEIXINCIRCLE(3),
        SHARE_OPENPLATFORM_ID_TENCENTWEIBO(4),
        SHARE_OPENPLATFORM_ID_QQ(5),
        SHARE_OPENPLATFORM_ID_YIXIN(6),
        SHARE_OPENPLATFORM_ID_YIXINCIRCLE(7),
        SHARE_OPENPLATFORM_ID_BLUETOOTH(8),
        SHARE_OPENPLATFORM_ID_EMAIL(9),
        SHARE_OPENPLATFORM_ID_360ASSISTANT(10),
        SHARE_OPENPLATFORM_ID_OTHER(11),
        SHARE_OPENPLATFORM_ID_QQSPACE(12),
        SHARE_OPENPLATFORM_ID_ALIPAY(13),
        SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE(14),
        SHARE_OPENPLATFORM_ID_DINGDING(15),
        SHARE_OPENPLATFORM_ID_MOMO(16),
        SHARE_OPENPLATFORM_ID_MOMOTIMELINE(17),
        SHARE_OPENPLATFORM_ID_PLANET(18),
        SHARE_OPENPLATFORM_ID_COPYLINK(19),
        SHARE_OPENPLATFORM_ID_TEST(100);
        
        private int mValue;

        SHARE_OPENPLATFORM_ID(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
    
    /**
     * Each field below stays null, or 0 for the ints, until its setter runs; nothing in this class
     * fills in defaults, so readers must handle unset values.
     */
    private SHARE_SOURCE_ID mSourceId;
    private SHARE_CONTENT_OUTPUT_TYPE mType;
    private String mTitleText;
    private String mDescriptionText;
    private String mUrl;
    private String mImageUrl;  // 图片的url
    private String mNetOriginalImageUrl;  // 原异形分享图片的网络路径
    private String mContentId; // 分享业务id，例如videoid
    private String mTaskId;    // 唯一id，不重复
    /**
     * Public and assigned directly, with no chained setter, so it can change without passing
     * through any method of this class; it stays 0 until assigned.
     */
    public int shareType = 0; // 分享的类型
    private HashMap<String,String> mExtraInfoMap; // 额外的信息
    /**
     * Serializing a ShareInfo throws NotSerializableException when this field holds an object
     * whose class is not serializable.
     */
    private Object mExtralObject; // 分享额外的对象，可存放与分享普通信息无关的信息，例如episode等信息
    private int mOrientation;// 分享类型 0 默认分享样式 1为横屏(大屏样式)
	
	
	/**
	 * 分享样式：
	 * 0为默认类型
	 * 1为横屏（大屏样式）
	 */
    public int getmOrientation() {
		return mOrientation;
	}

	/**
	 * Stores any int without checking it against the documented 0 and 1 values.
	 */
	public ShareInfo setmOrientation(int mOrientation) {
		this.mOrientation = mOrientation;
		return this;
	}

	public SHARE_SOURCE_ID getSourceID() {
        return mSourceId;
    }

    /**
     * 
     * @param source 表示调这个分享方法的页面ID
     */
    public ShareInfo setSourceId(SHARE_SOURCE_ID source) {
        mSourceId = source;
        return this;
    }

    public SHARE_CONTENT_OUTPUT_TYPE getType() {
        return mType;
    }

    public ShareInfo setType(SHARE_CONTENT_OUTPUT_TYPE type) {
        this.mType = type;
        return this;
    }

    public String getTitle() {
        return mTitleText;
    }

    /**
     * The text is stored exactly as passed, with no trimming, length limit or null check.
     */
    public ShareInfo setTitle(String titleText) {

        this.mTitleText = titleText;
        return this;
    }

    public String getDescription() {
        return mDescriptionText;
    }

    public ShareInfo setDescription(String descriptionText) {

        this.mDescriptionText = descriptionText;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public ShareInfo setUrl(String url) {
        this.mUrl = url;
        return this;
    }
    
    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * 可支持网络路径
     */
    public ShareInfo setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
        return this;
    }
    
    public String getContentId() {
        return mContentId;
    }

    public ShareInfo setContentId(String contentId) {
        this.mContentId = contentId;
        return this;
    }

    public String getTaskId() {
        return mTaskId;
    }

    /**
     * Uniqueness is not checked here, so the caller must supply a distinct id for each share.
     */
    public ShareInfo setTaskId(String taskId) {
        this.mTaskId = taskId;
        return this;
    }

    public Object getExtralObject() {
        return mExtralObject;
    }

    public ShareInfo setExtralObject(Object extralObject) {
        this.mExtralObject = extralObject;
        return this;
    }

    public ShareInfo setNetOriginalImageUrl(String netOriginalImageUrl){
        this.mNetOriginalImageUrl = netOriginalImageUrl;
        return this;
    }

    public String getNetOriginalImageUrl() {
        return mNetOriginalImageUrl;
    }

    /**
     * The map reference itself is kept, so later changes the caller makes to it show through
     * getExtraInfo, and changes made through getExtraInfo's result reach the caller's map.
     */
    public ShareInfo setExtraInfo(HashMap<String, String> extraInfo){
        this.mExtraInfoMap = extraInfo;
        return this;
    }

    public HashMap<String, String> getExtraInfo(){
        return mExtraInfoMap;
    }
}
