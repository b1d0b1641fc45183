/*
 * Shows a horizontal strip of makeup options for one of nine categories and reports which entry
 * the user taps. initData builds one adapter per category: its labels come from the config list
 * returned by YKMBeautyConfigManager, and its icons come from a fixed drawable list written in
 * this file. initView runs next, installs the first adapter and registers this view as the click
 * listener on every adapter. selectMenu then swaps the visible adapter. Item taps and return taps
 * are forwarded to the registered listeners together with the current category index, so callers
 * receive (category, entry) pairs rather than bare positions.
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

/**
 * One RecyclerView is reused for every category, and only its adapter is replaced, so the
 * item-click callback here serves all nine adapters.
 */
public class MediaSDKMakeupSecondMenuView extends FrameLayout implements MediaSDKRecyclerViewAdapterForBeautyCutomize.OnItemClickListener {
    /**
     * Set before initData in every constructor because each adapter and the layout inflater are
     * built from it.
     */
    private Context mContext = null;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds nine adapters in the order initData adds them, so index n here matches index n of
     * mMakeupConfigs and is the value carried in mMenuIndex.
     */
    private ArrayList<RecyclerView.Adapter> mAdapterArray;
    private ArrayList<YKMMakeupConfigItem> mMakeupConfigs;
    /**
     * Outer index is the category index; each inner list is the label list handed to the adapter
     * at the same index.
     */
    private ArrayList<ArrayList<String>> mTextDataArray;
    /**
     * Parallel to mTextDataArray: inner list n holds the icons given to adapter n.
     */
    private ArrayList<ArrayList<Drawable>> mDrawableDataArray;

    private ImageView mReturnImage;
    private TextView mReturnTxt;
    /**
     * The category currently shown; it is attached to every click report so listeners know which
     * list a position refers to.
     */
    private int mMenuIndex = 0;
    private onReturnClickListener mReturnListener = null;
    private onMakeupSubItemClickListener mSubListener = null;

    /**
     * All three constructors run initData before initView, because initView reads mAdapterArray
     * and mLayoutManager, which are still null until initData has run.
     */
    public MediaSDKMakeupSecondMenuView(Context context) {
        super(context);
        mContext = context;
        initData();
        initView();
    }

    public MediaSDKMakeupSecondMenuView(@NonNull Context context, @Nullable AttributeSet attrs){
        super(context, attrs, 0);
        mContext = context;
        initData();
        initView();
    }

    public MediaSDKMakeupSecondMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initData();
        initView();
    }

    /**
     * Builds the same kind of block nine times, for config indices 0 to 8, and the order of the
     * blocks fixes each category's index. The config list must have at least nine entries, or
     * ArrayList.get throws IndexOutOfBoundsException.
     */
    private void initData() {
        // Only one layout manager is created, because only one RecyclerView exists and it keeps
        // this manager while adapters are swapped.
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mTextDataArray = new ArrayList<>();
        mDrawableDataArray = new ArrayList<>();
        mAdapterArray = new ArrayList<>();
        // Kept as a field because selectMenu later reads selectedIndex from the same config
        // objects.
        mMakeupConfigs = YKMBeautyConfigManager.getInstance().getMakeupConfig();

        //口红
        MediaSDKRecyclerViewAdapterForBeautyCutomize adapterForMouthstick = new MediaSDKRecyclerViewAdapterForBeautyCutomize(this.mContext);
        ArrayList<String> textArrayForMouthstick = new ArrayList<>();
        // Copies the label strings into a new list, so the adapter receives its own ArrayList and
        // not the config's subItems object.
        for (int i = 0; i < mMakeupConfigs.get(0).subItems.size(); i++) {
            textArrayForMouthstick.add(mMakeupConfigs.get(0).subItems.get(i));
        }
        ArrayList<Drawable> iconArrayForMouthstick = new ArrayList<>();
        // Every category's icon list starts with ykm_makeup_none, so position 0 in each strip is
        // the shared "none" entry.
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_makeup_none));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_doushafen));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_fengyehong));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_hongsirong));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_huluobo));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_meigui));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_mitao));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_zhenggonghong));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_naicha));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_juhongse));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_xiaolajiao));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_xingrennaicha));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_xiguahong));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_doushazong));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_yinghuafen));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_jufense));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_meizise));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_liangjuse));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_rouguiju));
        iconArrayForMouthstick.add(this.getResources().getDrawable(R.drawable.ykm_kouhong_putaose));
        // The label count follows the config, while the icon list is fixed in code (20 icons
        // here). Adding a sub item to the config without adding a drawable here leaves the two
        // lists passed to updateData with different lengths.
        adapterForMouthstick.updateData(textArrayForMouthstick, iconArrayForMouthstick);
        this.mTextDataArray.add(textArrayForMouthstick);
        this.mDrawableDataArray.add(iconArrayForMouthstick);
        // Adding to mAdapterArray last gives this adapter index 0, the same index as
        // mMakeupConfigs.get(0) read above.
        this.mAdapterArray.add(adapterForMouthstick);

        // 腮红
        MediaSDKRecyclerViewAdapterForBeautyCutomize adapterForBlush = new MediaSDKRecyclerViewAdapterForBeautyCutomize(this.mContext);
        ArrayList<String> textArrayForBlush = new ArrayList<>();
        // Config index 1, paired with a fixed list of 6 icons.
        for (int i = 0; i < mMakeupConfigs.get(1).subItems.size(); i++) {
            textArrayForBlush.add(mMakeupConfigs.get(1).subItems.get(i));
        }
        ArrayList<Drawable> iconArrayForBlush = new ArrayList<>();
        iconArrayForBlush.add(this.getResources().getDrawable(R.drawable.ykm_makeup_none));
        iconArrayForBlush.add(this.getResources().getDrawable(R.drawable.ykm_saihong_daizi));
        iconArrayForBlush.add(this.getResources().getDrawable(R.drawable.ykm_saihong_miju));
        iconArrayForBlush.add(this.getResources().getDrawable(R.drawable.ykm_saihong_nengfen));
        iconArrayForBlush.add(this.getResources().getDrawable(R.drawable.ykm_saihong_taohong));
        iconArrayForBlush.add(this.getResources().getDrawable(R.drawable.ykm_saihong_yingtao));
        adapterForBlush.updateData(textArrayForBlush, iconArrayForBlush);
        this.mTextDataArray.add(textArrayForBlush);
        this.mDrawableDataArray.add(iconArrayForBlush);
        this.mAdapterArray.add(adapterForBlush);

        // 眉毛
        MediaSDKRecyclerViewAdapterForBeautyCutomize adapterForMT = new MediaSDKRecyclerViewAdapterForBeautyCutomize(this.mContext);
        ArrayList<String> textArrayForMT = new ArrayList<>();
        // Config index 2, paired with a fixed list of 6 icons.
        for (int i = 0; i < mMakeupConfigs.get(2).subItems.size(); i++) {
            textArrayForMT.add(mMakeupConfigs.get(2).subItems.get(i));
        }
        ArrayList<Drawable> iconArrayForMT = new ArrayList<>();
        iconArrayForMT.add(this.getResources().getDrawable(R.drawable.ykm_makeup_none));
        iconArrayForMT.add(this.getResources().getDrawable(R.drawable.ykm_meimao_liuye));
        iconArrayForMT.add(this.getResources().getDrawable(R.drawable.ykm_meimao_hanshipingmei));
        iconArrayForMT.add(this.getResources().getDrawable(R.drawable.ykm_meimao_oushitiaomei));
        iconArrayForMT.add(this.getResources().getDrawable(R.drawable.ykm_meimao_jianmei));
        iconArrayForMT.add(this.getResources().getDrawable(R.drawable.ykm_meimao_yizimei));
        adapterForMT.updateData(textArrayForMT, iconArrayForMT);
        this.mTextDataArray.add(textArrayForMT);
        this.mDrawableDataArray.add(iconArrayForMT);
        this.mAdapterArray.add(adapterForMT);

        // 修容
        MediaSDKRecyclerViewAdapterForBeautyCutomize adapterForXR = new MediaSDKRecyclerViewAdapterForBeautyCutomize(this.mContext);
        ArrayList<String> textArrayForXR = new ArrayList<>();
        // Config index 3, paired with a fixed list of 7 icons.
        for (int i = 0; i < mMakeupConfigs.get(3).subItems.size(); i++) {
            textArrayForXR.add(mMakeupConfigs.get(3).subItems.get(i));
        }
        ArrayList<Drawable> iconArrayForXR = new ArrayList<>();
        iconArrayForXR.add(this.getResources().getDrawable(R.drawable.ykm_makeup_none));
        iconArrayForXR.add(this.getResources().getDrawable(R.drawable.ykm_xiurong_biying));
        iconArrayForXR.add(this.getResources().getDrawable(R.drawable.ykm_xiurong_biying2));
        iconArrayForXR.add(this.getResources().getDrawable(R.drawable.ykm_xiurong_shaonvgan1));
        iconArrayForXR.add(this.getResources().getDrawable(R.drawable.ykm_xiurong_shaonvgan2));
        iconArrayForXR.add(this.getResources().getDrawable(R.drawable.ykm_xiurong_xiaovlian1));
        iconArrayForXR.add(this.getResources().getDrawable(R.drawable.ykm_xiurong_xiaovlian2));
        adapterForXR.updateData(textArrayForXR, iconArrayForXR);
        this.mTextDataArray.add(textArrayForXR);
        this.mDrawableDataArray.add(iconArrayForXR);
        this.mAdapterArray.add(adapterForXR);

        //美瞳片
        MediaSDKRecyclerViewAdapterForBeautyCutomize adapterForMTP = new MediaSDKRecyclerViewAdapterForBeautyCutomize(this.mContext);
        ArrayList<String> textArrayForMTP = new ArrayList<>();
        // Config index 4, paired with a fixed list of 10 icons.
        for (int i = 0; i < mMakeupConfigs.get(4).subItems.size(); i++) {
            textArrayForMTP.add(mMakeupConfigs.get(4).subItems.get(i));
        }
        ArrayList<Drawable> iconArrayForMTP = new ArrayList<>();
        iconArrayForMTP.add(this.getResources().getDrawable(R.drawable.ykm_makeup_none));
        iconArrayForMTP.add(this.getResources().getDrawable(R.drawable.ykm_meitong_nanshazi));
        iconArrayForMTP.add(this.getResources().getDrawable(R.drawable.ykm_meitong_feicui));
        iconArrayForMTP.add(this.getResources().getDrawable(R.drawable.ykm_meitong_huilv));
        iconArrayForMTP.add(this.getResources().getDrawable(R.drawable.ykm_meitong_qiaokeli));
        iconArrayForMTP.add(this.getResources().getDrawable(R.drawable.ykm_meitong_shuijinghui));
        iconArrayForMTP.add(this.getResources().getDrawable(R.drawable.ykm_meitong_hunxue));
        iconArrayForMTP.add(this.getResources().getDrawable(R.drawable.ykm_meitong_benneng));
        iconArrayForMTP.add(this.getResources().getDrawable(R.drawable.ykm_meitong_chujian));
        iconArrayForMTP.add(this.getResources().getDrawable(R.drawable.ykm_meitong_keke));
        adapterForMTP.updateData(textArrayForMTP, iconArrayForMTP);
        this.mTextDataArray.add(textArrayForMTP);
        this.mDrawableDataArray.add(iconArrayForMTP);
        this.mAdapterArray.add(adapterForMTP);

        // 整妆
        MediaSDKRecyclerViewAdapterForBeautyCutomize adapterForZhengzhuang = new MediaSDKRecyclerViewAdapterForBeautyCutomize(this.mContext);
        ArrayList<String> textArrayForZhengzhuang = new ArrayList<>();
        // Config index 5, paired with a fixed list of 21 icons.
        for (int i = 0; i < mMakeupConfigs.get(5).subItems.size(); i++) {
            textArrayForZhengzhuang.add(mMakeupConfigs.get(5).subItems.get(i));
        }
        ArrayList<Drawable> iconArrayForZhengzhuang = new ArrayList<>();
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_makeup_none));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_tianjiu));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_qise));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_oumei));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_naiyou));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_xiaoyanxun));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_chayi));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_putaoyou));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_nvtuan));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_bairumeng));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_weixun));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_mitang));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_caomei));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_taohua));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_yuanqi));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_mitao));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_menghuan));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_tianzhen));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_wugu));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_yinghua));
        iconArrayForZhengzhuang.add(this.getResources().getDrawable(R.drawable.ykm_zhengzhuang_xindong));
        adapterForZhengzhuang.updateData(textArrayForZhengzhuang, iconArrayForZhengzhuang);
        this.mTextDataArray.add(textArrayForZhengzhuang);
        this.mDrawableDataArray.add(iconArrayForZhengzhuang);
        this.mAdapterArray.add(adapterForZhengzhuang);

        //睫毛
        MediaSDKRecyclerViewAdapterForBeautyCutomize adapterForJiamao = new MediaSDKRecyclerViewAdapterForBeautyCutomize(this.mContext);
        ArrayList<String> textArrayForJiamao = new ArrayList<>();
        // Config index 6, paired with a fixed list of 6 icons.
        for (int i = 0; i < mMakeupConfigs.get(6).subItems.size(); i++) {
            textArrayForJiamao.add(mMakeupConfigs.get(6).subItems.get(i));
        }
        ArrayList<Drawable> iconArrayForJiamao = new ArrayList<>();
        iconArrayForJiamao.add(this.getResources().getDrawable(R.drawable.ykm_makeup_none));
        iconArrayForJiamao.add(this.getResources().getDrawable(R.drawable.ykm_jiemao_juanqiao));
        iconArrayForJiamao.add(this.getResources().getDrawable(R.drawable.ykm_jiemao_ziran));
        iconArrayForJiamao.add(this.getResources().getDrawable(R.drawable.ykm_jiemao_nongmi));
        iconArrayForJiamao.add(this.getResources().getDrawable(R.drawable.ykm_jiemao_xianchang));
        iconArrayForJiamao.add(this.getResources().getDrawable(R.drawable.ykm_jiemao_wenrou));
        adapterForJiamao.updateData(textArrayForJiamao, iconArrayForJiamao);
        this.mTextDataArray.add(textArrayForJiamao);
        this.mDrawableDataArray.add(iconArrayForJiamao);
        this.mAdapterArray.add(adapterForJiamao);

        //眼影
        MediaSDKRecyclerViewAdapterForBeautyCutomize adapterForYanying = new MediaSDKRecyclerViewAdapterForBeautyCutomize(this.mContext);
        ArrayList<String> textArrayForYanying = new ArrayList<>();
        // Config index 7, paired with a fixed list of 6 icons.
        for (int i = 0; i < mMakeupConfigs.get(7).subItems.size(); i++) {
            textArrayForYanying.add(mMakeupConfigs.get(7).subItems.get(i));
        }
        ArrayList<Drawable> iconArrayForYanying = new ArrayList<>();
        iconArrayForYanying.add(this.getResources().getDrawable(R.drawable.ykm_makeup_none));
        iconArrayForYanying.add(this.getResources().getDrawable(R.drawable.ykm_yanying_nuanchen));
        iconArrayForYanying.add(this.getResources().getDrawable(R.drawable.ykm_yanying_yanxun));
        iconArrayForYanying.add(this.getResources().getDrawable(R.drawable.ykm_yanying_shaonvfen));
        iconArrayForYanying.add(this.getResources().getDrawable(R.drawable.ykm_yanying_chulianfen));
        iconArrayForYanying.add(this.getResources().getDrawable(R.drawable.ykm_yanying_oumeizong));
        adapterForYanying.updateData(textArrayForYanying, iconArrayForYanying);
        this.mTextDataArray.add(textArrayForYanying);
        this.mDrawableDataArray.add(iconArrayForYanying);
        this.mAdapterArray.add(adapterForYanying);

        //眼线
        MediaSDKRecyclerViewAdapterForBeautyCutomize adapterForYanxian = new MediaSDKRecyclerViewAdapterForBeautyCutomize(this.mContext);
        ArrayList<String> textArrayForYanxian = new ArrayList<>();
        // Config index 8, the last category, paired with a fixed list of 9 icons; selectMenu
        // therefore accepts positions 0 to 8 only.
        for (int i = 0; i < mMakeupConfigs.get(8).subItems.size(); i++) {
            textArrayForYanxian.add(mMakeupConfigs.get(8).subItems.get(i));
        }
        ArrayList<Drawable> iconArrayForYanxian = new ArrayList<>();
        iconArrayForYanxian.add(this.getResources().getDrawable(R.drawable.ykm_makeup_none));
        iconArrayForYanxian.add(this.getResources().getDrawable(R.drawable.ykm_yanxian_wumei));
        iconArrayForYanxian.add(this.getResources().getDrawable(R.drawable.ykm_yanxian_qiaopi));
        iconArrayForYanxian.add(this.getResources().getDrawable(R.drawable.ykm_yanxian_ziran));
        iconArrayForYanxian.add(this.getResources().getDrawable(R.drawable.ykm_yanxian_wugu));
        iconArrayForYanxian.add(this.getResources().getDrawable(R.drawable.ykm_yanxian_wenrou));
        iconArrayForYanxian.add(this.getResources().getDrawable(R.drawable.ykm_yanxian_keai));
        iconArrayForYanxian.add(this.getResources().getDrawable(R.drawable.ykm_yanxian_yuanyan));
        iconArrayForYanxian.add(this.getResources().getDrawable(R.drawable.ykm_yanxian_qizhi));
        adapterForYanxian.updateData(textArrayForYanxian, iconArrayForYanxian);
        this.mTextDataArray.add(textArrayForYanxian);
        this.mDrawableDataArray.add(iconArrayForYanxian);
        this.mAdapterArray.add(adapterForYanxian);
    }

    /**
     * Inflates the layout into this FrameLayout and then looks up its children. Both findViewById
     * calls depend on that layout containing these ids.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.mediasdk_makeup_second_setting, this);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.makeup_second_cycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts on category 0. No click position is set here, unlike selectMenu, so the initial
        // highlight is whatever the adapter holds by default.
        mMenuIndex = 0;
        mRecyclerView.setAdapter(mAdapterArray.get(mMenuIndex));

        // Each adapter reports taps to onItemClick below, which adds mMenuIndex. The cast assumes
        // every entry was created as MediaSDKRecyclerViewAdapterForBeautyCutomize, as initData
        // does.
        for (RecyclerView.Adapter item : mAdapterArray) {
            ((MediaSDKRecyclerViewAdapterForBeautyCutomize) item).setOnItemClickListener(this);
        }

        mReturnImage = (ImageView) this.findViewById(R.id.makeup_return_image);
        mReturnImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a tap with no listener registered does nothing.
                // mMenuIndex is read at click time, so the value reflects the last selectMenu
                // call.
                if (mReturnListener != null) {
                    mReturnListener.onReturnItemClick(v, mMenuIndex);
                }
            }
        });
        // Looked up here, but nothing else in this class reads or changes it.
        mReturnTxt = (TextView) this.findViewById(R.id.makeup_return_text);
    }

    /**
     * Switches to category pos and restores its saved selection. For example, selectMenu(1) shows
     * the second adapter and highlights mMakeupConfigs.get(1).selectedIndex, and a later tap on
     * entry 3 reports menuIdx 1 and subIdx 3. pos must be 0 to 8, because it indexes both lists.
     */
    public void selectMenu(int pos) {
        // Updated first, so any tap after this call is reported under the new category.
        mMenuIndex = pos;
        mRecyclerView.setAdapter(mAdapterArray.get(pos));
        ((MediaSDKRecyclerViewAdapterForBeautyCutomize) mAdapterArray.get(pos))
                .setClickPosition(mMakeupConfigs.get(pos).selectedIndex);
    }

    /**
     * Replaces any earlier listener; passing null turns off return reports.
     */
    public void setOnReturnItemClickListener(onReturnClickListener listener) {
        mReturnListener = listener;
    }

    /**
     * Replaces any earlier listener; passing null makes item taps do nothing.
     */
    public void setOnMakeupSubItemClickListener(onMakeupSubItemClickListener listener) {
        mSubListener = listener;
    }

    /**
     * Receives taps from whichever adapter is attached. position is local to that adapter, so it
     * is paired with mMenuIndex before being passed on.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mSubListener != null) {
            mSubListener.onMakeupSubItemClick(view, mMenuIndex, position);
        }
    }

    /**
     * menuIdx is the category shown when the return image was tapped.
     */
    public interface onReturnClickListener {
        void onReturnItemClick(View view, int menuIdx);
    }

    /**
     * subIdx is the tapped position within category menuIdx, where 0 is the "none" entry.
     */
    public interface onMakeupSubItemClickListener {
        void onMakeupSubItemClick(View view, int menuIdx, int subIdx);
    }
}
