/*
 * Analytics hooks for the app's screens, grouped into nested static classes, one per page or
 * feature, which UI code calls on lifecycle changes and clicks. Six hooks send a hit through the
 * private pvEventSdk to the UTAnalytics default tracker: the pv_onPause methods of SDK_SQUARE, its
 * three tab classes, SDK_LIVE_HOUSE and SDK_LIVE_ROOM. LIVE_ROOM_PLAYER's map-taking playStart and
 * playStop send through UTAgent.utCustomEvent. Most other hooks assemble a local map of an spm
 * string and event fields. PLAYER.playStart stores a start time on the UTSdkTools instance that
 * PLAYER.playStop reads, so a stop must follow its start.
 */
package com.youku.garbeto.baselib.appmonitor.ut;

import com.youku.laifeng.baselib.appmonitor.ut.UTSdkTools;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts only as a namespace. Every member is a nested static class or the private pvEventSdk, so
 * callers reach a hook as UTManager.PAGE.method without creating an instance. Every field anywhere
 * below is a static final constant, so calls from different threads share no mutable state here
 * except the start time PLAYER writes on UTSdkTools.
 */
public class UTManager {

    /**
     * In each of the SDK page classes, pv_onPause passes the page name as a literal equal to the
     * class's PAGE_NAME instead of reading the constant. A rename must therefore change both
     * strings, or hits and constant drift apart.
     */
    public static class SDK_SQUARE_NEW {
        private static final String PAGE_NAME = "page_laifengsquarenew";

        public static void pv_onResume(Activity activity) {
        }

        /**
         * Sends one hit through pvEventSdk with event id 2001 and this page's spm, which ends up
         * under the spm_cnt key. arg1 to arg3 are null, so that one-entry map is the hit's only
         * extra data.
         */
        public static void pv_onPause(Activity activity) {
            pvEventSdk("page_laifengsquarenew", 2001, "a2h0m.8245880", null, null, null);
        }

        public static void newTabBannerClick(String object_num, String object_id) {
        }

        public static void newTabRoomClick(String object_num) {
        }
    }

    /**
     * Same layout as SDK_SQUARE_NEW. Only the page name and the spm passed by pv_onPause differ,
     * and those two values are what tell the square tabs' hits apart.
     */
    public static class SDK_SQUARE_SHOW {
        private static final String PAGE_NAME = "page_laifengsquareshow";

        public static void pv_onResume(Activity activity) {
        }

        public static void pv_onPause(Activity activity) {
            // Event id 2001 is shared by every pvEventSdk call in this class tree. A consumer
            // separates pages by the page argument and the spm_cnt value, not by the id.
            pvEventSdk("page_laifengsquareshow", 2001, "a2h0m.8245878", null, null, null);
        }

        public static void showTabBannerClick(String object_type, String object_id) {
        }

        public static void showTabRoomClick(String object_num) {
        }
    }

    /**
     * Third square tab class, built like the other two. Its pv_onPause spm ends in 8250868, where
     * the new and show tabs use 8245880 and 8245878.
     */
    public static class SDK_SQUARE_RECOMMEND {
        private static final String PAGE_NAME = "page_laifengsquarerecommend";

        public static void pv_onResume(Activity activity) {
        }

        public static void pv_onPause(Activity activity) {
            // Same call shape as the other tabs: page literal, event id 2001, the tab's spm, and
            // three null args.
            pvEventSdk("page_laifengsquarerecommend", 2001, "a2h0m.8250868", null, null, null);
        }

        public static void recommendTabBannerClick(String object_type, String object_id) {
        }

        public static void recommendTabRoomClick(String object_num) {
        }
    }

    /**
     * Hooks for the page named by PAGE_NAME. As in the square classes, pv_onPause is the only
     * method with a body, and it repeats PAGE_NAME as a literal.
     */
    public static class SDK_LIVE_HOUSE {

        private static final String PAGE_NAME = "page_laifenglivehouseroom";

        public static void pv_onResume(Activity activity) {
        }

        public static void pv_onPause(Activity activity) {
            // Sends the page hit for this page with spm a2h0m.8245874 under spm_cnt and no
            // free-form args.
            pvEventSdk("page_laifenglivehouseroom", 2001, "a2h0m.8245874", null, null, null);
        }

        public static void laifenglivehouseroomFollowButtonClick(String uid, String tuid, String roomId) {
        }

        public static void laifenglivehouseroomShopButtonClick(String uid, String roomId) {
        }

        public static void laifenglivehouseroomReviewButtonClick(String uid, String roomId) {
        }

        public static void laifenglivehouseroomClearScreenClick(String uid, String roomId) {
        }

        public static void laifenglivehouseroomThumbsUpButtonClick(String uid, String roomId) {
        }

        public static void laifenglivehouseroomInteractionBoardClick(String uid, String roomId) {
        }

        public static void laifenglivehouseroomCloseButtonClick(String uid, String roomId) {
        }
    }

    /**
     * SDK page class whose spm a2h0m.8228977 reappears as the prefix that SPLASHCREEN's room click
     * hooks choose when LFBaseWidget.isSdk is true.
     */
    public static class SDK_LIVE_ROOM {
        private static final String PAGE_NAME = "page_laifengsdkforshow";

        public static void pv_onResume(Activity activity) {
        }

        public static void pv_onPause(Activity activity) {
            // Page hit with spm a2h0m.8228977. The SDK branches in SPLASHCREEN build their click
            // spms on this same prefix.
            pvEventSdk("page_laifengsdkforshow", 2001, "a2h0m.8228977", null, null, null);
        }

        public static void laifengsdkforshowGiftClick(String uid, String roomId) {
        }

        public static void laifengsdkforshowShopButtonClick(String uid, String roomId) {
        }

        public static void laifengsdkforshowReviewButtonClick(String uid, String roomId) {
            // Writes a fixed info line through MyLog under the tag "UTManager" and builds no
            // parameters. Nothing reaches the analytics tracker from this hook.
            MyLog.i("UTManager","LFBaseWidget version = 1.3.6.4");
        }

        public static void laifengsdkforshowThumbsUpButtonClick(String uid, String roomId) {
        }

        public static void laifengsdkforshowCloseButtonClick(String uid, String roomId) {
        }

        public static void laifengsdkforshowFollowButtonClick(String uid, String tuid, String roomId) {
        }
    }

    /**
     * Parent page of the three square tabs above. Its pv_onPause follows the same pattern with spm
     * a2h0m.8238147.
     */
    public static class SDK_SQUARE {
        private static final String PAGE_NAME = "page_laifengsquare";

        public static void pv_onResume(Activity activity) {
        }

        public static void pv_onPause(Activity activity) {
            // Sends the square page hit. Each tab class sends its own hit with its own page name,
            // so this call does not cover the tabs.
            pvEventSdk("page_laifengsquare", 2001, "a2h0m.8238147", null, null, null);
        }

        public static void laifengsquareRecommendTabClick() {
        }

        public static void laifengsquareLiveButtonClick() {
        }

        public static void laifengsquareShowTabClick() {
        }

        public static void laifengsquareLivehouseTabClick() {
        }

        public static void laifengsquareNewTabClick() {
        }

        public static void laifengsquareFollowEntryClick() {
        }
    }

    /**
     * Hooks for topic screens. The hooks that take a value add it only when it is non-empty, and
     * playStart chooses its spm_url prefix from LFBaseWidget.isSdk.
     */
    public static class TOPIC{

        public static final String PAGE_NAME = "page_laifengnotification";
        public TOPIC() {
        }
        public static void page_laifengtopicchoic_click(){

        }
        public static void page_laifengalltopic_detail_click(){

        }
        public static void page_laifengalltopic_SV_click(){

        }
        public static void page_home_item_1_click(){

        }
        public static void page_home_item_2_click(){

        }
        public static void page_home_item_3_click(){

        }
        public static void page_laifenglivetopicdetail_click(String TOPIC_ID){
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2k.8878324.JoinButton.8633");
            // TextUtils.isEmpty is true for both null and "", so topic_id is added only for a real
            // value. A null TOPIC_ID leaves the map with just spm; "42" gives spm plus topic_id
            // "42".
            if(!TextUtils.isEmpty(TOPIC_ID)){
                args.put("topic_id",TOPIC_ID);
            }
        }
        public static void page_topic_detail_activity_click(){

        }
        public static void page_topic_detail_hot_click(){

        }
        public static void page_topic_detail_new_click(){

        }
        public static void page_topic_detail_hot_video_click(){

        }
        public static void page_choice_pv_onResume(Activity activity){

        }
        public static void page_choice_pv_onPause(Activity activity){

        }
        public static void page_topic_detail_new_video_click(){

        }

        public static void page_laifengalltopic_onResume(Activity activity){

        }
        public static void page_laifengalltopic_onPause(Activity activity){

        }
        public static void page_laifengtopicdetail_onResume(Activity activity){

        }
        public static void page_laifengtopicdetail_onPause(Activity activity){

        }
        public static void page_laifenglivetopicdetail_onResume(Activity activity){

        }
        public static void page_laifenglivetopicdetail_onPause(Activity activity){

        }

        public static void page_laifenglivetopicdetail_item_click(String OUTARGS){
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2k.8878324.4785797.8632");
            // Same emptiness test as the topic detail click. An empty or null OUTARGS leaves only
            // the spm entry, so anything reading this map must treat outArgs as optional.
            if(!TextUtils.isEmpty(OUTARGS)){
                args.put("outArgs",OUTARGS);
            }
        }
        /**
         * Assembles the fields of a live play start. live_type "4", video_format "2" and the value
         * under play_type are fixed for every call. screen_id and view are stored as passed, null
         * included, because HashMap accepts null values.
         */
        public static void playStart(String live_id,String session_id,String screen_id,String view) {
            Map<String, String> args = new HashMap();
            // When LFBaseWidget.isSdk is true the spm_url is a2h0m.8292485, otherwise
            // a2h29.8292485. Only the A segment changes between the two.
            if(LFBaseWidget.isSdk){
                args.put("spm_url","a2h0m.8292485");
            } else {
                args.put("spm_url","a2h29.8292485");
            }
            args.put("live_type", "4");
            args.put("screen_id", screen_id);
            args.put("view",view);
            args.put("video_format", "2");
            args.put("isFeeView\u00a0", "0");
            args.put("categoryName\u00a0", "");
            args.put("categoryId\u00a0", "");
            args.put("play_type\u00a0", "直播");
        }
    }

