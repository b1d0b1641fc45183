/*
 * Serializable state of the pre-live screen. It holds room and category ids, anchor permission
 * flags, cover review state, which live types are supported, the category list for each type, and
 * the currently selected category per type. Helper methods turn these fields into UI decisions:
 * permission and verification checks from responseCode and reason, the cover label from
 * coverStatus, and whether each category list can be opened from its size.
 */
package com.youku.youkulive.room.preview.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

public class LivePreviewModel implements Serializable {
    public String cid;
    public String cname;
    public String roomId;
    /**
     * responseCode and responseMsg start as empty strings rather than null, so hasShowPermission
     * runs on an unfilled model and treats it as permitted.
     */
    public String responseCode = "";
    public String responseMsg = "";

    public String notify;
    public String api;

    public boolean isAnchor;
    public boolean hasIdent;
    public boolean hasSign;

    /** 封面最后一次审核的状态 */
    public int coverStatus;
    public int coverLeftTime;
    /** 封面是否可以修改  */
    public boolean coverCanUpload;

    public int lastMode;
    public int[] supportMode;
    public int[] landscape;
    public boolean supportShowType;
    public boolean supportRecordScreenType;
    public boolean supportVoiceType;

    public boolean supportRtp;
    public boolean roomLiving;
    public boolean roomOnHook;

    public List<ActorCategoryModel> categoryList;
    public List<ActorCategoryModel> categoryShowList;
    public List<ActorCategoryModel> categoryRecordScreenList;
    public List<ActorCategoryModel> categoryVoiceList;
    public CoverImageModel coverImageModel;

    /**
     * Only the presence of the keys "PL_INVAIL_PIC" and "PL_NO_MOBILE" is checked here. When
     * reason is null, both checks return false.
     */
    public JSONObject reason;

    // 当前选中的录屏、秀场和语音分类
    public ActorCategoryModel mRecordSelectedModel = new ActorCategoryModel();
    /**
     * The selected models start as empty ActorCategoryModel instances, never null, so their
     * getName returns "未选择" until a category is assigned.
     */
    public ActorCategoryModel mShowSelectedModel = new ActorCategoryModel();
    public ActorCategoryModel mVoiceSelectedModel = new ActorCategoryModel();

    // 表示那些分类
    public static final int SUPPORT_SHOW_TYPE = 0;
    public static final int SUPPORT_RECORD_SCREEN_TYPE = 1;
    public static final int SUPPORT_VOICE_TYPE = 2;
    // 封面状态
    private final int COVER_STATUS_NONE = -1;
    /**
     * coverStatus codes: -1 none, 0 waiting review, 1 passed, 2 not passed. Only 0 and 2 change
     * the label in getCoverStatusText.
     */
    private final int COVER_STATUS_PASS = 1;
    private final int COVER_STATUS_NOT_PASS = 2;
    private final int COVER_STATUS_WAITING_REVIEW = 0;

    /**
     * Only the exact code "PL_NO_PERMIT" denies permission. Any other value, including the default
     * empty string, returns true.
     */
    public boolean hasShowPermission() {
        return !"PL_NO_PERMIT".equals(responseCode);
    }

    public boolean needUpdateAvatar() {
        return reason != null && reason.containsKey("PL_INVAIL_PIC");
    }

    /**
     * 用户是否需要填写手机号
     */
    public boolean needVerifyMobilePhone() {
        return reason != null && reason.containsKey("PL_NO_MOBILE");
    }
    /**
     * Returns coverCanUpload directly and does not look at coverStatus.
     */
    public boolean modifyCoverValid() {
        return coverCanUpload;
    }

    /**
     * This check and the three below return false for a null list and for an empty one. They are
     * true only when the list has at least one entry.
     */
    public boolean modifyCategoryValid() {
        return categoryList != null && categoryList.size() > 0;
    }
    public boolean modifyShowCategoryValid() {
        return categoryShowList != null && categoryShowList.size() > 0;
    }
    public boolean modifyRecordCategoryValid() {
        return categoryRecordScreenList != null && categoryRecordScreenList.size() > 0;
    }
    public boolean modifyVoiceCategoryValid() {
        return categoryVoiceList != null && categoryVoiceList.size() > 0;
    }

    /**
     * Maps coverStatus to a label. A value of 2 gives "审核未通过", 0 gives "审核中", and any other value,
     * such as 1 or -1, keeps the default "更换封面".
     */
    public String getCoverStatusText() {
        String ret = "更换封面";
        if (coverStatus == COVER_STATUS_NOT_PASS) {
            ret = "审核未通过";
        } else if (coverStatus == COVER_STATUS_WAITING_REVIEW) {
            ret = "审核中";
        }
        return ret;
    }

    /**
     * Also true for the int default 0, so a model whose coverStatus was never filled counts as
     * under review.
     */
    public boolean coverIsInReviewing() {
        return coverStatus == COVER_STATUS_WAITING_REVIEW;
    }

    public String getCategoryName() {
        return TextUtils.isEmpty(cname) ? "未选择" : cname;
    }

    /**
     * Returns true if any one of the three ratios is non-empty. For example, a model with only
     * coverW9H16 set still returns true, whereas CoverImageModel.hasCoverImages would return
     * false.
     */
    public boolean hasCoverImages() {
        return coverImageModel != null
                && (!TextUtils.isEmpty(coverImageModel.coverW1H1)
                    || !TextUtils.isEmpty(coverImageModel.coverW9H16)
                    || !TextUtils.isEmpty(coverImageModel.coverW16H9));
    }

    /**
     * This getter and the two below return their support flags unchanged.
     */
    public boolean supportShow() {
        return supportShowType;
    }

    public boolean supportRecordScreen() {
        return supportRecordScreenType;
    }

    public boolean supportVoice() {
        return supportVoiceType;
    }
}
