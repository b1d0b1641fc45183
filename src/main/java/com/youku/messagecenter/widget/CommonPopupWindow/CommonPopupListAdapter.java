/*
 * Backs the popup's ListView with CommonPopupVO entries and shows each entry's actionName in its
 * own row. For entries whose tag is a ChatItem, buildPara turns the entry's keyName and the chat
 * into a map with arg1, track_info, spm, scm and name. getView attaches this map to the row
 * through YKTrackerManager. UTPushExposeCustom sends the same map as one custom analytics event
 * per such entry.
 */
package com.youku.messagecenter.widget.CommonPopupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youku.analytics.AnalyticsAgent;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.vo.ChatItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPopupListAdapter extends BaseAdapter {
    private List<CommonPopupVO> mList;
    private Context mContext;

    public CommonPopupListAdapter(Context context, List<CommonPopupVO> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 得到item的总数
     *
     * @return item的总数
     */
    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }


    /**
     * 得到Item
     *
     * @param position item的位置
     * @return Item
     */
    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    /**
     * 得到Item的id
     *
     * @param position item的位置
     * @return Item的id
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot in the list rather than the
        // entry.
        return position;
    }

    /**
     * Holds the row's action TextView in the row's tag, so a recycled row skips findViewById;
     * tv_action stays null for a null view.
     */
    private static class Holder {
        public TextView tv_action;

        public Holder(View view) {
            if (view != null) {
                tv_action = (TextView) view.findViewById(R.id.tv_action);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means no recycled row is available. The new row is inflated against
        // parent without attaching it, and its Holder is stored as the tag that the else branch
        // reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_center_common_popup_window_list_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CommonPopupVO itemTemp = mList.get(position);
        holder.tv_action.setText(itemTemp.actionName);
        // This runs on every bind, so a recycled row gets the parameters of the item it now shows,
        // provided that item carries a ChatItem tag.
        setTrackerParams(convertView, itemTemp);
        return convertView;
    }

    private void setTrackerParams(View view, CommonPopupVO vo) {
        if (vo == null || !(vo.tag instanceof ChatItem)) {
            return;
        }
        String spm = "";
        String track_info = "";
        ChatItem obj = (ChatItem) vo.tag;

        // The chat id is appended as is, e.g. chat id 42 gives 20140670.api.ucmessage.42.
        String scm = "20140670.api.ucmessage." + obj.getChatId();
        String ad = "func";
        // spm and track_info are passed by value, so whatever buildPara fills in comes back only
        // through the returned map.
        Map<String, String> para = buildPara(obj, vo, spm, ad, track_info, scm);
        YKTrackerManager.getInstance().setTrackerTagParam(view, para, "");

    }

    /**
     * 上报各操作项的曝光埋点
     */
    public void UTPushExposeCustom() {
        if (mList == null) {
            return;
        }

        // Every call sends one event per ChatItem-tagged entry; show calls this each time the
        // popup opens, so repeated opens report again.
        for (CommonPopupVO vo : mList) {
            if (vo != null && (vo.tag instanceof ChatItem)) {
                ChatItem obj = (ChatItem) vo.tag;
                String spm = "";
                String track_info = "";

                String scm = "20140670.api.ucmessage." + obj.getChatId();
                String ad = "func";
                Map<String, String> maps = buildPara(obj, vo, spm, ad, track_info, scm);
                AnalyticsAgent.utCustomEvent("page_ucmessagemy", 2201, ad, "", "", maps);
            }
        }
    }

    /**
     * Any keyName other than DELETE, SHIELD, SILENT or TOP returns an empty map, so no keys are
     * set or sent. DELETE leaves track_info empty; the other three set it to a one-key JSON object
     * such as {"status":1}.
     */
    private Map<String, String> buildPara(ChatItem obj, CommonPopupVO vo, String spm, String ad, String track_info, String scm) {
        int status = -1;
        Map<String, String> maps = new HashMap<>();
        if (vo.keyName == "DELETE") {
            //删除
            spm = "a2h09.8168129.func.delete";
        } else if (vo.keyName == "SHIELD") {
            //屏蔽
            spm = "a2h09.8168129.func.shield";
            // In the factory, id 20 is given to an already blocked chat labelled 取消屏蔽, so
            // unblocking reports 0 and blocking reports 1.
            status = (vo.actionId == 20) ? 0 : 1;
            JSONObject json = new JSONObject();
            try {
                json.put("status", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            track_info = json.toString();
        } else if (vo.keyName == "SILENT") {
            //消息免打扰
            spm = "a2h09.8168129.func.shield";
            // actionId 20 gives status 0; every other id gives 1.
            status = (vo.actionId == 20) ? 0 : 1;
            JSONObject json = new JSONObject();
            try {
                json.put("status", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            track_info = json.toString();
        } else if (vo.keyName == "TOP") {
            //置顶
            spm = "a2h09.8168129.func.settop";
            // Unlike the shield branches, this reads the chat's priority rather than actionId:
            // exactly 100 gives 0, any other value gives 1.
            status = (obj.getPriority() == 100) ? 0 : 1;
            // 置顶  1与0
            JSONObject json = new JSONObject();
            try {
                json.put("status", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            track_info = json.toString();
        } else {
            return maps;
        }


        maps.put("arg1", ad);
        maps.put("track_info", track_info);
        maps.put("spm", spm);
        maps.put("scm", scm);
        maps.put("name", obj.getChatName());
        return maps;
    }

}
