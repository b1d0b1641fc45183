package com.youku.share.sdk.shareconfig;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;

/**
 * The channels a content type can't go to: a picture or GIF has no link to copy; a mini program goes
 * to WeChat friends only.
 */
public class ShareUnSupportRuleSource {

    public ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getUnSupportChannelIdsByType(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE type) {
        ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> ids = new ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID>();
        if (type == null) {
            return ids;
        }
        switch (type) {
            case SHARE_CONTENT_OUTPUT_TYPE_IMAGE:
            case SHARE_CONTENT_OUTPUT_TYPE_GIF:
                ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK);
                break;
            case SHARE_CONTENT_OUTPUT_TYPE_MINIPROGRAM:
                for (ShareInfo.SHARE_OPENPLATFORM_ID id : ShareInfo.SHARE_OPENPLATFORM_ID.values()) {
                    if (id != ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN) {
                        ids.add(id);
                    }
                }
                break;
            default:
                break;
        }
        return ids;
    }
}
