/*
 * Supplies the tracking page for the follow list. It is a lazily built singleton UTPage with a
 * fixed page name and spm B that is not an activity, and its one factory builds a list entity for
 * each position.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

/**
 * 关注页
 */
public class UTPageAttention extends UTPage {

    /**
     * The holder is loaded on the first getInstance call, creating the instance once.
     */
    private static class UTPageInstance {
        private final static UTPageAttention instance = new UTPageAttention();
    }

    public static UTPageAttention getInstance() {
        return UTPageAttention.UTPageInstance.instance;
    }

    /**
     * The spm B here is a numeric string, unlike the word-based values returned by the room pages.
     */
    @Override
    public String getSpmB() {
        return "13587962";
    }

    @Override
    public String getPageName() {
        return "page_garbeto_followactivity";
    }

    @Override
    public boolean isActivity() {
        return false;
    }

    /**
     * The position becomes zj_<position>. Position 3 gives zj_3 and
     * page_garbeto_followactivity_list_zj_3. It is not range-checked, so -1 gives zj_-1.
     */
    public UTEntity getPageAttentionEntity(int eventId, Map<String, String> args, int position) {
        return new UTEntity(this, eventId, "list", "zj_"+position,
                "page_garbeto_followactivity" + "_list_" + "zj_"+position, args);
    }
}
