/*
 * Supplies one shared descriptor for the live-room page and builds the tracking entities for taps
 * and events on that page. getInstance returns a single object created by a nested holder class,
 * and getSpmB, getPageName and isActivity return fixed values. Each get...Entity method hands this
 * page, the caller's eventID, fixed strings and the caller's params map to a new UTEntity. Nothing
 * is cached, so every call creates a fresh entity. Most methods pass seven arguments, but the
 * star, ranking-list and "crazy" ones pass six, so UTEntity must have constructors for both
 * counts.
 */
package com.youku.garbeto.baselib.ut.page;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.laifeng.lib.diff.service.ut.UTPage;

import java.util.Map;

public class UTPageLiveRoom extends UTPage {

    /**
     * Holder class for the lazy singleton. The JVM initializes it only when getInstance first
     * touches it, and only once, so every caller gets the same UTPageLiveRoom.
     */
    private static class UTPageInstance {
        private static final UTPageLiveRoom instance = new UTPageLiveRoom();
    }

    /**
     * Reads the holder's field, which triggers the one-time construction on the first call. Later
     * calls return the same object.
     */
    public static UTPageLiveRoom getInstance() {
        return UTPageLiveRoom.UTPageInstance.instance;
    }

    @Override
    public String getSpmB() {
        return "13588222";
    }

    @Override
    public boolean isActivity() {
        // Fixed false. Every page in this package returns false here except the login page, which
        // returns true.
        return false;
    }

    @Override
    public String getPageName() {
        return "page_garbeto_liveroom";
    }

    /**
     * 头部按钮
     * @return
     */
    public UTEntity getHeadButtonEntity(int eventID,Map<String,String> params){
        // The fourth argument is an index string that rises by one per method in the order
        // written: "1" here, up to "18" for the private-chat icon. The fifth argument is the
        // lowercase button name, and the last is the full page-prefixed event name ending in
        // _Click.
        return new UTEntity(this,eventID,"interaction","1","headbutton","page_garbeto_liveroom_HeadButton_Click",params);
    }

    /**
     * 关注按钮
     * @return
     */
    public UTEntity getFollowButtonEntity(int eventID,Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","2","followbutton","page_garbeto_liveroom_FollowButton_Click",params);
    }

    /**
     * 守护
     * @return
     */
    public UTEntity getGuardEntity(int eventID,Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","3","guardentry","page_garbeto_liveroom_GuardEntry_Click",params);
    }

    /**
     * 关闭按钮
     * @return
     */
    public UTEntity getCloseButtonEntity(int eventID,Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","4","closebutton","page_garbeto_liveroom_CloseButton_Click",params);
    }

    /**
     * 星球
     * @return
     */
    public UTEntity getStarFunsButtonEntity(int eventID, Map<String,String> params){
        // Passes six arguments, so it has no lowercase name string between the index "5" and the
        // event name. That selects the shorter UTEntity constructor, unlike its neighbours.
        return new UTEntity(this,eventID,"interaction","5","page_garbeto_liveroom_StarFunsButton_Click",params);
    }

