/*
 * Shows a bottom-sheet dialog with a grid of sticker images and passes the url of a tapped sticker
 * to a registered listener. Callers fill the list with setRemoteUrlData before the dialog is
 * created, because onCreateDialog inflates the layout and initView builds the adapter from
 * whatever the list holds at that moment. If the list is empty then, no adapter or click listener
 * is set. The panel remembers the last url it reported, so tapping the same sticker again does
 * nothing until onStickerCancel clears it. A behavior callback sends the sheet back to collapsed
 * whenever the user starts dragging it.
 */
package com.youku.youkulive.room.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.preview.model.ActorStickerModel;

import java.util.ArrayList;
import java.util.List;

public class ActorStickPanel extends BottomSheetDialogFragment {
    private static final String TAG = "ActorStickPanel";

    private static final String DATA = "stickList";

    private View mRootView;

    private BottomSheetDialog mDialog;
    private BottomSheetBehavior<View> mBehavior;

    private GridView mGirdView;
    /**
     * The adapter is given this same list object, so later calls to setRemoteUrlData change its
     * contents in place rather than handing over a new list.
     */
    private List<ActorStickerModel> mDataList = new ArrayList<>();

    private ActorStickAdapter mAdapter;

    /**
     * Url last passed to the listener. An empty string means nothing is selected; it is compared
     * on each tap to drop repeats.
     */
    private String mSelectedUrl = "";

    private OnStickItemClickListener mListener;

    public void setOnStickItemClickListener (OnStickItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnStickItemClickListener {
        void onStickClick(String url);
    }

    public ActorStickPanel() {

    }

    public static ActorStickPanel newInstance() {
        ActorStickPanel dialogFragment = new ActorStickPanel();

        return dialogFragment;
    }

    /**
     * Clears and refills the existing list instead of replacing the reference, which keeps any
     * adapter already built pointing at the new contents. A null dataList fails at addAll.
     */
    public void setRemoteUrlData(List<ActorStickerModel> dataList) {
        if (mDataList != null) {
            mDataList.clear();
        }
        mDataList.addAll(dataList);
    }

    //重置选中的数据
    public void onStickerCancel () {
        mSelectedUrl = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ActorCategoryStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        mRootView = View.inflate(getContext(), R.layout.lf_dialog_actor_stick, null);
        mDialog.setContentView(mRootView);
        initView(mRootView);
        return mDialog;
    }

    public void initView(View v) {
        mGirdView = (GridView) v.findViewById(R.id.actor_stick_list);
        // The behavior is attached to the container that BottomSheetDialog wraps the content in,
        // so this works only after setContentView has run in onCreateDialog.
        mBehavior = BottomSheetBehavior.from((View) mRootView.getParent());
        mBehavior.setSkipCollapsed(true);
        mBehavior.setHideable(true);
        if (mDialog != null) {
            View view = mDialog.findViewById(R.id.stickRootView);
            // Sets the panel's height to a fixed 267dp, found by id inside the dialog's content.
            view.getLayoutParams().height = UIUtil.dip2px(267);
        }

        mBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
        setData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the dialog starts, the sheet is set to collapsed. The drag callback below
        // keeps it in that state.
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void setData () {
        if (mDataList == null || mDataList.isEmpty())return;
        // Leaves three 15dp gaps and splits the rest between two items. For example, on a
        // 1080px-wide screen where 15dp is 45px, the width is (1080 - 135) / 2 = 472px.
        int previewWidth = (UIUtil.getScreenWidth(getContext()) - UIUtil.dip2px(15) * 3) / 2;
        mAdapter = new ActorStickAdapter(getContext(), mDataList, previewWidth);
        mGirdView.setAdapter(mAdapter);
        mGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips taps when there is no listener or when the position has no matching
                // non-null model.
                if (mListener == null || mDataList == null || mDataList.size() <= position || mDataList.get(position) == null) return;
                String url = mDataList.get(position).url;
                // Empty urls and a tap on the already selected sticker are ignored, so the
                // listener fires only when the selection changes.
                if (TextUtils.isEmpty(url) || url.equals(mSelectedUrl))return;
                mSelectedUrl = url;
                mSelectedUrl = mDataList.get(position).url;
                mListener.onStickClick(mSelectedUrl);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewGroup parent = null;
        // Removes the inflated root from whatever parent it is still attached to when the fragment
        // is destroyed.
        if (mRootView.getParent() != null) {
            parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
        }
    }

    /**
     * 拖动回调
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Any drag the user starts is answered at once by forcing the collapsed state, so the
            // sheet cannot be pulled to another position.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    public static class ViewHolder {
        ImageView imageView;
    }

    public static class ActorStickAdapter extends BaseAdapter {

        private Context mContext;
        private List<ActorStickerModel> mCustomizeData;
        private int itemWidth;

        public ActorStickAdapter(Context context, List<ActorStickerModel> list, int itemWidth) {
            mContext = context;
            mCustomizeData = list;
            this.itemWidth = itemWidth;
        }

        @Override
        public int getCount() {
            return mCustomizeData.size();
        }

        @Override
        public Object getItem(int position) {
            return mCustomizeData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //1.view复用
            ViewHolder holder;
            // Inflates a row only when there is no recycled view. Otherwise it reuses the
            // ViewHolder kept in the view's tag.
            if (convertView == null) {
                //2.将xml布局转换成View对象
                convertView = View.inflate(mContext, R.layout.lf_item_stick_actor, null);
                holder = new ViewHolder();
                //3.给holder每个成员变量赋值
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_stick_bg);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each bound row is set to itemWidth by 72dp, recycled rows included, so every cell
            // matches the width computed in setData.
            GridView.LayoutParams param = new GridView.LayoutParams(itemWidth, UIUtil.dip2px(72));
            convertView.setLayoutParams(param);
            AILPImageLoader.getInstance().showDefault(mContext, mCustomizeData.get(position).url, holder.imageView);

            return convertView;
        }
    }
}