    public static class AnchorImpression{
        public static final String PAGE_NAME = "page_laifenganchortag";
        public AnchorImpression() {
        }
        /**
         * Builds a single spm entry. The click carries no tag value, so events from different tags
         * share one map.
         */
        public static void page_impression_tag_click(){
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2k.11069297.click.tagclick");
        }
        public static void page_impression_pv_onResume(Activity activity){

        }
        public static void page_impression_pv_onPause(Activity activity){

        }

    }

    public static class MYATTENTION {
        private static final String PAGE_NAME = "page_laifengmyattention";
        public MYATTENTION() {
        }
        public static void laifengmyattention_headclick(){

        }
        public static void pv_onResume(Activity activity){

        }
        public static void pv_onPause(Activity activity){

        }

    }

    public static class ATTENTIONRECOMMEND {

        private static final String PAGE_NAME = "page_laifengattentionrecommend";
        public ATTENTIONRECOMMEND() {
        }

        /**
         * Single fixed spm entry. The hook takes no arguments, so every call yields an identical
         * map.
         */
        public static void click_attRecommend(){
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2k.8949191.4978937.xuanfutubiao");
        }

    }

    public static class NOTIFICATION {
        private static final String PAGE_NAME = "page_laifengnotification";
        public NOTIFICATION() {
        }
        public static void pv_onResume(Activity activity){

        }
        public static void pv_onPause(Activity activity){

        }
    }

    public static class SEARCH_RESULT {
        private static final String PAGE_NAME = "page_laifengsearchresult";
        public SEARCH_RESULT() {
        }
        public static void pv_onResume(Activity activity) {

        }

        public static void pv_onPause(Activity activity) {

        }
    }


    public static class SEARCH {

        private static final String PAGE_NAME = "page_laifengsearch";
        public SEARCH() {
        }
        public static void pv_onResume(Activity activity) {

        }

        public static void pv_onPause(Activity activity) {

        }

    }


    public static class RECHARGE {
        private static final String PAGE_NAME = "page_laifengrecharge";
        public RECHARGE() {
        }

        public static void pv_onResume(Activity activity) {

        }

        public static void pv_onPause(Activity activity) {

        }

        /**
         * Both amount hooks store the money string as given, null included. Their spm values
         * differ only in the last segment, so that segment alone tells a pick from a confirm.
         */
        public static void page_laifengrecharge_moneyclick(String money){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.10423398.page_laifengrecharge_moneyclick");
            args.put("money",money);
        }

        public static void page_laifengrecharge_makesureclick(String money){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.10423398.page_laifengrecharge_makesureclick");
            args.put("money",money);
        }

        /**
         * Overload of the confirm click that adds mTradeID under "orderId" and fromVideochat under
         * "from". Its spm equals the one-argument form's, so the two confirm events differ only by
         * these two keys.
         */
        public static void page_laifengrecharge_makesureclick(String money,String mTradeID,String fromVideochat){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.10423398.page_laifengrecharge_makesureclick");
            args.put("money",money);
            args.put("orderId",mTradeID);
            args.put("from",fromVideochat);
        }

    }


    public static class GUARDLIST {

        private static final String PAGE_NAME = "page_laifengperguardlist";
        public GUARDLIST() {
        }

        public static void pv_onResume(Activity activity) {

        }

        public static void pv_onPause(Activity activity) {

        }

