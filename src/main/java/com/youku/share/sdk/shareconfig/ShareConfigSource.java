/*
 * Builds, once at construction, the list of share channels to offer. It starts from the default
 * source's order and keeps only channels that are both in the default id list and reported
 * installed by the local package source. For each output type, getShareChannelIds then drops the
 * channels that ShareUnSupportRuleSource lists for that type. For example, default order [QQ,
 * WEIXIN, WEIBO], default ids [WEIXIN, QQ, WEIBO] and installed [QQ, DINGDING] give [QQ].
 */
package com.youku.share.sdk.shareconfig;

import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;

public class ShareConfigSource {
    private ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> mCurrentShareChannelIds = new ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID>();
    private ShareConfigDefaultSource mShareConfigDefaultSource = new ShareConfigDefaultSource();
    private ShareConfigLocalPackageSource mShareConfigLocalPackageSource = new ShareConfigLocalPackageSource();
    //---------------------------------------------------------------------------------
    private ShareUnSupportRuleSource mShareUnSupportRuleSource = new ShareUnSupportRuleSource();
    //--------------------------------------------------------------------------
    public ShareConfigSource() {
        // Runs after all field initialisers, so the sources it reads already exist.
        updateShareChannelSource();
    }

    /**
     * Removal works on a copy of the stored list, so channels dropped for one type are not dropped
     * for later calls with another type. Returns null when no default order exists.
     */
    public ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getShareChannelIds(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE type) {
    	//过滤掉type对应的过滤列表
    	 ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> channelIds = mCurrentShareChannelIds == null ? null : new ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID>(mCurrentShareChannelIds);
    	 removeChannelId(channelIds, mShareUnSupportRuleSource.getUnSupportChannelIdsByType(type));
        return channelIds;
    }

    private void updateShareChannelSource() {
        mCurrentShareChannelIds = getChannelIdIntersectOrder();
    }

    private ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getIntersectChannelId() {
        ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> intersectChannelIds = null;

        // Cloning keeps the retainAll below from changing the default source's own id list.
        intersectChannelIds = (ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID>) mShareConfigDefaultSource.getShareChannelIds().clone();
        retainChannelId(intersectChannelIds, mShareConfigLocalPackageSource);

        return intersectChannelIds;
    }

    private void retainChannelId(ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> intersectChannelIds,
                                 IShareConfigChannelSource inSource) {
        // A null source or null list leaves the ids unfiltered, while an empty list removes them
        // all.
        if (inSource != null && inSource.getShareChannelIds() != null) {
            if (inSource.getShareChannelIds().size() > 0) {
                intersectChannelIds.retainAll(inSource.getShareChannelIds());
            } else {
                intersectChannelIds.clear();
            }
        }
    }

    private void removeChannelId(ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> intersectChannelIds,
                                 ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> outSource) {
        // Null lists are skipped, so a type with no unsupported channels keeps every id.
        if(intersectChannelIds !=null && outSource !=null){
            intersectChannelIds.removeAll(outSource);
        }
    }

    private ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getChannelIdOrder() {
        ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> orders = null;
        //获取默认渠道顺序
        if (mShareConfigDefaultSource != null &&
                mShareConfigDefaultSource.getShareChannelOrder() != null &&
                mShareConfigDefaultSource.getShareChannelOrder().size() > 0) {
            // An empty order is treated like no order and yields null, which leaves the whole
            // channel list null.
            orders = mShareConfigDefaultSource.getShareChannelOrder();
        }
        return orders;

    }

    private ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getChannelIdIntersectOrder() {
        ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> intersectOrders = getChannelIdOrder();
        if (intersectOrders != null) {
            // retainAll only drops entries and keeps the sequence of this list, so the final order
            // is the default order: order [WEIBO, QQ] against intersection [QQ, WEIBO] stays
            // [WEIBO, QQ].
            intersectOrders.retainAll(getIntersectChannelId());
        }

        return intersectOrders;
    }
}
