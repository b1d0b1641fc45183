/*
 * Builds a two-level makeup panel. The first level has a clear button and a horizontal list of
 * makeup categories; the second level replaces it when a category is tapped. Category names come
 * from the makeup config and icons from a fixed drawable list, and a category whose config
 * selectedIndex is above zero starts marked. Tapping a category hides the first level and opens
 * that category in the second level. The second level's return and sub-item callbacks come back to
 * this view: return shows the first level again, and sub-item clicks are passed on to the owner's
 * listener. Clear highlights the clear button and unmarks every category.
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
import com.youku.ykmediasdk.beautyconfig.YKMBeautyConfigManager;
import com.youku.ykmediasdk.beautyconfig.YKMMakeupConfigItem;

import java.util.ArrayList;

 /*
 * 美妆面板，主面板包含清妆和一级菜单，二级菜单包含相应的美妆选项，一级菜单使用RecyclerView滑动
 */
public class MediaSDKMakeupMenuView extends FrameLayout implements  MediaSDKRecyclerViewAdapterForMakeup.OnItemClickListener,
        MediaSDKMakeupSecondMenuView.onReturnClickListener,
        MediaSDKMakeupSecondMenuView.onMakeupSubItemClickListener{
    private Context                             mContext;
    private FrameLayout                         mFirstMenuView;
    private MediaSDKMakeupSecondMenuView        mSecondMenuView;
    private ArrayList<String>                   mTextData;
    private ArrayList<Drawable>                 mDrawableData;
    private onClearItemClickListener            mClearListener = null;
    private onMakeupReturnListener              mMakeupRetListener = null;
    private onMakeupSubItemClickListener        mSubListener = null;
    private ImageView                           mClearImage;
    private TextView                            mClearTxt;
    private RecyclerView                        mRecyclerView;
    private RecyclerView.LayoutManager          mLayoutManager;
    private RecyclerView.Adapter                mAdapter;
    /**
     * Only the reference is stored here. onReturnItemClick reads selectedIndex from this list
     * again at return time, so it sees whatever the list holds then.
     */
    private ArrayList<YKMMakeupConfigItem>      mMakeupConfigs;

    public MediaSDKMakeupMenuView(Context context){
        super(context);
        mContext = context;
        initData();
        initView();
    }

    public MediaSDKMakeupMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        initData();
        initView();
    }

    public MediaSDKMakeupMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initData();
        initView();
    }

    /**
     * Must run before initView, which attaches the adapter and layout manager created here. The
     * text list holds one name per config entry, in config order.
     */
    private void initData() {
        this.mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.mAdapter = new MediaSDKRecyclerViewAdapterForMakeup(mContext);
        this.mMakeupConfigs = YKMBeautyConfigManager.getInstance().getMakeupConfig();

        this.mTextData = buildTextArrayList();
        this.mDrawableData = buildDrawableArrayList();

        ((MediaSDKRecyclerViewAdapterForMakeup)this.mAdapter).updateData(this.mTextData, this.mDrawableData);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.mediasdk_makeup_first_setting, MediaSDKMakeupMenuView.this);
        mRecyclerView = (RecyclerView) findViewById(R.id.makeup_first_cycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        ((MediaSDKRecyclerViewAdapterForMakeup)mAdapter).setOnItemClickListener(this);

        this.mFirstMenuView = (FrameLayout) findViewById(R.id.makeup_first_menu_layout);
        this.mSecondMenuView = (MediaSDKMakeupSecondMenuView) findViewById(R.id.makeup_second_menu_layout);
        // The second level starts hidden. Only onItemClick shows it, and onReturnItemClick hides
        // it again.
        this.mSecondMenuView.setVisibility(View.INVISIBLE);
        this.mSecondMenuView.setOnReturnItemClickListener(this);
        this.mSecondMenuView.setOnMakeupSubItemClickListener(this);

        //恢复选中状态
        for(int i = 0; i < mMakeupConfigs.size(); i++){
            if(mMakeupConfigs.get(i).selectedIndex > 0){
                ((MediaSDKRecyclerViewAdapterForMakeup)mAdapter).setClickPosition(i, true);
            }
        }

        this.mClearImage = (ImageView) findViewById(R.id.makeup_clear_image);
        // The handler uses mClearTxt, which is assigned after this listener is set. This works
        // because a click can only arrive after initView has finished.
        this.mClearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The owner is told first. The panel then highlights the clear button and unmarks
                // every category position from 0 to size minus 1.
                if (MediaSDKMakeupMenuView.this.mClearListener != null) {
                    MediaSDKMakeupMenuView.this.mClearListener.onClearItemClick(view);
                }

                //清妆默认选中
                mClearImage.setBackgroundResource(R.drawable.mediasdk_beauty_customize_item_selected_bg);
                // The color is ARGB with full alpha. onItemClick sets it back to 0xff333333 when a
                // category is tapped.
                mClearTxt.setTextColor(0xffffbf78);

                //取消美妆其他选中
                for(int i = 0; i < mMakeupConfigs.size(); i++){
                    ((MediaSDKRecyclerViewAdapterForMakeup) mAdapter).setClickPosition(i, false);
                }

            }
        });

        mClearTxt = (TextView)findViewById(R.id.makeup_clear_text);
    }

    private ArrayList<String> buildTextArrayList() {
        ArrayList<String> data = new ArrayList<>();
        for(int i = 0; i < mMakeupConfigs.size(); i++){
            data.add(mMakeupConfigs.get(i).itemName);
        }

        return data;
    }

    /**
     * Adds nine icons in a fixed order. They are passed to the adapter together with the names
     * from buildTextArrayList.
     */
    private ArrayList<Drawable> buildDrawableArrayList() {
        ArrayList<Drawable> data = new ArrayList<>();
        data.add(getResources().getDrawable(R.drawable.ykm_makeup_kouhong));
        data.add(getResources().getDrawable(R.drawable.ykm_makeup_saihong));
        data.add(getResources().getDrawable(R.drawable.ykm_makeup_meimao));
        data.add(getResources().getDrawable(R.drawable.ykm_makeup_xiurong));
        data.add(getResources().getDrawable(R.drawable.ykm_makeup_meitong));
        data.add(getResources().getDrawable(R.drawable.ykm_makeup_zhengzhuang));
        data.add(getResources().getDrawable(R.drawable.ykm_makeup_jiemao));
        data.add(getResources().getDrawable(R.drawable.ykm_makeup_yanying));
        data.add(getResources().getDrawable(R.drawable.ykm_makeup_yanxian));
        return data;
    }

    /**
     * Returns false while a category's second level is open, because onItemClick hides the first
     * level.
     */
    public boolean isMenuViewVisible() {
        return mFirstMenuView.getVisibility() == View.VISIBLE ? true : false;
    }

    //清妆
    public void setOnClearItemClickListener(onClearItemClickListener listener){
        this.mClearListener = listener;
    }

    /**
     * Called by the category adapter. Removes the clear button's highlight, background and
     * padding, then hides the first level, points the second level at the tapped index and shows
     * it, in that order.
     */
    @Override
    public void onItemClick(View view, int index) {
        //取消清妆选中效果
        mClearImage.setBackgroundResource(0);
        mClearImage.setPadding(0,0,0,0);
        mClearTxt.setTextColor(0xff333333);

        this.mFirstMenuView.setVisibility(View.INVISIBLE);
        this.mSecondMenuView.selectMenu(index);
        this.mSecondMenuView.setVisibility(View.VISIBLE);

    }

    /**
     * Keeps a category marked only if a choice was made in it. If selectedIndex is 0 at return,
     * position menuIndex is unmarked; any other value leaves the mark as it is. The levels then
     * swap back, and the owner is told last.
     */
    @Override
    public void onReturnItemClick(View view, int menuIndex) {
        //如果二级菜单没有被勾选，则取消上一级菜单对应项的被勾选状态
        if(mMakeupConfigs.get(menuIndex).selectedIndex == 0){
            ((MediaSDKRecyclerViewAdapterForMakeup) mAdapter).setClickPosition(menuIndex, false);
        }
        this.mSecondMenuView.setVisibility(View.INVISIBLE);
        this.mFirstMenuView.setVisibility(View.VISIBLE);

        if(mMakeupRetListener != null){
            mMakeupRetListener.onMakeupReturn();
        }
    }

    public void setOnMakeupSubItemClickListener(onMakeupSubItemClickListener listener){
        this.mSubListener = listener;
    }

    /**
     * Passes the second level's sub-item click to the owner with the same menu and sub indexes.
     * The click is dropped when no listener is set.
     */
    @Override
    public void onMakeupSubItemClick(View view, int menuIndex, int subIndex) {
        if(mSubListener != null){
            mSubListener.onMakeupSubItemClick(view, menuIndex, subIndex);
        }
    }

    public void setMakeupRetListener(onMakeupReturnListener listener){
        mMakeupRetListener = listener;
    }

    /**
     * Callback for the clear button. It is called before the panel resets its own highlight and
     * marks.
     */
    public interface  onClearItemClickListener{
        void onClearItemClick(View view);
    }

    /**
     * Called after the first level is visible again.
     */
    public interface onMakeupReturnListener{
        void onMakeupReturn();
    }

    public interface onMakeupSubItemClickListener{
         void onMakeupSubItemClick(View view, int menuIndex, int subIndex);
    }
}
