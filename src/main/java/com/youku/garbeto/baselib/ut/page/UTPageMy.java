/*
 * Supplies one shared descriptor for the "my" page and builds entities for the page's entries.
 * getInstance returns a holder-created singleton. Each builder calls the six-argument UTEntity
 * with this page, eventID, a group word, an index string and a page-prefixed event name. Unlike
 * the live-room page, the group word changes from method to method ("wallet", "share", "config"
 * and so on) and matches the entry. The indices run from "1" to "13", apart from the followed-room
 * builder, which builds its index from a position.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

public class UTPageMy extends UTPage {

    /**
     * Lazy holder. The JVM creates the single UTPageMy on the first getInstance call.
     */
    private static class UTPageInstance{
        private static final UTPageMy instance = new UTPageMy();
    }

    public static UTPageMy getInstance() {
        return UTPageMy.UTPageInstance.instance;
    }

    @Override
    public String getSpmB() {
        return "13587974";
    }

    @Override
    public String getPageName() {
        return "page_garbeto_my";
    }

    @Override
    public boolean isActivity() {
        return false;
    }

    /**
     * 货币钱包
     * @return
     */
    public UTEntity getMyWalletEntity(int eventID, Map<String,String> params){
        // Index "1" under the group "wallet". The following builders each add one to the index and
        // use their own group word.
        return new UTEntity(this,eventID,"wallet","1","page_garbeto_my_MyWalletClick",params);
    }

    /**
     * 分享
     *
     * @return
     */
    public UTEntity getMyShareEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "share", "2", "page_garbeto_my_ShareClick", params);
    }

    /**
     * 设置
     *
     * @return
     */
    public UTEntity getMyConfigEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "config", "3", "page_garbeto_my_ConfigClick", params);
    }

    /**
     * 个人资料
     *
     * @return
     */
    public UTEntity getMyPersonalpageEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "personalpage", "4", "page_garbeto_my_PersonalpageClick", params);
    }

    /**
     * 关注
     *
     * @return
     */
    public UTEntity getMyFollowButttonEntity(int eventID, Map<String, String> params) {
        // Uses the group "follow" with index "5". getMyFollowRoomEntity shares this group but has
        // a position-based index.
        return new UTEntity(this, eventID, "follow", "5", "page_garbeto_my_FollowClick", params);
    }

    /**
     * 关注直播间
     * @return
     */
    public UTEntity getMyFollowRoomEntity(int eventID, Map<String, String> params,int zj_position) {
        // The index is "zj_" followed by the caller's zj_position. For example, 3 gives "zj_3" and
        // -1 gives "zj_-1", so each followed room gets its own index under the "follow" group.
        return new UTEntity(this, eventID, "follow", "zj_"+zj_position, "page_garbeto_my_FollowRoomClick", params);
    }
    /**
     * 粉丝
     *
     * @return
     */
    public UTEntity getMyFansEntity(int eventID, Map<String, String> params) {
        // Index "6" under the group "fans". The event name still contains FollowFans, so it shares
        // a prefix with the follow entries but keeps its own group.
        return new UTEntity(this, eventID, "fans", "6", "page_garbeto_my_FollowFansClick", params);
    }

    /**
     * 等级
     *
     * @return
     */
    public UTEntity getMyLevelEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "level", "7", "page_garbeto_my_LevelClick", params);
    }

    /**
     * 观看历史
     *
     * @return
     */
    public UTEntity getMyHistoryEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "history", "8", "page_garbeto_my_HistoryClick", params);
    }

    /**
     * 充值
     *
     * @return
     */
    public UTEntity getMyRechargeEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "recharge", "9", "page_garbeto_my_RechargeClick", params);
    }

    /**
     * 排行榜
     *
     * @return
     */
    public UTEntity getMyRankingEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "ranking", "10", "page_garbeto_my_RankingClick", params);
    }

    /**
     * 贵族中心
     *
     * @return
     */
    public UTEntity getMyVIPEntity(int eventID, Map<String, String> params) {
        // The group is written "VIP" in uppercase, unlike the lowercase groups of the other
        // builders.
        return new UTEntity(this, eventID, "VIP", "11", "page_garbeto_my_VIPClick", params);
    }

    /**
     * 我的任务
     *
     * @return
     */
    public UTEntity getMyTaskEntity(int eventID, Map<String, String> params) {
        return new UTEntity(this, eventID, "task", "12", "page_garbeto_my_TaskClick", params);
    }

    /**
     * 问题反馈
     *
     * @return
     */
    public UTEntity getMyFeedbackEntity(int eventID, Map<String, String> params) {
        // Index "13", the last in the sequence on this page.
        return new UTEntity(this, eventID, "feedback", "13", "page_garbeto_my_FeedbackClick", params);
    }

}
