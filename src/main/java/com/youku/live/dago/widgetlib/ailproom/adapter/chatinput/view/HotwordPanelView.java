/*
 * Shows hotword labels in a GiftBaseView and supplies its adapters, data and group details. Each
 * getAdapter call builds a new HotwordPanelAdapter with the current vipIconSelected. So
 * setVipIconSelected has to run before the adapters are built for them to use it.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.hotword.HotwordLabel;

import java.util.List;

public class HotwordPanelView extends GiftBaseView<HotwordLabel> {

    /**
     * These three fields are filled together by setGroupId.
     */
    protected String mGroupId;
    protected String mGroupName;
    protected int mGroupPosition;
    private String vipIconSelected = "";
    private Context mContext;

    public HotwordPanelView(Context context) {
        super(context);
        this.mContext = context;
    }

    public HotwordPanelView(Context context, List<HotwordLabel> data) {
        super(context);
        this.mContext = context;
        mData = data;

    }

    public HotwordPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public HotwordPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setGroupId(String groupId, String groupName, int groupPosition) {
        mGroupId = groupId;
        mGroupName = groupName;
        mGroupPosition = groupPosition;
    }


    @Override
    protected List<HotwordLabel> getData() {
        // Returns the list given to the two-argument constructor, or null when none was set.
        return mData == null ? null : mData;
    }


    /**
     * The report hook does nothing in this panel.
     */
    @Override
    protected void reportUT() {

    }

    public List<HotwordLabel> getFirstPageList() {

        // Returns the first list in mDataList, or null when mDataList is null or empty.
        return mDataList != null && mDataList.size() > 0 ? mDataList.get(0) : null;
    }


    @Override
    protected CommonAdapter<HotwordLabel> getAdapter(List<HotwordLabel> list) {
        HotwordPanelAdapter adapter = new HotwordPanelAdapter(mContext, list);
        adapter.setVipIconSelected(vipIconSelected);
        return adapter;
    }


    public void setVipIconSelected(String vipIconSelected) {
        this.vipIconSelected = vipIconSelected;
    }

}