    /**
     * 活动按钮
     * @return
     */
    public UTEntity getActivityButtonEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","6","activitybutton","page_garbeto_liveroom_ActivityButton_Click",params);
    }

    /**
     * pk按钮
     * @return
     */
    public UTEntity getPkButtonEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","7","pkbutton","page_garbeto_liveroom_PkButton_Click",params);
    }

    /**
     * 聊天区
     * @return
     */
    public UTEntity getChatButtonEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","8","chatbutton","page_garbeto_liveroom_ChatButton_Click",params);
    }

    /**
     * 任务入口
     * @return
     */
    public UTEntity getTaskEntryButtonEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","9","taskentrybutton","page_garbeto_liveroom_TaskEntryButton_Click",params);
    }

    /**
     * 礼物ICON
     * @return
     */
    public UTEntity getGiftIconEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","10","gifticon","page_garbeto_liveroom_GiftIcon_Click",params);
    }

    /**
     * 热门礼物
     * @return
     */
    public UTEntity getGiftHotEntity(int eventID, Map<String,String> params){
        // Three gift entities use the indices "11", "12" and "13", one per gift tab. Apart from
        // these strings their arguments are the same.
        return new UTEntity(this,eventID,"interaction","11","gifthot","page_garbeto_liveroom_GiftHot_Click",params);
    }

    /**
     * 奢华礼物
     * @return
     */
    public UTEntity getGiftLuxuryEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","12","giftluxury","page_garbeto_liveroom_GiftLuxury_Click",params);
    }

    /**
     * 贵族礼物
     * @return
     */
    public UTEntity getGiftVipEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","13","giftvip","page_garbeto_liveroom_GiftVip_Click",params);
    }

    /**
     * 背包入口
     * @return
     */
    public UTEntity getBagEntryButtonEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","14","bagentrybutton","page_garbeto_liveroom_BagEntryButton_Click",params);
    }

    /**
     * 充值按钮
     * @return
     */
    public UTEntity getGiftPanelChargeEntity(int eventID, Map<String,String> params){
        // The charge and first-charge entities sit next to each other as "15" and "16" and differ
        // only in their strings.
        return new UTEntity(this,eventID,"interaction","15","giftpanelcharge","page_garbeto_liveroom_GiftPanelCharge_Click",params);
    }

    /**
     * 首充按钮
     * @return
     */
    public UTEntity getGiftPanelFirstChargeEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","16","giftpanelfirstcharge","page_garbeto_liveroom_GiftPanelFirstCharge_Click",params);
    }

    /**
     * 分享icon
     * @return
     */
    public UTEntity getShareIconEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","17","shareicon","page_garbeto_liveroom_ShareIcon_Click",params);
    }

    /**
     * 私聊icon
     * @return
     */
    public UTEntity getPrivateChatIconEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","18","privatechaticon","page_garbeto_liveroom_PrivateChatIcon_Click",params);
    }

    /**
     * 排行榜 曝光
     * @return
     */
    public UTEntity getRankingListExpoesdEntity(int eventID, Map<String,String> params){
        // Six arguments under the "rankinglist" group rather than "interaction". The event name
        // has no _Click suffix, which separates this exposure entity from the click entity below.
        return new UTEntity(this,eventID,"rankinglist","20","page_garbeto_liveroom_RankingList",params);
    }

    public UTEntity getRankingListClickEntity(int eventID, Map<String,String> params){
        // Uses the same group "rankinglist" and index "20" as the exposure method above. Only the
        // final event name, with its _Click suffix, tells the two apart.
        return new UTEntity(this,eventID,"rankinglist","20","page_garbeto_liveroom_RankingList_Click",params);
    }

    /**
     * 送出礼物
     * @return
     */
    public UTEntity getGiftSentEntity(int eventID, Map<String,String> params){
        // Index "21". Its event name is lowercase and has no _Click suffix, unlike the button
        // entities above.
        return new UTEntity(this,eventID,"interaction","21","giftsent","page_garbeto_liveroom_giftsent",params);
    }

    /**
     * 缩放按钮
     * @return
     */
    public UTEntity getScaleScreenEntity(int eventID, Map<String,String> params){
        // Shares index "22" and the name "quitfullscreen" with getScaleScreenClickEntity. The two
        // differ only in the last string.
        return new UTEntity(this,eventID,"interaction","22","quitfullscreen","page_garbeto_liveroom_fquitfullscreen",params);
    }

    /**
     * 缩放按钮点击
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getScaleScreenClickEntity(int eventID,Map<String,String> params){
        // Same first strings as getScaleScreenEntity. The event name ends in _click, so the click
        // can be told apart from the other event.
        return new UTEntity(this,eventID,"interaction","22","quitfullscreen","page_garbeto_liveroom_quitfullscreen_click",params);
    }

    /**
     * useramout
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getUserAmoutEntity(int eventID, Map<String,String> params){
        // Index "23". Indices "24" and "25" follow for the full-screen and chat-sent entities.
        return new UTEntity(this,eventID,"interaction","23","useramout","page_garbeto_liveroom_useramout",params);
    }

    /**
     * 全屏
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getFullScreenEntity(int eventID, Map<String,String> params){
        // The event name here is "fullscreen" with index "24", while the two scale methods above
        // use "quitfullscreen" with "22".
        return new UTEntity(this,eventID,"interaction","24","fullscreen","page_garbeto_liveroom_fullscreen",params);
    }

    /**
     * 聊天
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getChatSentEntity(int eventID, Map<String,String> params){
        return new UTEntity(this,eventID,"interaction","25","chatsent","page_garbeto_liveroom_chatsent",params);
    }

    /**
     * 杀一个按钮
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getCrazyKillEntity(int eventID, Map<String,String> params){
        // The "crazy" entities pass six arguments. Their fourth string is a word such as "kill"
        // rather than a number, and it matches the suffix of the event name.
        return new UTEntity(this,eventID,"crazy","kill","page_garbeto_liveroom_crazy_kill",params);
    }

    /**
     * 杀两个按钮
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getCrazyKill2Entity(int eventID, Map<String,String> params){
        // Same pattern as getCrazyKillEntity, with "kill2" used both as the fourth string and as
        // the event-name suffix.
        return new UTEntity(this,eventID,"crazy","kill2","page_garbeto_liveroom_crazy_kill2",params);
    }

    /**
     * 开奖按钮
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getCrazyBoxEntity(int eventID, Map<String,String> params){
        // Same pattern with "box". Each crazy method differs only in that word.
        return new UTEntity(this,eventID,"crazy","box","page_garbeto_liveroom_crazy_box",params);
    }

    /**
     * 送礼物按钮
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getCrazyGiveEntity(int eventID, Map<String,String> params){
        // Same pattern with "give".
        return new UTEntity(this,eventID,"crazy","give","page_garbeto_liveroom_crazy_give",params);
    }

    /**
     * 道具
     * @param eventID
     * @param params
     * @return
     */
    public UTEntity getCrazyPropEntity(int eventID, Map<String,String> params){
        // Same pattern with "prop". This is the last entity builder on the page.
        return new UTEntity(this,eventID,"crazy","prop","page_garbeto_liveroom_crazy_prop",params);
    }


}