        /**
         * Single fixed spm under the a2h29 prefix that the live room hooks also use.
         */
        public static void page_laifengperguardlistButtonClick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.10423142.lnteraction.guardlistbutton");
        }

    }

    public static class LOGIN_DIALOG {

        private static final String PAGE_NAME = "page_laifenglogin_popup";
        public LOGIN_DIALOG() {
        }

        public static void pv_show(Activity activity,String fromPage) {

        }

        public static void pv_dismiss(Activity activity,String fromPage) {

        }

        /**
         * The login popup hooks each build one spm under the shared a2h2k.9433330.6603810 prefix.
         * Only the final segment names the button.
         */
        public static void page_laifenglogin_popup_login(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.9433330.6603810.page_laifenglogin_popup_login-register");
        }

        public static void page_laifenglogin_popup_qq(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.9433330.6603810.page_laifenglogin_popup_qq");
        }

        public static void page_laifenglogin_popup_weixin(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.9433330.6603810.page_laifenglogin_popup_weixin");
        }

        public static void page_laifenglogin_popup_weibo(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.9433330.6603810.page_laifenglogin_popup_weibo");
        }

        /**
         * fromPage is stored under "from_page" as passed. The failure hook below builds the same
         * map apart from the spm's last segment.
         */
        public static void page_laifenglogin_popup_Loginsuccessful(String fromPage,String loginPlatform){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.9433330.6603810.page_laifenglogin_popup_Loginsuccessful");
            args.put("from_page",fromPage);
        }

        public static void page_laifenglogin_popup_Loginfailed(String fromPage,String loginPlatform){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.9433330.6603810.page_laifenglogin_popup_Loginfailed");
            args.put("from_page",fromPage);
        }

        public static void page_laifenglogin_popup_close(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.9433330.6603810.page_laifenglogin_popup_close");
        }


    }







    public static class LOGIN{

        private static final String PAGE_NAME = "page_laifenglogin";
        public LOGIN() {
        }

        public static void pv_onResume(Activity activity) {

        }

        public static void pv_onPause(Activity activity) {

        }

        /**
         * Each LOGIN hook reads Utils.getDataChannel() at call time, so channelId reflects the
         * channel at the moment of the click. The hooks differ only in the final spm segment, from
         * 7928 to 7932 and 9010 to 9011.
         */
        public static void page_laifenglogin_login(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8622677.4001250.7931");
            args.put("channelId",Utils.getDataChannel());
        }

        public static void page_laifenglogin_register(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8622677.4001250.7932");
            args.put("channelId",Utils.getDataChannel());
        }

        public static void page_laifenglogin_qq(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8622677.4001250.7929");
            args.put("channelId",Utils.getDataChannel());
        }

        public static void page_laifenglogin_weixin(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8622677.4001250.7928");
            args.put("channelId",Utils.getDataChannel());
        }

        public static void page_laifenglogin_weibo(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8622677.4001250.7930");
            args.put("channelId",Utils.getDataChannel());
        }

        public static void page_laifenglogin_login_success(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8622677.4001250.9010");
            args.put("channelId",Utils.getDataChannel());
        }

        public static void page_laifenglogin_login_fail(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8622677.4001250.9011");
            args.put("channelId",Utils.getDataChannel());
        }

    }

    /**
     * Holds two pairs of play start and stop hooks. The pair that takes argsInput sends through
     * UTAgent.utCustomEvent with event ids 12002 and 12003. The pair without it builds a smaller
     * map that keys the room as live_id.
     */
    public static class LIVE_ROOM_PLAYER{
        public LIVE_ROOM_PLAYER() {
        }

        public static void playStart(String live_id,String session_id,String screen_id,String view,String topicId,String outArgs,Map<String, String> argsInput){
            // pageName comes from the caller map's "pageName" entry. It falls back to "" when the
            // map is null or the entry is null or empty. For example, {"pageName": "room"} gives
            // "room", and an empty map gives "".
            String pageName = null;
            if(argsInput != null){
                pageName = argsInput.get("pageName");
            }
            if (TextUtils.isEmpty(pageName)) {
                pageName = "";
            }
            // live_id fills ARG1 and is also stored as roomid, and session_id fills ARG2. A start
            // has no elapsed time, so ARG3 stays null.
            String ARG1 = live_id;
            String ARG2 = session_id;
            String ARG3 = null;
            Map<String, String> args = new HashMap();
            args.put("live_type", "4");
            args.put("screen_id", screen_id);
            args.put("view",view);
            args.put("video_format", "2");
            args.put("isFeeView\u00a0", "0");
            args.put("topic_id", topicId);
            args.put("outArgs", outArgs);
            args.put("roomid", live_id);
            args.put("type", "begin");
            args.put("isp2p","cdn");
            // cpsPid and guid are read from LFBaseWidget.getPid() and Utils.getGUID() on each
            // call, so they reflect the state at play start.
            args.put("cpsPid",LFBaseWidget.getPid());
            args.put("video_ctype", "UGC");
            args.put("play_decoding","1");
            args.put("package", "com.youku.GarbeTo");
            args.put("playsdk_version", "");
            args.put("guid",Utils.getGUID());
            args.put("spm-cnt","a2ha4.13588222");
            // Caller entries are copied last, so any key shared with the defaults wins. {"type":
            // "resume", "pageName": "p"} replaces type with "resume", and pageName itself also
            // lands in the map as an ordinary field.
            if(argsInput != null){
                args.putAll(argsInput);
            }

            // Sends the start with event id 12002 under the resolved pageName. playStop sends the
            // same field set under 12003, with type "end" and an ARG3.
            com.youku.garbeto.baselib.appmonitor.ut.UTAgent.utCustomEvent(pageName, 12002, ARG1, ARG2, ARG3, args);
        }

        public static void playStop(String live_id,String session_id,String screen_id,String view,String duration,String topicId,String outArgs,Map<String, String> argsInput){
            String pageName = null;
            if(argsInput != null){
                pageName = argsInput.get("pageName");
            }
            if (TextUtils.isEmpty(pageName)) {
                pageName = "";
            }
            String ARG1 = live_id;
            String ARG2 = session_id;
            // ARG3 carries whatever UTSdkTools.getDiffTimeMillis makes of the duration string. It
            // is the only ARG slot that differs from playStart.
            String ARG3 = UTSdkTools.getDiffTimeMillis(duration);
            Map<String, String> args = new HashMap();
            args.put("live_type", "4");
            args.put("screen_id", screen_id);
            args.put("view",view);
            args.put("video_format", "2");
            args.put("isFeeView\u00a0", "0");
            args.put("topic_id", topicId);
            args.put("outArgs", outArgs);
            args.put("roomid", live_id);
            // Apart from type and ARG3, the defaults match playStart's, so start and stop for one
            // room can be paired by roomid, screen_id and ARG2.
            args.put("type", "end");
            args.put("isp2p","cdn");
            args.put("cpsPid",LFBaseWidget.getPid());
            args.put("video_ctype", "UGC");
            args.put("play_decoding","1");
            args.put("package", "com.youku.GarbeTo");
            args.put("playsdk_version", "");
            args.put("guid",Utils.getGUID());
            args.put("spm-cnt","a2ha4.13588222");
            if(argsInput != null){
                args.putAll(argsInput);
            }

            // Same path as playStart, with event id 12003. putAll again lets the caller's map
            // replace type or any other default before the send.
            com.youku.garbeto.baselib.appmonitor.ut.UTAgent.utCustomEvent(pageName, 12003, ARG1, ARG2, ARG3, args);
        }

        /**
         * These overloads fix spm_url to the a2h29 value regardless of LFBaseWidget.isSdk. They
         * store the room under live_id, where the map-taking pair uses roomid.
         */
        public static void playStart(String live_id,String session_id,String screen_id,String view,String topicId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm_url","a2h29.8292485");
            args.put("live_type", "4");
            args.put("screen_id", screen_id);
            args.put("view",view);
            args.put("video_format", "2");
            args.put("isFeeView\u00a0", "0");
            args.put("topic_id", topicId);
            args.put("outArgs", outArgs);
            args.put("live_id", live_id);
        }

        /**
         * Mirrors the start overload's keys. Its map has no type field, so start and stop maps
         * from this pair hold the same keys.
         */
        public static void playStop(String live_id,String session_id,String screen_id,String view,String duration,String topicId,String outArgs) {
            UTSdkTools.getDiffTimeMillis(duration);
            Map<String, String> args = new HashMap();
            args.put("spm_url","a2h29.8292485");
            args.put("live_type", "4");
            args.put("screen_id", screen_id);
            args.put("view",view);
            args.put("video_format", "2");
            args.put("isFeeView\u00a0", "0");
            args.put("topic_id", topicId);
            args.put("outArgs", outArgs);
            args.put("live_id", live_id);
        }
    }

    /**
     * Each Anchor value names a source screen, and its SPM_* constant becomes spm_url on play
     * events. SPM_PERSONAL equals PERSONAL.SPM_CNT and SPM_MY is the prefix of MY's spm values.
     */
    public static class PLAYER {
        public static final String SPM_DETAIL = "a2h2o.8303066.2961616";

        public static final String PAGE_NAME_DETAIL = "page_laifengvideo";

        public static final String SPM_PERSONAL = "a2h2k.8319791";

        public static final String PAGE_NAME_PERSONAL = "page_laifengpersonal";

        public static final String SPM_ATTENTION = "a2h2k.8296273";

        public static final String PAGE_NAME_ATTENTION = "page_laifengattention";

        public static final String SPM_MY = "a2h2k.8328770";

        public static final String PAGE_NAME_MY = "page_laifengmy";

        public PLAYER() {
        }

        /**
         * playStart and playStop pick an SPM_* string per constant through if-else chains. A new
         * constant needs a branch in both methods, or it falls through to an empty spm_url.
         */
        public enum Anchor {
            ATTENTION,
            PERSONAL,
            MY,
            DETAIL
        }

        public static void playStart(Anchor anchor, String vid, String playsid, String antiTheftChainUrl, String bid, String play_codes, String scm) {
            // spm_url starts as "", so a null anchor matches no branch and leaves it empty. The
            // comparisons use ==, so a null anchor throws nothing.
            String spm_url = "";
            Map<String, String> args = new HashMap();
            if (anchor == Anchor.ATTENTION) {
                spm_url = SPM_ATTENTION;
            } else if (anchor == Anchor.PERSONAL) {
                spm_url = SPM_PERSONAL;
            } else if (anchor == Anchor.MY) {
                spm_url = SPM_MY;
            } else if (anchor == Anchor.DETAIL) {
                spm_url = SPM_DETAIL;
            }
            args.put("pid", "PLACEHOLDER_PID");
            args.put("spm_url", spm_url);
            args.put("package", "com.youku.crazytogether");
            args.put("play_types", "net");
            args.put("video_ctype", "UGC");
            args.put("type", "begin");
            args.put("video_format", "2");
            args.put("play_decoding", "1");
            args.put("bid", bid);
            // The parameters derived from antiTheftChainUrl are merged after bid, so any key they
            // share with earlier entries replaces it. play_codes and scm are written afterwards
            // and win over matching keys from that merge.
            args.putAll(UTSdkTools.getInstance().getAntiTheftChainParams(antiTheftChainUrl));
            args.put("play_codes", play_codes);
            args.put("scm", scm);
            // The start time is stored on the shared UTSdkTools instance before it is formatted.
            // playStop then computes elapsed time from it and repeats the same startplaytime. A
            // second playStart before a stop overwrites the stored value.
            UTSdkTools.getInstance().mPlayStartTimeMillis = System.currentTimeMillis();
            // Dividing by 1000.0 gives seconds as a double, and String.valueOf uses E notation at
            // 10^7 and above. For example, 1234567890123 ms becomes "1.234567890123E9", not
            // "1234567890.123".
            args.put("startplaytime", String.valueOf(UTSdkTools.getInstance().mPlayStartTimeMillis / 1000.0));
        }

        public static void playStop(Anchor anchor, String vid, String playsid, String antiTheftChainUrl, @Deprecated String duration, String bid, String play_codes) {
            String spm_url = "";
            // Elapsed time comes from the stored start, not from the deprecated duration argument.
            // A start stored at 1000 ms and a stop at 4500 ms give a diff of 3500.0.
            double diff = System.currentTimeMillis() - UTSdkTools.getInstance().mPlayStartTimeMillis;
            UTSdkTools.getDiffTimeMillis(diff);
            Map<String, String> args = new HashMap();
            if (anchor == Anchor.ATTENTION) {
                spm_url = SPM_ATTENTION;
            } else if (anchor == Anchor.PERSONAL) {
                spm_url = SPM_PERSONAL;
            } else if (anchor == Anchor.MY) {
                spm_url = SPM_MY;
            } else if (anchor == Anchor.DETAIL) {
                spm_url = SPM_DETAIL;
            }
            args.put("pid", "PLACEHOLDER_PID");
            args.put("spm_url", spm_url);
            args.put("package", "com.youku.crazytogether");
            args.put("play_types", "net");
            args.put("video_ctype", "UGC");
            args.put("type", "end");
            args.put("video_format", "2");
            args.put("play_decoding", "1");
            args.put("play_codes", play_codes);
            // A stop always reports complete "1" and is_initial "0", whatever the caller passed.
            args.put("complete", "1");
            args.put("is_initial", "0");
            args.put("bid", bid);
            // Unlike in playStart, play_codes is written before this merge, so an anti-theft key
            // named play_codes would replace it. bid is written just before and is exposed the
            // same way.
            args.putAll(UTSdkTools.getInstance().getAntiTheftChainParams(antiTheftChainUrl));
            // Recomputed from the same stored millisecond value, so startplaytime equals the
            // string the matching playStart produced. end_play_time uses the same seconds format,
            // E notation included.
            double startplaytime = UTSdkTools.getInstance().mPlayStartTimeMillis / 1000.0;
            args.put("startplaytime", String.valueOf(startplaytime));
            args.put("end_play_time", String.valueOf(System.currentTimeMillis() / 1000.0));
        }
    }


    /**
     * Release-screen hooks. The click adds each field only when it is non-empty, while the upload
     * hooks store every value as passed and stamp the time.
     */
    public static class VIDEO_RELEASE {
        private static final String PAGE_NAME = "page_laifengvideo_release";
        public VIDEO_RELEASE() {
        }
        public static void pv_onResume(Activity activity){

        }
        public static void pv_onPause(Activity activity){

        }
        /**
         * Absence marks missing data here, not an empty value. music_id "7" with every other
         * argument null gives a map of spm and music_id only. topicId keeps its camel-case key.
         */
        public static void page_laifengvideo_releaseClick(String music_id, String vid, String bid, String longitude, String latitude, String topicId, String topicName){
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2o.8329688.3072239.7450");
            if(!TextUtils.isEmpty(music_id)){
                args.put("music_id",music_id);
            }
            if(!TextUtils.isEmpty(vid)){
                args.put("vid",vid);
            }
            if(!TextUtils.isEmpty(bid)){
                args.put("bid",bid);
            }
            if(!TextUtils.isEmpty(longitude)){
                args.put("longitude",longitude);
            }
            if(!TextUtils.isEmpty(latitude)){
                args.put("latitude",latitude);
            }
            if(!TextUtils.isEmpty(topicId)){
                args.put("topicId",topicId);
            }
            if(!TextUtils.isEmpty(topicName)){
                args.put("topicName",topicName);
            }
        }

        /**
         * The upload hooks write spm_url rather than spm. cur_timestamp is the raw millisecond
         * count as a long string, so it never takes the E notation PLAYER's seconds do.
         */
        public static void page_laifengvideo_release_upload_fail(String vid,String error_code,String fail_url,String err_msg){
            Map<String, String> args = new HashMap();
            args.put("spm_url","a2h2o.8329688.3072239.7450");
            args.put("vid", vid);
            args.put("error_code", error_code);
            args.put("fail_url", fail_url);
            args.put("err_msg", err_msg);
            args.put("cur_timestamp", String.valueOf(System.currentTimeMillis()));
        }

        /**
         * The perseent argument goes under the key "persent" and the message under "errMsg". Both
         * are stored even when null.
         */
        public static void page_laifengvideo_release_upload_clientFail(String vid,String perseent,String errMsg){
            Map<String, String> args = new HashMap();
            args.put("spm_url","a2h2o.8329688.3072239.7451");
            args.put("vid", vid);
            args.put("persent", perseent);
            args.put("errMsg", errMsg);
            args.put("cur_timestamp", String.valueOf(System.currentTimeMillis()));
        }

        /**
         * Stores the request id, host id, raw message and status code as passed, next to the vid.
         * The spm's last segment, 7450 to 7453, separates the four upload hooks.
         */
        public static void page_laifengvideo_release_upload_serverFail(String vid,String errorCode,String perseent,String reqId,String hostId,String rawMsg,String statusCode){
            Map<String, String> args = new HashMap();
            args.put("spm_url","a2h2o.8329688.3072239.7452");
            args.put("vid", vid);
            args.put("errorcode", errorCode);
            args.put("persent", perseent);
            args.put("reqId", reqId);
            args.put("hostId", hostId);
            args.put("rawMsg", rawMsg);
            args.put("statusCode", statusCode);
            args.put("cur_timestamp", String.valueOf(System.currentTimeMillis()));
        }

        /**
         * Cancel carries only vid, persent and the millisecond stamp, under segment 7453.
         */
        public static void page_laifengvideo_release_upload_cancle(String vid,String perseent){
            Map<String, String> args = new HashMap();
            args.put("spm_url","a2h2o.8329688.3072239.7453");
            args.put("vid", vid);
            args.put("persent", perseent);
            args.put("cur_timestamp", String.valueOf(System.currentTimeMillis()));
        }
    }

    public static class MUSIC_CHOOSE {
        private static final String PAGE_NAME = "page_laifengmusic_choose";
        public MUSIC_CHOOSE() {
        }
        public static void pv_onResume(Activity activity){

        }
        public static void pv_onPause(Activity activity){

        }
        /**
         * music_id is added only when non-empty, as in the release click. A null id leaves just
         * the spm.
         */
        public static void page_laifengvideo_musicClick(String music_id){
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2o.8496292.3657800.7745");
            if(!TextUtils.isEmpty(music_id)){
                args.put("music_id",music_id);
            }
        }
    }


    public static class MUSIC_BY {
        private static final String PAGE_NAME = "page_laifengbymusic_by";
        public MUSIC_BY() {
        }
        public static void pv_onResume(Activity activity){

        }
        public static void pv_onPause(Activity activity){

        }
        /**
         * Same optional rule for music_category_id under this page's own spm.
         */
        public static void page_laifengvideo_bymusicClick(String music_category_id){
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2o.8496115.3657158.7744");
            if(!TextUtils.isEmpty(music_category_id)){
                args.put("music_category_id",music_category_id);
            }
        }

    }


    public static class MUSIC_READY {
        private static final String PAGE_NAME = "page_laifengvideo_ready";
        public MUSIC_READY() {
        }
        public static void pv_onResume(Activity activity){

        }
        public static void pv_onPause(Activity activity){

        }
        /**
         * Same optional music_id rule as MUSIC_CHOOSE, under a different spm, so the two pages'
         * music picks stay distinct.
         */
        public static void page_laifengvideo_readymusicClick(String music_id){
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2o.8496361.3657950.7747");
            if(!TextUtils.isEmpty(music_id)){
                args.put("music_id",music_id);
            }
        }

    }

    public static class RECORD {
        private static final String PAGE_NAME = "page_laifengrecord";

        public RECORD() {
        }
        public static void page_laifengmy_recordclick(){

        }
    }

    public static class VIDEO {
        public static final String SPM_CNT = "a2h2o.8303066";
        public static final String PAGE_NAME = "page_laifengvideo";
        public VIDEO() {
        }
        public static void pv_onResume(Activity activity){

        }
        public static void pv_onPause(Activity activity){

        }
        public static void page_laifengvideo_commentClick(String vid, String bid, String scm){

        }
        public static void page_laifengvideo_likeClick(String vid, String bid, String scm){

        }
        public static void page_laifengvideo_shareClick(String vid, String bid, String scm){

        }
        public static void page_laifengvideo_sponsorClick(String vid, String bid, String scm){

        }
        public static void page_laifengvideo_doubleClickLike(){

        }
        public static void page_laifengvideo_commentIconClick(){

        }
        public static void page_laifengvideo_quickCommentClick(){

        }
        public static void page_laifengvideo_commentViewClick(){

        }
        public static void page_laifengvideo_avatarClick(){

        }
        public static void page_laifengvideo_nameClick(){

        }
        public static void page_laifengvideo_followClick(){

        }
    }

    public static class HOME_VIDEO {
        public static final String SPM_CNT = "a2h2k.8329397";
        public static final String PAGE_NAME = "page_laifenghome_video";

        public HOME_VIDEO() {
        }
        public static void pv_onResume(Activity activity){

        }
        public static void pv_onPause(Activity activity){

        }
        /**
         * scm is optional: added only when non-empty, so a null scm gives a map holding just the
         * spm.
         */
        public static void page_laifenghome_video_pageclick(String scm){
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2k.8329397.3084158.7457");
            if(!TextUtils.isEmpty(scm)){
                args.put("scm",scm);
            }

        }

        public static void page_laifenghome_video_pageview(){

        }

        public static void page_laifenghome_video_get(String uid, String vids, String bid, String pageNum, String feedtype, String scm){

        }
        public static void page_laifenghome_video_show(String uid, String vids, String bid, String pageNum, String feedtype, String scm){

        }

    }


    public static class MY {
        private static final String PAGE_NAME = "page_laifengmy";

        public MY() {
        }
        public static void pv_onResume(Activity activity){

        }
        public static void pv_onPause(Activity activity){

        }
        public static void laifengmy_shareclick(){

        }
        public static void laifengmy_signclick(){

        }
        public static void laifengmy_settingclick(){

        }
        public static void laifengmy_mywalletclick(){

        }
        public static void laifengmy_myrankclick(){

        }
        public static void laifengmy_fansclick(){

        }
        public static void laifengmy_homepageclick(){

        }
        public static void laifengmy_updatesclick(){

        }
        public static void laifengmy_updatesliebiaoclick(){

        }
        public static void laifengmy_updateswanggeclick(){

        }
        public static void laifengmy_myfollowclick(){

        }
        public static void laifengmy_myfansclick(){

        }
        public static void laifengmy_mybrowseclick(){

        }

        public static void page_laifengmy_Video_likeClick(String vid, String bid){

        }
        public static void page_laifengmy_Video_spnsorClick(String vid, String bid){

        }
        public static void page_laifengmy_Video_shareClick(String vid, String bid){

        }
        public static void page_laifengmy_Video_commentClick(String vid, String bid){

        }
        public static void page_laifengmy_recordclick(){

        }

        /**
         * This hook and the next build spms under a2h2k.8328770, the same prefix as PLAYER.SPM_MY.
         */
        public static void page_laifengmy_into_myskill(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8328770.into.myskill");
        }

        public static void laifengmy_vipclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8328770.laifengmy.vipclick");
        }

    }


    /**
     * Channel status hooks whose spm values all start with develop.coolchat. The last segment
     * names the condition, and the int arguments are stored as decimal strings.
     */
    public static class COOLCHAT_CUSTOM {
        private static final String PAGE_NAME = "page_coolchat_custom";

        public COOLCHAT_CUSTOM() {
        }

        /**
         * Int status values become strings by concatenation, so 1 is stored as "1" and -1 as "-1".
         * The overload below also records a channel name.
         */
        public static void page_coolchat_custom_signal_godown(String signal,int rongyunActive,int accsActive){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.signaldown");
            args.put("signal",signal);
            args.put("rongyunActive",rongyunActive+"");
            args.put("accsActive",accsActive+"");
        }

        public static void page_coolchat_custom_signal_godown(String channelName,String signal,int rongyunActive,int accsActive){
            Map<String, String> args = new HashMap();
            args.put("channelname",channelName);
            args.put("spm","develop.coolchat.signaldown");
            args.put("signal",signal);
            args.put("rongyunActive",rongyunActive+"");
            args.put("accsActive",accsActive+"");
        }

        /**
         * The filtered variants build the same fields as the plain ones. Only the spm's last
         * segment, signaldownandfiltered, differs.
         */
        public static void page_coolchat_custom_signal_godown_filtered(String signal,int rongyunActive,int accsActive){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.signaldownandfiltered");
            args.put("signal",signal);
            args.put("rongyunActive",rongyunActive+"");
            args.put("accsActive",accsActive+"");
        }

        public static void page_coolchat_custom_signal_godown_filtered(String channelName,String signal,int rongyunActive,int accsActive){
            Map<String, String> args = new HashMap();
            args.put("channelName",channelName);
            args.put("spm","develop.coolchat.signaldownandfiltered");
            args.put("signal",signal);
            args.put("rongyunActive",rongyunActive+"");
            args.put("accsActive",accsActive+"");
        }

        /**
         * The success and failure hooks below use one spm segment per outcome. Only the failure
         * forms carry an extra field.
         */
        public static void page_coolchat_custom_rongyun_success(){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.rongyunsuccess");
        }

        public static void page_coolchat_custom_rongyun_fail(String errorstep){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.rongyunfail");
            args.put("errorstep",errorstep);
        }

        /**
         * The int error code is stored as its decimal string, so 0 becomes "0".
         */
        public static void page_coolchat_custom_rongyun_status_unconnected(int errorcode){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.rongyunstatusunconnected");
            args.put("errorcode",errorcode+"");
        }

        public static void page_coolchat_custom_accs_devicetoken_success(){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.accsdevicetokensuccess");
        }

        public static void page_coolchat_custom_accs_devicetoken_fail(){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.accsdevicetokenfail");
        }

        public static void page_coolchat_custom_accs_user_success(){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.accsusersuccess");
        }

        public static void page_coolchat_custom_accs_user_fail(){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.accsuserfail");
        }

        /**
         * The homepage and button status hooks store the same two counters. Only the spm segment
         * tells where the status was taken.
         */
        public static void page_coolchat_custom_cool_homepage_net_status(int rongyunActive,int accsActive){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.homepagenetstatus");
            args.put("rongyunActive",rongyunActive + "");
            args.put("accsActive",accsActive + "");
        }

        public static void page_coolchat_custom_cool_button_net_status(int rongyunActive,int accsActive){
            Map<String, String> args = new HashMap();
            args.put("spm","develop.coolchat.coolbuttonnetstatus");
            args.put("rongyunActive",rongyunActive + "");
            args.put("accsActive",accsActive + "");
        }

    }


    /**
     * Every click hook here builds only an spm of the form a2h7d.10684058.<area>.<action>.
     * VIDEO_CALLING uses the same layout under 10684053, so the B segment tells the two classes'
     * events apart.
     */
    public static class VIDEO_LISTENING {
        private static final String PAGE_NAME = "page_laifenglistenerconversation";

        public VIDEO_LISTENING() {
        }

        public static void pv_onResume(Activity activity){

        }

        public static void pv_onPause(Activity activity){

        }

        /**
         * Single-entry map. Each hook in this class changes only the last two segments.
         */
        public static void page_laifenglistenerconversation_headsculptureclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684058.headsculpture.click");
        }

        public static void page_laifenglistenerconversation_followclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684058.follow.click");
        }

        public static void page_laifenglistenerconversation_beautifyswitch(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684058.beautify.switch");
        }

        public static void page_laifenglistenerconversation_mirrorswitch(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684058.mirror.switch");
        }

        public static void page_laifenglistenerconversation_lensflipping(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684058.lens.flipping");
        }

        public static void page_laifenglistenerconversation_sizescreen(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684058.size.screen");
        }

        public static void page_laifenglistenerconversation_closeclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684058.close.click");
        }

        public static void page_laifenglistenerconversation_okcloseclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684058.okclose.click");
        }

        public static void page_laifenglistenerconversation_cancelcloseclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684058.cancelclose.click");
        }

        public static void page_laifenglistenerconversation_noops(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684058.noops.noops");
        }

    }


    /**
     * Counterpart of VIDEO_LISTENING under B segment 10684053. It adds voice, video and recharge
     * hooks the listener class does not have.
     */
    public static class VIDEO_CALLING {
        private static final String PAGE_NAME = "page_laifengcallerconversation";

        public VIDEO_CALLING() {
        }

        public static void pv_onResume(Activity activity){

        }

        public static void pv_onPause(Activity activity){

        }

        /**
         * Same area and action segments as the matching VIDEO_LISTENING hook, with the caller's B
         * segment.
         */
        public static void page_laifengcallerconversation_headsculptureclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.headsculpture.click");
        }

        public static void page_laifengcallerconversation_followclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.follow.click");
        }

        public static void page_laifengcallerconversation_beautifyswitch(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.beautify.switch");
        }

        public static void page_laifengcallerconversation_vioceswitch(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.vioce.switch");
        }

        public static void page_laifengcallerconversation_videoswitch(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.video.switch");
        }

        public static void page_laifengcallerconversation_lensflipping(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.lens.flipping");
        }

        public static void page_laifengcallerconversation_sizescreen(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.size.screen");
        }

        public static void page_laifengcallerconversation_rechargeclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.recharge.click");
        }

        public static void page_laifengcallerconversation_closeclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.close.click");
        }

        public static void page_laifengcallerconversation_okcloseclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.okclose.click");
        }

        public static void page_laifengcallerconversation_cancelcloseclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.cancelclose.click");
        }

        public static void page_laifengcallerconversation_noops(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684053.noops.noops");
        }

    }


    /**
     * Waiting-screen hooks under B segment 10684040. Each builds one spm in the area.action
     * layout.
     */
    public static class VIDEO_LISTENERWAITING {
        private static final String PAGE_NAME = "page_laifenglistenerconversationwaiting";

        public VIDEO_LISTENERWAITING() {
        }

        public static void pv_onResume(Activity activity){
        }

        public static void pv_onPause(Activity activity){
        }

        public static void page_laifenglistenerconversationwaiting_answerclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684040.answer.click");
        }

        public static void page_laifenglistenerconversationwaiting_refuseclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684040.refuse.click");
        }

        public static void page_laifenglistenerconversationwaiting_noops(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684040.noops.noops");
        }

    }


    /**
     * Single cancel hook under B segment 10684028.
     */
    public static class VIDEO_CALLERWAITING {
        private static final String PAGE_NAME = "page_laifengcallerconversationwaiting";

        public VIDEO_CALLERWAITING() {
        }

        public static void pv_onResume(Activity activity){
        }

        public static void pv_onPause(Activity activity){
        }

        public static void page_laifengcallerconversationwaiting_cancelclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684028.cancel.click");
        }

    }


    /**
     * Skill edit hooks under B segment 10684008. Each covers one kind of material: video, voice or
     * writing.
     */
    public static class VIDEO_EDITSKILL {
        private static final String PAGE_NAME = "page_laifengeditskill";

        public VIDEO_EDITSKILL() {
        }

        public static void pv_onResume(Activity activity){
        }

        public static void pv_onPause(Activity activity){
        }

        public static void page_laifengeditskill_videoexamine(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684008.video.examine");
        }

        public static void page_laifengeditskill_vioceexamine(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684008.vioce.examine");
        }

        public static void page_laifengeditskill_writingexamine(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10684008.writing.examine");
        }

    }


    /**
     * Hooks for viewing another user's skill page under B segment 10683981. Several area.action
     * pairs, such as Return.click and share.click, repeat in VIDEO_MYSKILL under 10683970.
     */
    public static class VIDEO_VISITSKILL {
        private static final String PAGE_NAME = "page_laifengvisitskill";

        public VIDEO_VISITSKILL() {
        }

        public static void pv_onResume(Activity activity){
        }

        public static void pv_onPause(Activity activity){
        }

        /**
         * Single spm entry. Return.click here differs from VIDEO_MYSKILL's only in the B segment.
         */
        public static void page_laifengvisitskill_Returnclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.Return.click");
        }

        public static void page_laifengvisitskill_shareclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.share.click");
        }

        public static void page_laifengvisitskill_videoplay(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.video.play");
        }

        public static void page_laifengvisitskill_fullscreenpaly(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.fullscreen.paly");
        }

        public static void page_laifengvisitskill_intomypage(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.intomy.page");
        }

        public static void page_laifengvisitskill_vioceplay(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.vioce.play");
        }

        public static void page_laifengvisitskill_followclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.follow.click");
        }

        public static void page_laifengvisitskill_onlinecoolcallclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.onlinecoolcall.click");
        }

        public static void page_laifengvisitskill_infomationclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.infomation.click");
        }

        public static void page_laifengvisitskill_coolcallRechargeclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.coolcallRecharge.click");
        }

        public static void page_laifengvisitskill_skilleditorclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683981.skilleditor.click");
        }

    }


    /**
     * Own-skill page hooks under B segment 10683970, mirroring a subset of VIDEO_VISITSKILL's
     * actions.
     */
    public static class VIDEO_MYSKILL {
        private static final String PAGE_NAME = "page_laifengmyskill";

        public VIDEO_MYSKILL() {
        }

        public static void pv_onResume(Activity activity){
        }

        public static void pv_onPause(Activity activity){
        }

        public static void page_laifengmyskill_Returnclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683970.Return.click");
        }

        public static void page_laifengmyskill_shareclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683970.share.click");
        }

        public static void page_laifengmyskill_videoplay(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683970.video.play");
        }

        public static void page_laifengmyskill_fullscreenpaly(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683970.fullscreen.paly");
        }

        public static void page_laifengmyskill_vioceplay(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683970.vioce.play");
        }

        public static void page_laifengmyskill_skilleditorclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683970.skilleditor.click");
        }

    }


    /**
     * Skill list hooks under B segment 10683574, each a single spm entry.
     */
    public static class VIDEO_ALLSKILL {
        private static final String PAGE_NAME = "page_laifengallskill";

        public VIDEO_ALLSKILL() {
        }

        public static void pv_onResume(Activity activity){
        }

        public static void pv_onPause(Activity activity){
        }

        public static void page_laifengallskill_Returnclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683574.Return.click");
        }

        public static void page_laifengallskill_Covermapclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683574.Covermap.click");
        }

        public static void page_laifengallskill_onlinecoolcallclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683574.onlinecoolcall.click");
        }

        public static void page_laifengallskill_coolcallRechargeclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683574.coolcallRecharge.click");
        }

        public static void page_laifengallskill_positionclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683574.position.click");
        }

        public static void page_laifengallskill_followclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h7d.10683574.follow.click");
        }

    }

    /**
     * SPM_CNT equals PLAYER.SPM_PERSONAL, and every spm written in this class starts with it.
     */
    public static class PERSONAL {
        public static final String SPM_CNT = "a2h2k.8319791";
        public static final String PAGE_NAME = "page_laifengpersonal";
        public PERSONAL() {
        }
        public static void pv_onResume(Activity activity){

        }
        public static void pv_onPause(Activity activity){

        }
        public static void page_laifengpersonal_Video_likeClick(String vid, String bid){
        }
        public static void page_laifengpersonal_Video_spnsorClick(String vid, String bid){
        }
        public static void page_laifengpersonal_Video_shareClick(String vid, String bid){
        }
        public static void page_laifengpersonal_Video_commentClick(String vid, String bid){
        }
        /**
         * uid is added only when userid is non-empty. The visit-skill hook below uses the same
         * rule with its own spm.
         */
        public static void page_laifengpersonal_intomytskill(String userid){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8319791.into.mytskill");
            if(!TextUtils.isEmpty(userid)){
                args.put("uid",userid);
            }
        }

        public static void page_laifengpersonal_intovisitskill(String userid){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8319791.into.visitskill");
            if(!TextUtils.isEmpty(userid)){
                args.put("uid",userid);
            }
        }

        public static void laifengpersonal_visionbuttonclick(){

        }
        public static void laifengpersonal_fansclick(){

        }
        public static void laifengpersonal_privateletterclick(){

        }
        public static void laifengpersonal_followbuttonclick(){

        }
        public static void laifengpersonal_bigvisionreplyclick(){

        }
        public static void laifengpersonal_bigvisionphotoclick(){

        }
        public static void laifengpersonal_smallvisionreplyclick(){

        }
        public static void laifengpersonal_smallvisionvideoclick(){

        }
        public static void laifengpersonal_smallvisionphotoclick(){

        }
        public static void laifengpersonal_signinclick(){

        }
        public static void laifengpersonal_follownumberclick(){

        }
        public static void laifengpersonal_fansnumberclick(){

        }
        public static void laifengpersonal_more(){

        }
        public static void laifengpersonal_moreshareclick(){

        }
        public static void laifengpersonal_bigvisionphotolikeclick(){

        }

        public static void laifengpersonal_bigvisionphotoreviewclick(){

        }
        public static void laifengpersonal_bigvisionphotofundclick(){

        }
        public static void laifengpersonal_bigvisionreplylikeclick(){

        }
        public static void laifengpersonal_bigvisionreplyreviewclick(){

        }
        public static void laifengpersonal_bigvisionreplyfundclick(){

        }
        /**
         * The four hooks below each build a single spm under SPM_CNT, named by their area and
         * action segments.
         */
        public static void page_laifengpersonal_infomationclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8319791.infomation.click");
        }
        public static void page_laifengpersonal_coolcallRechargeclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8319791.coolcallRecharge.click");
        }
        public static void page_laifengpersonal_onexemptsclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8319791.onexempts.click");
        }
        public static void page_laifengpersonal_offexemptsclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8319791.offexempts.click");
        }
    }

    /**
     * Holds the attention page and its two recommendation sub-pages. The only hook with a body
     * builds an spm under a2h2k.9423945.
     */
    public static class ATTENTION {

        private static final String PAGE_NAME = "page_laifengattention";
        private static final String PAGE_NAME_RECOMMEND = "page_laifengattentionrecommend";
        private static final String PAGE_NAME_RECOMMEND_MORE = "page_laifengattentionrecommendmore";
        public ATTENTION() {
        }

        public static void pv_onResume(Activity activity){

        }

        public static void pv_recommend_onResume(Activity activity){

        }

        public static void pv_recommend_onPause(Activity activity){

        }

        public static void pv_recommendMore_onResume(Activity activity){

        }

        public static void pv_recommendMore_onPause(Activity activity){

        }

        public static void pv_onPause(Activity activity){

        }

        public static void laifengattentionrecommend_clickportrait(){

        }

        public static void laifengattentionrecommendmore_clickfollow(){

        }

        public static void laifengattentionrecommendmore_portrait(){

        }

        public static void page_laifengattention_Video_spnsorClick(String vid, String bid){

        }

        /**
         * Single fixed spm entry, the class's only parameterised map.
         */
        public static void page_laifengattention_zanzhutanchuangquchongzhiclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.9423945.6577526.9561");
        }

        public static void page_laifengattentionl_Video_likeClick(String vid, String bid){

        }
        public static void page_laifengattentionl_Video_shareClick(String vid, String bid){

        }
        public static void page_laifengattentionl_Video_commentClick(String vid, String bid){

        }

        public static void laifengattentionrecommend_clickfollow(){

        }

        public static void laifengattentionliveitemClick(String bid){

        }

        public static void attentionImagereviewbuttonClick(String bid){

        }

        public static void attentionImagebuttonClick(String bid){

        }

        public static void attentionImageheadClick(String bid){

        }

        public static void attentionreplayClick(String bid){

        }

        public static void attentionreplayheadClick(String bid){

        }

        public static void attentionreplayreviewbuttonClick(String bid){

        }

    }

    public static class LIVE_HOUSE {

        private static final String PAGE_NAME = "page_laifenglivehouse";

        public LIVE_HOUSE() {
        }

        public static void pv_onResume(Activity activity){

        }

        public static void pv_onPause(Activity activity){

        }

    }


    /**
     * Room hooks build spms under SPM plus an Interaction-style area and an id. Most also record
     * roomId, screenId and outArgs as passed, nulls included.
     */
    public static class LIVE_ROOM {

        /***
         * spm_room
         a2h29.8292485
         */
        public static final String SPM = "a2h29.8292485";
        public static final String PAGE_NAME = "page_laifengperliveroom";


        public LIVE_ROOM() {
        }

        /**
         * Stores roomId, screenId and outArgs under the shared viptoastclick spm. The exposure
         * variant below builds the same map.
         */
        public static void page_laifengliveroom_viptoastclick(String roomId,String screenId,String outArgs){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.viptoastclick");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        public static void page_laifengliveroom_viptoastclick_baoguang(String roomId,String screenId,String outArgs){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.viptoastclick");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        /**
         * The no-argument hooks below carry only an spm. The last segment, such as 8695 or 8720,
         * names the button.
         */
        public static void page_laifengperliveroom_event_firstrechargeButton_Click() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8695");
        }

        public static void page_laifengperliveroom_topic001click() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8720");
        }
        public static void page_laifengperliveroom_TaskEntryButton_Click() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8721");
        }

        public static void page_laifengperliveroom_BoxEntryButton_Click() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8698");
        }

        /**
         * The slide hooks use segments 9012 and 9013 under the same room prefix.
         */
        public static void page_laifengperliveroom_slide_up() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.lnteraction.9012");
        }

        public static void page_laifengperliveroom_slide_down() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.lnteraction.9013");
        }

        public static void page_laifengperliveroom_shouhurukouClick() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8692");
        }

        public static void page_laifengperliveroom_liwumianbanchongzhiClick() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8693");
        }

        public static void page_laifengperliveroom_gift_panel_first_charge() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8695");
        }

        public static void page_laifengperliveroom_tanchuangquchongzhiClick() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8694");
        }

        public static void page_laifengperliveroom_watchandreceiveClick() {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.livereward.lingjiang");
        }

        /**
         * The room click hooks from here on share one shape: spm, roomId, screenId, outArgs. Most
         * use screenId as the key, and the review and laud hooks use screen_id.
         */
        public static void laifengperliveroomsiliaoiconClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8685");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        public static void laifengperliveroomguanbiButtonClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8682");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        public static void laifengperliveroomReviewButtonClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.ReviewButtonClick");
            args.put("roomId",roomId);
            args.put("screen_id",screenId);
            args.put("outArgs",outArgs);
        }

        public static void laifengperliveroomLaudButtonClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.LaudButtonClick");
            args.put("roomId",roomId);
            args.put("screen_id",screenId);
            args.put("outArgs",outArgs);
        }

        public static void laifengperliveroomguanzhuButtonClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8681");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        public static void laifengperliveroomxingbirenqiButtonClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8683");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        public static void laifengperliveroomliaotianButtonClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8684");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        public static void laifengperliveroomfenxiangiconClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8686");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        public static void laifengperliveroomliwuiconClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8687");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        public static void laifengperliveroomliaotianfasongButtonClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8688");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        public static void laifengperliveroomguanzhuchenggongButtonClick(String roomId,String screenId,String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8292485.Interaction.8690");
            args.put("roomId",roomId);
            args.put("screenId",screenId);
            args.put("outArgs",outArgs);
        }

        public static void pv_onResume(Activity activity) {

        }

        public static void pv_onPause(Activity activity) {

        }

        /**
         * Records the room and screen under room_id and screen_id, the snake-case keys pv_sendGift
         * also uses.
         */
        public static void pv_setExtraData(Activity activity, String room_Id, String screen_Id) {
            Map<String, String> args = new HashMap();
            args.put("room_id", room_Id);
            args.put("screen_id", screen_Id);
        }

        public static void pv_page_laifengperliveprepare_onResume(Activity activity) {

        }

        public static void pv_page_laifengperliveprepare_onPause(Activity activity) {

        }

        /**
         * Unlike TOPIC's hooks, this one always includes topic_id. A null or empty TOPIC_ID stores
         * "", so the key exists on every start click.
         */
        public static void page_laifengperliveprepare_onClickStart(String TOPIC_ID){
            String SPM = "a2h29.8935705.4944579.8752";
            Map<String, String> args = new HashMap();
            args.put("spm",SPM);
            if(!TextUtils.isEmpty(TOPIC_ID)){
                args.put("topic_id",TOPIC_ID);
            } else {
                args.put("topic_id","");
            }
        }

        /**
         * Numbers become decimal strings by concatenation, and comboFlag becomes "true" or
         * "false". giftCount 3 with comboFlag true gives "3" and "true".
         */
        public static void pv_sendGift(String roomId, String screenId, String outArgs, int giftType, long giftCount, long giftId, long giftCoins, boolean comboFlag) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h29.8292485.Interaction.8689");
            args.put("room_id", roomId);
            args.put("screen_id", screenId);
            args.put("outArgs", outArgs);
            args.put("giftType", giftType + "");
            args.put("giftCount", giftCount + "");
            args.put("giftId", giftId + "");
            args.put("giftCoins", giftCoins + "");
            args.put("comboFlag", String.valueOf(comboFlag));
        }

        /**
         * Same fields as pv_sendGift under spm segment 8691, with the room and screen stored as
         * roomId and screenId.
         */
        public static void pv_sendGiftSuc(String roomId, String screenId, String outArgs, int giftType, long giftCount, long giftId, long giftCoins, boolean comboFlag) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h29.8292485.Interaction.8691");
            args.put("roomId", roomId);
            args.put("screenId", screenId);
            args.put("outArgs", outArgs);
            args.put("giftType", giftType + "");
            args.put("giftCount", giftCount + "");
            args.put("giftId", giftId + "");
            args.put("giftCoins", giftCoins + "");
            args.put("comboFlag", String.valueOf(comboFlag));
        }

        /**
         * Shared builder for the five backpack hooks below. Each caller passes a label and an spm
         * ending in 8696 to 8702 except 8697.
         */
        private static void click_knapsack_base(String arg1,String spm) {
            Map<String, String> args = new HashMap();
            args.put("spm",spm);
        }

        /**
         * Delegates with its label and the 8696 spm. The other four backpack hooks differ only in
         * these two strings.
         */
        public static void click_knapsack() {
            click_knapsack_base("page_laifengperliveroom_BagEntryButton_Click","a2h29.8292485.Interaction.8696");
        }

        public static void click_knapsack_prize() {
            click_knapsack_base("page_laifengperliveroom_BagPrizeButton_Click","a2h29.8292485.Interaction.8699");
        }

        public static void click_knapsack_use() {
            click_knapsack_base("page_laifengperliveroom_BagUseButton_Click","a2h29.8292485.Interaction.8700");
        }

        public static void click_knapsack_send() {
            click_knapsack_base("page_laifengperliveroom_BagSendButton_Click","a2h29.8292485.Interaction.8701");
        }

        public static void click_knapsack_item() {
            click_knapsack_base("page_laifengperliveroom_BagPropIcon_Click","a2h29.8292485.Interaction.8702");
        }




    }

    /**
     * Exposure helpers. startExpoTrack hands off to UTAgent, and setExposureTag builds an indexed
     * spm for one view position.
     */
    public static class HOME_EXPOSURE {
        public static boolean startExpoTrack(Activity activity) {
            // Returns whatever UTAgent.startExpoTrack reports for the activity, unchanged.
            return UTAgent.startExpoTrack(activity);
        }

        public static void setExposureTag(String spmA, String spmB, String spmC, String spmD, View view, String viewId, int position) {
            // Passes null outArgs, so the full overload adds no outArgs entry.
            setExposureTag(spmA, spmB, spmC, spmD, view, viewId, position, null);
        }

        public static void setExposureTag(String spmA, String spmB, String spmC, String spmD, View view, String viewId, int position, String outArgs) {
            // Joins the four segments with dots and appends the position after an underscore. For
            // example, ("a", "b", "c", "d", 3) gives "a.b.c.d_3". StringBuilder appends a null
            // segment as the text "null".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(spmA);
            stringBuilder.append(".");
            stringBuilder.append(spmB);
            stringBuilder.append(".");
            stringBuilder.append(spmC);
            stringBuilder.append(".");
            stringBuilder.append(spmD);
            stringBuilder.append("_");
            stringBuilder.append(position);
            String spm = stringBuilder.toString();
            Map<String, String> args = new HashMap(16);
            args.put("spm", spm);
            if (!TextUtils.isEmpty(outArgs)) {
                args.put("outArgs", outArgs);
            }
        }

        public static void refreshExposureData() {
        }

        public static void refreshExposureData(String block) {
        }

        public void refreshExposureDataByViewId(String block, String viewId) {
        }
    }

    /**
     * Home live tab hooks under SPM_CNT a2h29.8874644. outArgs is optional in the click hooks,
     * while the pull hook stores both values as passed.
     */
    public static class HOME_LIVE {

        public static final String SPM_CNT = "a2h29.8874644";
        public static final String PAGE_NAME = "page_laifengperlive";

        public HOME_LIVE() {
        }

        public static void pv_onResume(Activity activity) {
            if (LFBaseWidget.isSdk) {
            }
        }

        public static void pv_onPause(Activity activity) {
            if (LFBaseWidget.isSdk) {
            }
        }

        /**
         * outArgs is added only when non-empty. The Op, Topic and Banner clicks follow the same
         * rule under their own C segments.
         */
        public static void laifengperliveNorClick(String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h29.8874644.4787742.8634");
            if (!TextUtils.isEmpty(outArgs)) {
                args.put("outArgs", outArgs);
            }
        }

        public static void laifengperliveOpClick(String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h29.8874644.4787759.8635");
            if (!TextUtils.isEmpty(outArgs)) {
                args.put("outArgs", outArgs);
            }
        }

        /**
         * topic_id is stored as passed, null included, while outArgs is added only when non-empty,
         * so topic_id is always present.
         */
        public static void laifengperliveTopicClick(String outArgs, String topic_id) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h29.8874644.4787798.8636");
            args.put("topic_id", topic_id);
            if (!TextUtils.isEmpty(outArgs)) {
                args.put("outArgs", outArgs);
            }
        }

        public static void laifengperliveBannerClick(String outArgs) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h29.8874644.4787812.8637");
            if (!TextUtils.isEmpty(outArgs)) {
                args.put("outArgs", outArgs);
            }
        }

        public static void laifengperliveContentExpo(String roomIds, String outArgs) {
        }

        /**
         * Both values are stored as passed. The room id list goes under the singular key roomId.
         */
        public static void laifengperlivePull(String roomIds, String outArgs) {

            Map<String, String> args = new HashMap();
            args.put("spm", "a2h29.8874644.4861721.8674");
            args.put("roomId", roomIds);
            args.put("outArgs", outArgs);
        }

        public static void page_laifengperlive_coolcallclick(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h29.8874644.coolcall.click");
        }
    }

    /**
     * Category page hooks whose spm values extend SPM_CNT a2h0m.13398030 with a subcategory
     * segment and the caller's value.
     */
    public static class HOME_CATEGORY {
        public static final String SPM_CNT = "a2h0m.13398030";
        public static final String PAGE_NAME = "page_garbeto_category";
        public HOME_CATEGORY() {
        }

        public static void pv_onResume(Activity activity, String sp1) {
        }

        public static void pv_onPause(Activity activity,String sp1) {
        }

        public static void garbetoCategoryItemClick(String sp1) {
            // Appends sp1 to a fixed prefix. sp1 "7" gives "a2h0m.13398030.subcategory5.7", and a
            // null sp1 gives "a2h0m.13398030.subcategory5.null", since string concatenation writes
            // null as "null".
            final String SPM = "a2h0m.13398030.subcategory5." + sp1;
            Map<String, String> args = new HashMap();
            args.put("spm", SPM);
        }

        public static void garbetoProxyItemClick(String drawer) {
            // Same rule as garbetoCategoryItemClick, under the subcategory3 segment.
            final String SPM = "a2h0m.13398030.subcategory3." + drawer;
            Map<String, String> args = new HashMap();
            args.put("spm", SPM);
        }

        public static void garbetoProxyDetailClick(String sp1) {
            // Same rule as garbetoCategoryItemClick, under the subcategory4 segment.
            final String SPM = "a2h0m.13398030.subcategory4." + sp1;
            Map<String, String> args = new HashMap();
            args.put("spm", SPM);
        }

    }


    public static class HOME_WEEX {
        private static final String SPM_CNT = "a2h2m.8874627";

        private static final String PAGE_NAME = "page_laifenglivehousetab";
        public HOME_WEEX() {
        }

        public static void pv_onResume(Activity activity) {
            if(LFBaseWidget.isSdk){
            }
        }

        public static void pv_onPause(Activity activity) {
            if(LFBaseWidget.isSdk){
            }
        }

        public static void page_garbeto_weex_used() {

        }

        public static void page_garbeto_weex_used_fail() {

        }
    }


    public static class HOME_PAGE {
        public static final String SPM_CNT = "a2h29.homepage";
        public static final String PAGE_NAME = "page_laifenghomepage";
        public HOME_PAGE() {
        }
    }


    /**
     * City page hooks. The click and ranking spms are built from SPM_CNT a2h6a.9543870 plus fixed
     * segments and a position.
     */
    public static class HOME_LOCAL_AREA {
        private static final String SPM_CNT = "a2h6a.9543870";
        private static final String PAGE_NAME = "page_garbeto_city";
        public HOME_LOCAL_AREA() {
        }

        /*
        响应onResume
         */
        public static void pv_onResume(Activity activity) {
        }

        /*
        响应onPause
         */
        public static void pv_onPause(Activity activity) {
        }

        public static void page_garbeto_city_show(String uid,String city_id) {

        }

        public static void page_garbeto_local_city() {

        }

        public static void page_garbeto_hot_city() {

        }

        public static void page_garbeto_big_area() {

        }

        public static void page_garbeto_other_area() {

        }


        /*SPM: a2h6a.9543870.7045845.9848
         */
        public static void page_garbeto_city_contentclick(String outargs) {
          // Fixed spm with the lower-case key outargs, stored as passed.
          Map<String, String> args = new HashMap();
            args.put("spm", "a2h6a.9543870.7045845.9848");
            args.put("outargs", outargs);
        }

        public static void page_garbeto_city_contentclick(String outargs, int position) {
            // Built as SPM_CNT + ".drawer" + ".zj_" + position, so position 2 gives
            // "a2h6a.9543870.drawer.zj_2". outargs is stored as passed.
            final String SPM = SPM_CNT + ".drawer" + ".zj_" + position;
          Map<String, String> args = new HashMap();
            args.put("spm", SPM);
            args.put("outargs", outargs);
        }

        public static void page_garbeto_city_popup_popupclick() {

        }

        public static void page_garbeto_city_popup_savepopupclick() {

        }

        public static void page_garbeto_city_popup_selectlocationclick() {

        }

        public static void page_garbeto_city_ranking(){

        }

        public static void page_garbeto_city_ranking(int position){
            final String SPM = SPM_CNT + ".rank" + "." + "rank_" + position;
            // AREF_CNT is the SPM without the SPM_CNT prefix, so position 5 gives "rank.rank_5".
            final String AREF_CNT = "rank" + "." + "rank_" + position;
        }

        /**
         * Passes "rank" as both C and D, so the exposure spm matches the one built by
         * page_garbeto_city_ranking(int): position 5 gives "a2h6a.9543870.rank.rank_5" in both
         * places.
         */
        public static void page_garbeto_city_ranking_exposure(View view, String viewId, int position){
            HOME_EXPOSURE.setExposureTag("a2h6a","9543870","rank", "rank", view, viewId, position);
        }

    }



    /**
     * The room click hooks below choose their spm with LFBaseWidget.isSdk. Their non-SDK values
     * are the same strings LIVE_ROOM uses for the hooks of the same names, so both classes report
     * a non-SDK click with one spm.
     */
    public static class SPLASHCREEN {
        private static final String SPM_CNT = "a2h2k.8905734";
        private static final String PAGE_NAME = "page_laifenglaunch";

        /*
        响应onResume
         */
        public static void pv_onResume(Activity activity) {
        }

        public static void page_laifenglaunch_before(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8905734.5241633.9008");
        }

        public static void page_laifenglaunch_after(){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.8905734.5241633.9009");
        }

        /*
        响应onPause
         */
        public static void pv_onPause(Activity activity) {

        }

        public static void laifengperliveroomReviewButtonClick(String roomId, String screenId, String outArgs) {
            String SPM;
            // When isSdk is true, the spm sits under a2h0m.8228977, SDK_LIVE_ROOM's page spm.
            // Otherwise it sits under LIVE_ROOM's a2h29.8292485.
            if (LFBaseWidget.isSdk) {
                SPM = "a2h0m.8228977.review.achivereview";
            } else {
                SPM = "a2h29.8292485.Interaction.ReviewButtonClick";
            }
            Map<String, String> args = new HashMap();
            args.put("spm", SPM);
            // The review and laud hooks store the screen under screen_id and the other three under
            // screenId, matching the LIVE_ROOM hooks of the same names.
            args.put("roomId", roomId);
            args.put("screen_id", screenId);
            args.put("outArgs", outArgs);
        }

        public static void laifengperliveroomguanbiButtonClick(String roomId, String screenId, String outArgs) {
            String SPM;
            if (LFBaseWidget.isSdk) {
                SPM = "a2h0m.8228977.close.closeclick";
            } else {
                SPM = "a2h29.8292485.Interaction.8682";
            }
            Map<String, String> args = new HashMap();
            args.put("spm", SPM);
            args.put("roomId", roomId);
            args.put("screenId", screenId);
            args.put("outArgs", outArgs);
        }


        public static void laifengperliveroomLaudButtonClick(String roomId, String screenId, String outArgs) {
            String SPM;
            if (LFBaseWidget.isSdk) {
                SPM = "a2h0m.8228977.thumbsup.thumbsupclick";
            } else {
                SPM = "a2h29.8292485.Interaction.LaudButtonClick";
            }
            Map<String, String> args = new HashMap();
            args.put("spm", SPM);
            args.put("roomId", roomId);
            args.put("screen_id", screenId);
            args.put("outArgs", outArgs);
        }

        public static void laifengperliveroomliwuiconClick(String roomId, String screenId, String outArgs) {
            String SPM;
            if (LFBaseWidget.isSdk) {
                SPM = "a2h0m.8228977.gift.giftclick";
            } else {
                SPM = "a2h29.8292485.Interaction.8687";
            }
            Map<String, String> args = new HashMap();
            args.put("spm", SPM);
            args.put("roomId", roomId);
            args.put("screenId", screenId);
            args.put("outArgs", outArgs);
        }

        public static void laifengperliveroomguanzhuButtonClick(String roomId, String screenId, String outArgs) {
            String SPM;
            if (LFBaseWidget.isSdk) {
                SPM = "a2h0m.8228977.follow.followclick";
            } else {
                SPM = "a2h29.8292485.Interaction.8681";
            }
            Map<String, String> args = new HashMap();
            args.put("spm", SPM);
            args.put("roomId", roomId);
            args.put("screenId", screenId);
            args.put("outArgs", outArgs);
        }

    }


    public static class PUSH {
        private static final String PAGE_NAME = "page_laifengpush";
        public PUSH() {
        }

        /**
         * Stores mid as passed, null included, beside a fixed spm.
         */
        public static void page_laifengpush_click(String mid){
            Map<String, String> args = new HashMap();
            args.put("spm","a2h2k.10136100.9774391.10193");
            args.put("mid",mid);
        }
    }

    /**
     * Shared sender for the SDK page classes. Page, event id and arg1 to arg3 go into
     * UTOriginalCustomHitBuilder's own fields, and the spm rides in the hit's parameter map.
     */
    private static void pvEventSdk(String aPage, int aEventId, String spm, String aArg1, String aArg2, String aArg3) {
        Map<String, String> args = new HashMap();
        // spm_cnt is the only entry, so the page hit carries no fields beyond the builder's own.
        args.put("spm_cnt", spm);
        UTOriginalCustomHitBuilder uTOriginalCustomHitBuilder = new UTOriginalCustomHitBuilder(aPage, aEventId, aArg1, aArg2, aArg3, args);
        // A fresh hit is built per call and handed to the default tracker on the calling thread.
        UTAnalytics.getInstance().getDefaultTracker().send(uTOriginalCustomHitBuilder.build());
    }


    /**
     * Result codes and hooks for the video making steps. Each step hook records its result code
     * under its own key beside a fixed spm.
     */
    public static class VIDEO_MAKER {

        /**
         * TRANSCODE_* and REVERSE_* share each value pairwise from 10000 to 10004, so a number
         * alone does not say which step ran; the event's spm and result key do. Codes come in
         * blocks of 1xxxx for transcode and reverse, 2xxxx for record, 3xxxx for muxer and 4xxxx
         * for effect, with x0000 as success.
         */
        public static final int TRANSCODE_SUCCESS = 10000;
        public static final int REVERSE_SUCCESS = 10000;
        public static final int TRANSCODE_READ_FAIL = 10001;
        public static final int REVERSE_READ_FAIL = 10001;
        public static final int TRANSCODE_CODEC_START_FAIL = 10002;
        public static final int REVERSE_CODEC_START_FAIL = 10002;
        public static final int TRANSCODE_CODEC_FAIL = 10003;
        public static final int REVERSE_CODEC_FAIL = 10003;
        public static final int TRANSCODE_MUXER_FAIL = 10004;
        public static final int REVERSE_MUXER_FAIL = 10004;

        /**
         * Record, muxer and effect codes follow the same pattern: the block base means success,
         * and higher values name failures.
         */
        public static final int RECORD_SUCCESS = 20000;
        public static final int RECORD_FAIL = 20001;

        public static final int MUXER_SUCCESS = 30000;
        public static final int MUXER_FAIL = 30001;
        public static final int MUXER_MUSIC_FAIL = 30002;
        public static final int MUXER_MOOV_FAIL = 30003;

        public static final int EFFECT_SUCCESS = 40000;
        public static final int EFFECT_FAIL = 40001;



        private static final String PAGE_NAME = "page_laifengvideo_make";

        /**
         * Every value becomes a string via "" + value, so musicId 12 gives "12". None of the
         * fields is optional.
         */
        public static void videoPublish(long duration, int count, long musicId, int effectId, int videoSource) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2o.8991628.5098386.8943");
            args.put("duration", "" + duration);
            args.put("count", "" + count);
            args.put("music_id", "" + musicId);
            args.put("effect_id", "" + effectId);
            args.put("video_source", "" + videoSource);
        }

        /**
         * The result code goes under transcode_result, next to the size, duration and time spent,
         * all as decimal strings.
         */
        public static void videoTranscode(int result,int width, int height,long duration, long time) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2o.8991628.5098386.8944");
            args.put("transcode_result", "" + result);
            args.put("video_width", "" + width);
            args.put("video_height", "" + height);
            args.put("video_duration", "" + duration);
            args.put("transcode_time_consuming", "" + time);
        }

        /**
         * The float speed is stringified as Java prints floats, so 1.5f becomes "1.5". filter is
         * stored as passed, null included.
         */
        public static void videoRecord(int result,float speed, String filter) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2o.8991628.5098386.8945");
            args.put("record_result", "" + result);
            args.put("speed", "" + speed);
            args.put("filter", filter);
        }

        /**
         * The muxer result, duration, count and time spent are all stored as decimal strings.
         */
        public static void videoMuxer(int result,long duration, int count,long time) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2o.8991628.5098386.8946");
            args.put("muxer_result", "" + result);
            args.put("duration", "" + duration);
            args.put("count", "" + count);
            args.put("muxer_time_consuming", "" + time);
        }

        /**
         * Uses its own keys, VideoReverse_result and VideoReverse_time_consuming. The width,
         * height and duration keys match videoTranscode's.
         */
        public static void videoReverse(int result, int width, int height,long duration, long time) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2o.8991628.5098386.8947");
            args.put("VideoReverse_result", "" + result);
            args.put("video_width", "" + width);
            args.put("video_height", "" + height);
            args.put("video_duration", "" + duration);
            args.put("VideoReverse_time_consuming", "" + time);
        }

        /**
         * The result and effect id are both stored as decimal strings.
         */
        public static void videoEffect(int result,int effectId) {
            Map<String, String> args = new HashMap();
            args.put("spm", "a2h2o.8991628.5098386.8948");
            args.put("effect_result", "" + result);
            args.put("effect_id", "" + effectId);
        }

        /**
         * 使用原生的接口
         */
        private static void pvEventSdk(String aPage, int aEventId, String spm, String aArg1, String aArg2, String aArg3) {
            // This copy has the same signature as UTManager.pvEventSdk. An unqualified pvEventSdk
            // call inside VIDEO_MAKER or its nested classes resolves here, and both build
            // identical hits.
            Map<String, String> args = new HashMap();
            args.put("spm_cnt", spm);
            UTOriginalCustomHitBuilder uTOriginalCustomHitBuilder = new UTOriginalCustomHitBuilder(aPage, aEventId, aArg1, aArg2, aArg3, args);
            UTAnalytics.getInstance().getDefaultTracker().send(uTOriginalCustomHitBuilder.build());
        }

        /**
         * These page classes are nested in VIDEO_MAKER, so callers reach them as
         * UTManager.VIDEO_MAKER.SDK_MY_PUBLIC and the like, not directly under UTManager.
         */
        public static class SDK_MY_PUBLIC {
            private static final String PAGE_NAME = "page_garbeto_me_followlist_livelist";

            public static void pv_onResume(Activity activity) {
            }

            public static void pv_onPause(Activity activity) {
            }

            public static void buttonClick() {
            }

            public static void itemClick() {
            }
        }

        public static class SDK_MY_ATTENTION {
            private static final String PAGE_NAME = "page_garbeto_me_followlist";

            public static void pv_onResume(Activity activity) {
            }

            public static void pv_onPause(Activity activity) {
            }

            public static void buttonClick() {
            }

            public static void itemClick() {
            }

            public static void publicClick() {
            }
        }

        public static class SDK_ATTENTION_PLAYING_LIST {
            private static final String PAGE_NAME = "page_garbeto_playinglist";

            public static void pv_onResume(Activity activity) {
            }

            public static void pv_onPause(Activity activity) {
            }

            public static void itemClick() {
            }

            public static void loginClick() {
            }
        }

        public static class SDK_GARBETO_ME_HISTORY {
            private static final String PAGE_NAME = "page_garbeto_me_history";

            public static void pv_onResume(Activity activity) {
            }

            public static void pv_onPause(Activity activity) {
            }

            public static void garbetoHistoryFollowButtonClick() {
            }

            public static void garbetoHistoryCardClick() {
            }
        }

        /**
         * Hooks for the page named by PAGE_NAME. Every click builds one spm under a2h0m.9451039,
         * with the area segment base or my.
         */
        public static class SDK_GARBETO_MINE {
            private static final String PAGE_NAME = "page_garbeto_me";

            public static void pv_onResume(Activity activity) {
            }

            public static void pv_onPause(Activity activity) {
            }

            public static void garbetoMineBackClick() {
                // The typed HashMap here holds the same single spm entry the raw maps elsewhere
                // hold.
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9451039.base.backClick");
            }

            public static void garbetoUserAvatarClick(){
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9451039.base.avatarClick");
            }

            public static void garbetoUserNameClick() {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9451039.base.nameClick");
            }

            public static void garbetoRechargeClick() {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9451039.my.rechargeClick");
            }

            public static void garbetoPurseClick() {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9451039.my.purseClick");
            }

            public static void garbetoMyFollowClick() {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9451039.my.followClick");
            }

            public static void garbetoHistoryClick() {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9451039.my.historyClick");
            }
        }

        /**
         * Home page hooks under a2h0m.9450801. The room hooks add room data beside the spm.
         */
        public static class SDK_GARBETO_HOME {
            private static final String PAGE_NAME = "page_garbeto_home";

            public static void pv_onResume(Activity activity) {
            }

            public static void pv_onPause(Activity activity) {
            }

            /**
             * The area segment separates base, bottom and room actions on this page.
             */
            public static void garbetoHomeBackClick() {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9450801.base.backClick");
            }

            public static void garbetoHomeTabClick() {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9450801.bottom.homeClick");
            }

            public static void garbetoMineTabClick() {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9450801.bottom.meClick");
            }

            public static void garbetoStartLiveClick() {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9450801.bottom.liveClick");
            }

            public static void garbetoLiveTipTabClick() {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9450801.base.playinglistClick");
            }

            public static void garbetoHomeAdClick() {
            }

            /**
             * Stores roomId and outargs under the lower-case keys roomid and outargs, as passed.
             */
            public static void garbetoHomeRoomClick(String roomId, String outargs) {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9450801.room.roomClick");
                args.put("roomid", roomId);
                args.put("outargs", outargs);
            }

            /**
             * The room id string goes under roomid, the same key the room click uses, so a show
             * and a click share one key.
             */
            public static void garbetoHomeRoomShow(String roomIds) {
                Map<String, String> args = new HashMap<String, String>();
                args.put("spm", "a2h0m.9450801.room.roomShow");
                args.put("roomid", roomIds);
            }
        }

    }


}
