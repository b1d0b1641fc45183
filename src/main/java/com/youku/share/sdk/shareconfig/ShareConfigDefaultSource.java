/*
 * Turns the remote config into two lists: the channels its flags switch on, and the order to show
 * channels in. getShareChannelIds adds one id for each enabled flag, and two for Alipay.
 * getShareChannelOrder parses the config's order strings as platform values, drops unknown and
 * repeated ones, and falls back to DEFAULT_ORDER when nothing remains. Both methods build a new
 * list from the one config object the source holds.
 */
package com.youku.share.sdk.shareconfig;

import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.share.sdk.shareutils.ShareLogger;

import java.util.ArrayList;

/**
 * The channels the remote config (ShareBasicConfigOrange) switches on, and their order: the config's
 * "openPlatformOrder" (platform id values, comma separated), else DEFAULT_ORDER.
 */
public class ShareConfigDefaultSource implements IShareConfigChannelSource {
    /**
     * Fallback order for getShareChannelOrder; PLANET has its own flag in getShareChannelIds but
     * no place here.
     */
    private static final ShareInfo.SHARE_OPENPLATFORM_ID[] DEFAULT_ORDER = {
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAY,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE,
            ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK,
    };

    /**
     * One config object per source; both lists read its getters on each call.
     */
    private final ShareBasicConfigOrange mConfig = new ShareBasicConfigOrange();

    @Override
    public ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getShareChannelIds() {
        // Ids are appended in this if-chain's order, whatever the configured order is.
        ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> ids = new ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID>();
        if (mConfig.isWeixinEnable()) {
            ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN);
        }
        if (mConfig.isWeixinCircle()) {
            ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE);
        }
        if (mConfig.isWeiBoEnable()) {
            ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO);
        }
        if (mConfig.isQqEnable()) {
            ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ);
        }
        if (mConfig.isQqSpaceEnable()) {
            ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE);
        }
        if (mConfig.isDingdingEnable()) {
            ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_DINGDING);
        }
        // The single Alipay flag enables both the Alipay id and the Alipay circle id.
        if (mConfig.isAlipayEnable()) {
            ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAY);
            ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_ALIPAYCIRCLE);
        }
        if (mConfig.isPlanetEnable()) {
            ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_PLANET);
        }
        if (mConfig.isCopylinkEnable()) {
            ids.add(ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_COPYLINK);
        }
        return ids;
    }

    /** A new list on each call; ids the config names that no platform has are skipped. */
    @Override
    public ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> getShareChannelOrder() {
        ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID> order = new ArrayList<ShareInfo.SHARE_OPENPLATFORM_ID>();
        // A null array skips parsing and falls through to DEFAULT_ORDER.
        String[] configOrder = mConfig.getOpenPlatformOrder();
        if (configOrder != null) {
            for (String value : configOrder) {
                ShareInfo.SHARE_OPENPLATFORM_ID id = idOfValue(value.trim());
                // The first occurrence wins. With entries "3", "x", "3", the first "3" is kept if
                // some id has value 3, "x" is logged and skipped, and the second "3" is dropped.
                if (id != null && !order.contains(id)) {
                    order.add(id);
                }
            }
        }
        // The fallback applies only when no entry mapped to an id; a config naming some ids gets
        // just those, and the rest are not added.
        if (order.isEmpty()) {
            for (ShareInfo.SHARE_OPENPLATFORM_ID id : DEFAULT_ORDER) {
                order.add(id);
            }
        }
        return order;
    }

    private static ShareInfo.SHARE_OPENPLATFORM_ID idOfValue(String value) {
        try {
            int number = Integer.parseInt(value);
            for (ShareInfo.SHARE_OPENPLATFORM_ID id : ShareInfo.SHARE_OPENPLATFORM_ID.values()) {
                // Linear scan of every constant by getValue; a number that no constant has returns
                // null with no log line, unlike non-numeric text.
                if (id.getValue() == number) {
                    return id;
                }
            }
        } catch (NumberFormatException e) {
            ShareLogger.logE("openPlatformOrder: not a platform id: " + value);
        }
        return null;
    }
}
