/*
 * Plain data holders that travel as event objects, each carrying a Context, a protocol string and
 * optional extras, plus small signal types for calls and foreground/background changes.
 * AppProtocolEvent offers many constructors that chain into two full forms, so which fields end up
 * null, empty or defaulted depends on the overload chosen. No class here holds behaviour beyond
 * storing and returning its values.
 */
package com.youku.garbeto.baselib.event;

import android.content.Context;
import android.os.Bundle;

import com.youku.garbeto.baselib.support.model.LinkInfoModel;
import com.youku.garbeto.baselib.support.model.RecommendRoomInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppEvents {
    public static class AppProtocolEvent {
        /**
         * -1 marks that no source page was given; every constructor without a fromType parameter
         * leaves this value in place.
         */
        private static final int DEFAULT_FROM_TYPE = -1;

        public static final int TAB_TYPE_RECOMMEND = 1; // tab 为推荐

        public Context context = null;

        public String protocolStr = null;
        public boolean needKnowResult = false;
        public int fromType = DEFAULT_FROM_TYPE; // 有些页面需要区分是从首页进入还是从搜索页进入
        public ArrayList<RecommendRoomInfo> tabList; // 所在tab页房间列表，用于上下滑动切换房间时提供房间列表数据传递
        /**
         * Because this is a field initializer, constructors that take no tabType still end up with
         * 1 here.
         */
        public int tabType = TAB_TYPE_RECOMMEND;
        public String outArgs; // 所在tab页上游模块，用于滑动切换房间事件参数埋点
        public String topicId; // 二级页面频道链接参数
        public String topicName; // 二级页面频道链接参数
        public boolean isEmptyRoom = false; // 是否为无房间的空态
        public LinkInfoModel mLinkInfoModel; // 跳转时用上所有linkinfo
        public HashMap<String, String> map; // 跳转时，在url map中塞入自定义的map

        /**
         * Delegates with needKnowResult false, so tabList, outArgs, topicId, topicName,
         * mLinkInfoModel and map stay null and fromType stays -1.
         */
        public AppProtocolEvent(Context context, String protocolStr) {
            this(context, protocolStr, false);
        }

        /**
         * Passes a null tabList and the recommend tab type, leaving outArgs, topicId and topicName
         * null.
         */
        public AppProtocolEvent(Context context, String protocolStr, int fromType) {
            this(context, protocolStr, fromType, null, TAB_TYPE_RECOMMEND);
        }

        public AppProtocolEvent(Context context, String protocolStr, ArrayList<RecommendRoomInfo> tabList, int tabType) {
            this(context, protocolStr, DEFAULT_FROM_TYPE, tabList, tabType);
        }

        public AppProtocolEvent(Context context, String protocolStr, ArrayList<RecommendRoomInfo> tabList, int tabType, String outArgs) {
            this(context, protocolStr, DEFAULT_FROM_TYPE, tabList, tabType, outArgs);
        }

        /**
         * Map is assigned after delegation because no chained constructor accepts it; topicId and
         * topicName come out as empty strings through the six-argument form.
         */
        public AppProtocolEvent(Context context, String protocolStr, ArrayList<RecommendRoomInfo> tabList, int tabType, String outArgs, HashMap<String, String>map) {
            this(context, protocolStr, DEFAULT_FROM_TYPE, tabList, tabType, outArgs);
            this.map = map;
        }

        /**
         * Leaves outArgs, topicId and topicName null, unlike the six-argument form below, which
         * fills the topic fields with empty strings.
         */
        public AppProtocolEvent(Context context, String protocolStr, int fromType, ArrayList<RecommendRoomInfo> tabList, int tabType) {
            this.context = context;
            this.protocolStr = protocolStr;
            this.fromType = fromType;
            this.tabList = tabList;
            this.tabType = tabType;
        }

        /**
         * Example: outArgs "home" yields topicId "" and topicName "", not null, so a null check
         * alone cannot tell whether a topic was supplied.
         */
        public AppProtocolEvent(Context context, String protocolStr, int fromType, ArrayList<RecommendRoomInfo> tabList, int tabType, String outArgs) {
            this(context, protocolStr, fromType, tabList, tabType, outArgs, "", "");
        }

        /**
         * Sets every field except needKnowResult, mLinkInfoModel and map, which keep false, null
         * and null.
         */
        public AppProtocolEvent(Context context, String protocolStr, int fromType, ArrayList<RecommendRoomInfo> tabList, int tabType, String outArgs, String topicId, String topicName) {
            this.context = context;
            this.protocolStr = protocolStr;
            this.fromType = fromType;
            this.tabList = tabList;
            this.tabType = tabType;
            this.outArgs = outArgs;
            this.topicId = topicId;
            this.topicName = topicName;
        }

        /**
         * The only constructor that sets needKnowResult; fromType and tabType keep their
         * initializer values -1 and 1.
         */
        public AppProtocolEvent(Context context, String protocolStr, boolean needKnowResult) {
            this.context = context;
            this.protocolStr = protocolStr;
            this.needKnowResult = needKnowResult;
        }

        /**
         * LinkInfoModel is kept as the caller's reference, and tabList, outArgs and map stay null.
         */
        public AppProtocolEvent(Context context, String protocolStr, LinkInfoModel linkInfoModel) {
            this.context = context;
            this.protocolStr = protocolStr;
            this.mLinkInfoModel = linkInfoModel;
        }

        public AppProtocolEvent(Context context, String protocolStr, HashMap<String, String>map) {
            this.context = context;
            this.protocolStr = protocolStr;
            this.map = map;
        }

        public static final int SEARCH_RESULT_ITEM_TYPE = 16;
        public static final int MESSAGE_CENTER_ITEM_TYPE = 17;

        public static final String PARAM_ROOM_FACE_URL = "param_room_face_url";
    }

    /**
     * Each constructor fills at most one of params or bundle, so the other stays null and readers
     * must handle both absent.
     */
    public static class AppInnerProtocolEvent {
        public Context context = null;
        public String innerProtocolStr = null;
        public Map<String, String> params = null;
        public Bundle bundle = null;

        public AppInnerProtocolEvent(Context context, String innerProtocolStr) {
            this.context = context;
            this.innerProtocolStr = innerProtocolStr;
        }

        public AppInnerProtocolEvent(Context context, String innerProtocolStr, Bundle bundle) {
            this.context = context;
            this.innerProtocolStr = innerProtocolStr;
            this.bundle = bundle;
        }

        public AppInnerProtocolEvent(Context context, String innerProtocolStr, Map<String, String> params) {
            this.context = context;
            this.innerProtocolStr = innerProtocolStr;
            this.params = params;
        }
    }

    /**
     * Carries no fields, so only the type itself distinguishes this event.
     */
    public static class NewInstallCustomerEvent {
    }

    public static class FaceTimeCallEvent {
        /**
         * The no-argument constructor leaves this false until setRing is called.
         */
        private boolean isRing;

        public FaceTimeCallEvent() {
        }

        public FaceTimeCallEvent(boolean isRing) {
            this.isRing = isRing;
        }

        public boolean isRing() {
            return isRing;
        }

        public void setRing(boolean ring) {
            isRing = ring;
        }
    }

    /**
     * State is set only through the constructor and has no setter, so it cannot change after the
     * event is built.
     */
    public static class AppForeBackStateChange {
        public enum EnumForeBackState {
            Fore, Back
        }

        public AppForeBackStateChange(EnumForeBackState state) {
            this.state = state;
        }

        public EnumForeBackState getState() {
            return state;
        }

        private EnumForeBackState state;
    }

}
