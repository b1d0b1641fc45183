/*
 * Hosts a horizontal RecyclerView of filters and hands the filter adapter two lists: names taken
 * from the filter config list and icons from a fixed drawable list. Every constructor runs
 * initData before initView, because initView attaches the layout manager and adapter that initData
 * creates. Item clicks go from the adapter to this view's onItemClick and then to the caller's
 * listener. setClickPosition sends a selection in the other direction, into the adapter.
 */
package com.youku.ykmediasdk.beautyview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.ykmediasdk.R;
import com.youku.ykmediasdk.beautyconfig.YKMBeautyConfigCenter;
import com.youku.ykmediasdk.beautyconfig.YKMFilterConfigItem;

import java.util.ArrayList;

public class MediaSDKFilterSettingView extends FrameLayout implements MediaSDKRecyclerViewAdapterForFilter.OnItemClickListener{
    private Context mContext;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private ArrayList<String>  mTextData;
    private ArrayList<Integer> mDrawableData;
    private OnFilterItemClickListener mOnItemClickListener = null;

    public MediaSDKFilterSettingView(Context context){
        super(context);
        mContext = context;
        initData();
        initView();
    }

    public MediaSDKFilterSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        initData();
        initView();
    }

    public MediaSDKFilterSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initData();
        initView();
    }

    /**
     * Creates and fills the adapter before any child view exists. It uses mContext, so every
     * constructor assigns that field before calling this method.
     */
    private void initData() {
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mAdapter = new MediaSDKRecyclerViewAdapterForFilter(mContext);

        mTextData = buildTextArrayList();
        mDrawableData = buildDrawableArrayList();

        ((MediaSDKRecyclerViewAdapterForFilter) mAdapter).updateData(mTextData, mDrawableData);
    }

    private void initView(){
        // Inflating with this view as the root attaches the layout's children directly to it, so
        // the findViewById call below can find the RecyclerView.
        LayoutInflater.from(mContext).inflate(R.layout.mediasdk_filter_setting, MediaSDKFilterSettingView.this);
        mRecyclerView = (RecyclerView) findViewById(R.id.filter_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        ((MediaSDKRecyclerViewAdapterForFilter) mAdapter).setOnItemClickListener(this);
    }

    /**
     * Keeps the names in the same order as the config list, so the name at each position belongs
     * to the config item at that position.
     */
    private ArrayList<String> buildTextArrayList() {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<YKMFilterConfigItem> config = YKMBeautyConfigCenter.getFilterConfigs();
        for(YKMFilterConfigItem item : config){
            data.add(item.itemName);
        }

        return data;
    }

    /**
     * The icons are added in a fixed order: ykm_filter_20 first, then ykm_filter_0 through
     * ykm_filter_19. This list goes to the adapter together with the names from
     * buildTextArrayList.
     */
    private ArrayList<Integer> buildDrawableArrayList() {
        ArrayList<Integer> data = new ArrayList<>();
        data.add(R.drawable.ykm_filter_20);
        data.add(R.drawable.ykm_filter_0);
        data.add(R.drawable.ykm_filter_1);
        data.add(R.drawable.ykm_filter_2);
        data.add(R.drawable.ykm_filter_3);
        data.add(R.drawable.ykm_filter_4);
        data.add(R.drawable.ykm_filter_5);
        data.add(R.drawable.ykm_filter_6);
        data.add(R.drawable.ykm_filter_7);
        data.add(R.drawable.ykm_filter_8);
        data.add(R.drawable.ykm_filter_9);
        data.add(R.drawable.ykm_filter_10);
        data.add(R.drawable.ykm_filter_11);
        data.add(R.drawable.ykm_filter_12);
        data.add(R.drawable.ykm_filter_13);
        data.add(R.drawable.ykm_filter_14);
        data.add(R.drawable.ykm_filter_15);
        data.add(R.drawable.ykm_filter_16);
        data.add(R.drawable.ykm_filter_17);
        data.add(R.drawable.ykm_filter_18);
        data.add(R.drawable.ykm_filter_19);
        return data;
    }

    public void setOnItemClickListener(OnFilterItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Called by the adapter. Passes the view and index through unchanged, and drops the click when
     * no listener is set.
     */
    @Override
    public void onItemClick(View view, int index) {
        if(this.mOnItemClickListener != null){
            this.mOnItemClickListener.onFilterItemClick(view, index);
        }
    }

    /**
     * Sends the position straight to the adapter and does not call the click listener.
     */
    public void setClickPosition(int position) {
        ((MediaSDKRecyclerViewAdapterForFilter)mAdapter).setClickPosition(position);
    }
    /**
     * Implemented by the owner of this view to learn which filter index was tapped.
     */
    public interface OnFilterItemClickListener {
        void onFilterItemClick(View view, int index);
    }
}
