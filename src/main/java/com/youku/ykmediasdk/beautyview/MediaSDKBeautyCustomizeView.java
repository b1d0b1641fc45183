/*
 * Shows a horizontally scrolling strip of beauty options plus a reset button, built as a
 * FrameLayout that inflates its own layout. Every constructor runs initData before initView:
 * initData builds the layout manager and the adapter and loads the adapter with item names from
 * the default beauty config and a fixed list of icons. initView then inflates the layout, attaches
 * both to the RecyclerView and wires the clicks. Item clicks go from the adapter to this view,
 * which forwards them to an optional outside listener, and reset-image clicks go to a separate
 * optional listener.
 */
package com.youku.ykmediasdk.beautyview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.ykmediasdk.R;
import com.youku.ykmediasdk.beautyconfig.YKMBeautyConfigCenter;
import com.youku.ykmediasdk.beautyconfig.YKMBeautyCustomItem;

import java.util.ArrayList;

public class MediaSDKBeautyCustomizeView extends FrameLayout implements MediaSDKRecyclerViewAdapterForBeautyCutomize.OnItemClickListener {

    /**
     * Set before initData and initView in every constructor, because both use it to create the
     * adapter and to inflate the layout.
     */
    private Context mContext;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private ImageView mResetImage;
    private TextView mResetTxt;

    private ArrayList<Drawable> mDrawableData;
    private ArrayList<String> mTextData;

    private OnBeautyItemClickListener mOnItemClickListener = null;
    private onResetItemClickListener mResetClickListener = null;

    public MediaSDKBeautyCustomizeView(Context context) {
        super(context);
        mContext = context;
        initData();
        initView();
    }

    public MediaSDKBeautyCustomizeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing 0 applies no default style attribute.
        super(context, attrs, 0);
        mContext = context;
        initData();
        initView();
    }

    public MediaSDKBeautyCustomizeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initData();
        initView();
    }

    /**
     * Must run before initView, which attaches mLayoutManager and mAdapter to the RecyclerView; in
     * the other order both would still be null when attached.
     */
    private void initData(){
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // mAdapter is declared as the base adapter type, so calls to this adapter's own methods,
        // here and below, need a cast to the concrete class.
        mAdapter = new MediaSDKRecyclerViewAdapterForBeautyCutomize(mContext);
        mTextData = buildTextArrayList();
        mDrawableData = buildDrawableArrayList();
        ((MediaSDKRecyclerViewAdapterForBeautyCutomize)mAdapter).updateData(mTextData, mDrawableData);
    }


    private void initView(){
        // Inflating with this view as root adds the layout's views as children, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.mediasdk_beauty_setting, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.beauty_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        ((MediaSDKRecyclerViewAdapterForBeautyCutomize) mAdapter).setOnItemClickListener(MediaSDKBeautyCustomizeView.this);

        mResetImage = (ImageView) findViewById(R.id.beauty_customize_reset_image);
        mResetImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a reset listener is set are ignored.
                if(mResetClickListener != null){
                    mResetClickListener.onResetItemClick(v);
                }
            }
        });
        mResetTxt = (TextView) findViewById(R.id.beauty_customize_reset_text);
        // ARGB value with alpha 0xFF, so the text color is fully opaque.
        mResetTxt.setTextColor(0xFF333333);
    }


    /**
     * Collects one name per default beauty item, in the config's order, so a name's index here is
     * its position in the strip.
     */
    private ArrayList<String> buildTextArrayList() {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<YKMBeautyCustomItem> items = YKMBeautyConfigCenter.getDefaultBeauty();
        for(YKMBeautyCustomItem item : items){
            data.add(item.itemName);
        }
        return data;
    }

    /**
     * Loads 21 icons in a fixed order; this list goes to the adapter in the same updateData call
     * as the names list.
     */
    private ArrayList<Drawable> buildDrawableArrayList() {
        ArrayList<Drawable> data = new ArrayList<Drawable>();
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_mopi));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_meibai));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_xianming));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_shoulian));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_xuelian));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_xiaolian));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_shouquangu));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_hegu));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_xiaba));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_heiyanquan));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_falingwen));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_dayan));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_yanju));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_yanjiao));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_shoubi));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_biyi));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_changbi));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_zuixing));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_renzhong));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_meya));
        data.add(getResources().getDrawable(R.drawable.ykm_beauty_changtui));
        return data;
    }

    /**
     * Replaces any earlier listener; passing null stops item clicks from being forwarded.
     */
    public void setOnItemClickListener(OnBeautyItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public void setOnResetItemClickListener(onResetItemClickListener listener){
        mResetClickListener = listener;
    }

    /**
     * Called by the adapter, and the position it reports is passed on unchanged.
     */
    @Override
    public void onItemClick(View view, int position) {
        if(mOnItemClickListener != null){
            mOnItemClickListener.onBeautyItemClick(view, position);
        }
    }

    /**
     * Only passes pos on to the adapter; how the selected item is shown is up to the adapter.
     */
    public void setClickPosition(int pos){
        ((MediaSDKRecyclerViewAdapterForBeautyCutomize)mAdapter).setClickPosition(pos);
    }

    /**
     * Gets the clicked item's view and its position in the strip.
     */
    public interface OnBeautyItemClickListener {
        void onBeautyItemClick(View view, int position);
    }

    /**
     * Gets the reset image view that was tapped.
     */
    public interface onResetItemClickListener {
        void onResetItemClick(View view);
    }
}
