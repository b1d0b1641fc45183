/*
 * Shows a bottom-sheet grid for picking a live-room background and reports each choice through
 * OnActorBgItemClickListener. A MergeAdapter stacks three sources in fixed order: two action tiles
 * (turn the background off, pick from the album), custom images found in a per-actor folder on
 * external storage, then system backgrounds from setRemoteUrlData or a JSON fallback. The grid
 * click handler tells the sources apart by the clicked view's id and position offsets, and keeps
 * the last selected path so that tapping the selected image again cancels it. The fragment and its
 * adapters share the same list objects, so lists are changed in place and then the merged adapter
 * is notified. Call setRemoteUrlData before the dialog is built and notifyDataChange(actorId)
 * before custom images are expected, since the actor id picks the storage folder.
 */
package com.youku.youkulive.room.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.youku.laifeng.baselib.commonwidget.ugc.adapter.CameraBaseAdapter;
import com.youku.laifeng.baselib.commonwidget.ugc.widget.MergeAdapter;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.UIUtil;
import com.youku.laifeng.baselib.utils.crop.BitmapUtil;
import com.youku.laifeng.baselib.utils.crop.FileUtil;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;
import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.preview.model.ActorBgModel;
import com.youku.youkulive.room.preview.util.LFActorDataUtil;
import com.youku.youkulive.room.util.LFActorSpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActorPublishBgPanel extends BottomSheetDialogFragment {
     private static  final String TAG = "ActorPublishBgPanel";
    public static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

    public static class CustomizeHolder {
        ImageView mBgImageView;
        ImageView mCancelImageView;
        TextView mTextView;
    }

    /**
     * Shows one system background per cell: image loaded from the model's url, label from its
     * name, sized itemWidth by 92dp. The list is the fragment's mSystemList itself, so refills
     * made by the fragment show up after a notify.
     */
    public static class BgActorAdapter extends BaseAdapter {
        private Context mContext;
        private List<ActorBgModel> mBgData;

        public BgActorAdapter(@NonNull Context context, @NonNull List<ActorBgModel> data, int width) {
            mContext = context;
            this.mBgData = data;
            itemWidth = width;
        }

        private int itemWidth;

        @Override
        public int getCount() {
            return mBgData.size();
        }

        @Override
        public Object getItem(int position) {
            return mBgData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ActorBgModel dataModel = mBgData.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.lf_item_bg_actor, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = convertView.findViewById(R.id.tv_bg_item);
                viewHolder.imageView = convertView.findViewById(R.id.iv_bg_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth,
                    UIUtil.dip2px(92));
            convertView.setLayoutParams(params);

            AILPImageLoader.getInstance().showDefault(mContext, dataModel.url,
                    viewHolder.imageView);
            viewHolder.textView.setText(dataModel.name);
            return convertView;
        }
    }

    /**
     * Supplies exactly two action tiles ahead of all other cells: position 0 turns the background
     * off and position 1 opens the album; the grid click handler relies on these positions.
     */
    public static class BgCameraAdapter extends CameraBaseAdapter {
        private int ITEM_COUNT = 2;

        public BgCameraAdapter(Context context, int width) {
            super(context, width);
        }



        @Override
        public int getCount() {
            return ITEM_COUNT;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            CameraBaseAdapter.ViewHolder viewHolder;
            if (view == null) {
                if (LFBaseWidget.isSdk) {
                    view = mLayoutInflater.inflate(R.layout.lf_item_grid_multi_image_sel_camera_sdk,viewGroup,false);
                } else {
                    view = mLayoutInflater.inflate(R.layout.lf_item_grid_multi_image_sel_camera,viewGroup,false);
                }
                viewHolder = new CameraBaseAdapter.ViewHolder();
                viewHolder.linearLayout = view.findViewById(R.id.lf_base_layout_camera);
                viewHolder.textView = view.findViewById(R.id.tv_choose);
                viewHolder.imageView = view.findViewById(R.id.iv_icon);
                view.setTag(viewHolder);
            } else {
                viewHolder = (CameraBaseAdapter.ViewHolder) view.getTag();
            }
            if (viewHolder != null) {
                if (position == 0) {
                    viewHolder.textView.setText("关闭背景");
                    viewHolder.imageView.setBackgroundResource(R.drawable.lf_atcor_bg_cancel);
                } else if (position == 1) {
                    viewHolder.textView.setText("相册挑选");
                    viewHolder.imageView.setBackgroundResource(R.drawable.lf_atcor_bg_camera);
                }
            }

            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) viewHolder.linearLayout
                    .getLayoutParams();

            // The inherited type field picks the shape: 1 gives a labelled itemWidth by 92dp tile,
            // and any other value gives a square without a label.
            if (type == 1) {//两行item布局
                layoutParams.width = itemWidth;
                layoutParams.height = UIUtil.dip2px(92);
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.linearLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = layoutParams.width = itemWidth;
                viewHolder.textView.setVisibility(View.GONE);
                viewHolder.linearLayout.setLayoutParams(layoutParams);
            }

            return view;
        }

    }

    private MergeAdapter mMergeAdapter;

    private BgCustomizeAdapter mCustomizeAdapter;
    private BgCameraAdapter mCameraAdapter;

    private BgActorAdapter mAdapter;

    private View mRootView;
    private BottomSheetDialog mDialog;

    private BottomSheetBehavior<View> mBehavior;
    private GridView mBgGridView;

    /**
     * Receives every selection; when it is null, the action tiles do nothing at all, while image
     * taps still update the selection.
     */
    public OnActorBgItemClickListener mListener;

    private long mActorId;
    private List<ActorBgModel> mSystemList = new ArrayList<>();
    /**
     * Custom image paths, newest first; the same list object backs BgCustomizeAdapter, so it is
     * only cleared and refilled, never replaced.
     */
    private List<String> mCustomizeList = new ArrayList<>();

    /**
     * Path or url of the current background; compared against the tapped item to turn a repeat tap
     * into a cancel, and empty when nothing is selected.
     */
    private String mLastSelectedUrl = "";

    /**
     * Seeds the selection from stored preferences, so a repeat tap on the background already in
     * use cancels it even on the first opening.
     */
    public ActorPublishBgPanel() {
        mLastSelectedUrl = LFActorSpUtils.getLastSelectBgPath();
    }

    public void setOnActorBgItemClickListener(OnActorBgItemClickListener l) {
        mListener = l;
    }

    public static ActorPublishBgPanel newInstance() {
        ActorPublishBgPanel fragment = new ActorPublishBgPanel();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Replaces the contents rather than the list, because BgActorAdapter holds this exact list;
     * when called before the dialog exists, initData skips its bundled fallback.
     */
    public void setRemoteUrlData(List<ActorBgModel> list) {
        if (mSystemList != null) {
            mSystemList.clear();
        }
        mSystemList.addAll(list);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int styleId = R.style.ActorCategoryStyle;
        setStyle(STYLE_NORMAL, styleId);
    }

    /**
     * Must run after the root view is set as dialog content, because the bottom-sheet behavior is
     * taken from the root's parent container.
     */
    private void initView(View root) {
        mBgGridView = root.findViewById(R.id.actor_bg_list);
        mBehavior = BottomSheetBehavior.from((View) root.getParent());
        mBehavior.setSkipCollapsed(true);
        mBehavior.setHideable(true);

        if (mDialog != null) {
            View view = mDialog.findViewById(R.id.gridRootView);
            if (view.getLayoutParams() != null) {
                // Fixes the grid container at 267dp tall; the root needs a gridRootView, or the
                // dialog lookup returns null.
                view.getLayoutParams().height = UIUtil.dip2px(267);
            }
        }
        mBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
        initData();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog first so initView can find the sheet container and the gridRootView
        // through mDialog.
        mDialog = (BottomSheetDialog) super
                .onCreateDialog(savedInstanceState);
        mRootView = View.inflate(getContext(), R.layout.lf_dialog_actor_bg, null);
        mDialog.setContentView(mRootView);
        initView(mRootView);
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens in the collapsed state; the sheet callback below also forces collapsed whenever a
        // drag starts.
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    private void initData() {
        // Falls back to the bundled JSON list only when no remote data arrived; a null or empty
        // parse leaves the list empty.
        if (mSystemList.size() == 0) {
            List<ActorBgModel> systemList = JSON.parseArray(LFActorDataUtil.getActorBgList(), ActorBgModel.class);
            if (systemList != null && systemList.size() > 0) {
                mSystemList.clear();
                mSystemList.addAll(systemList);
            }
        }
        // Fits four columns after three 15dp gaps and two 21dp side margins; with a 1080px screen
        // where those come to 45 and 63px, (1080 - 135 - 126) / 4 = 204px after integer division.
        int itemWidth =
                (UIUtil.getScreenWidth(getContext()) - UIUtil.dip2px(15) * 3 - UIUtil
                        .dip2px(21) * 2) / 4;
        Log.i(TAG, "itemWidth: " + itemWidth);
        mMergeAdapter = new MergeAdapter();

        mCameraAdapter = new BgCameraAdapter(getContext(), itemWidth);
        mCameraAdapter.setChooseType(1);
        mMergeAdapter.addAdapter(mCameraAdapter);
        // The delete icon's tag carries the custom item's position; the size check drops a stale
        // tag left over from a list that has since shrunk.
        mCustomizeAdapter = new BgCustomizeAdapter(getContext(), mCustomizeList, itemWidth, new CallBack() {
            @Override
            public void onClick(View v) {
                if(mCustomizeList.size() > (Integer)v.getTag()) {
                    deleteCustomizeBg((Integer)v.getTag());
                }
            }
        });
        mMergeAdapter.addAdapter(mCustomizeAdapter);
        mAdapter = new BgActorAdapter(getContext(), mSystemList, itemWidth);
        mMergeAdapter.addAdapter(mAdapter);

        mBgGridView.setAdapter(mMergeAdapter);
        mBgGridView.setOnScrollListener(scrollListener);

        mBgGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offset of the first custom cell, which is the action-tile count (2); custom
                // cells then span positions index to index + customCount - 1.
                int index = 0;
                if (mCameraAdapter != null) {
                    index = mCameraAdapter.getCount();
                }
                // The item's root view id names its source, so this works only while each item
                // layout keeps these root ids.
                if (view.getId() == R.id.lf_base_layout_camera) {
                    if (mListener != null) {
                        if (position == 0) {
                            mListener.onBgCancel();
                            mLastSelectedUrl = "";
                        } else if (position == 1) {
                            mListener.onAddCustomBgBtnClick();
                        }
                    }
                } else if (view.getId() == R.id.customizeLayout){
                    String path = null;
                    // Example: position 3 with two action tiles maps to custom index 1.
                    int tempPos = (position-index);
                    if(mCustomizeList != null && mCustomizeList.size() > tempPos) {
                        path = mCustomizeList.get(tempPos);
                    }

                    if(mLastSelectedUrl.equals(path)) {
                        // 当前选中的这张图，如果重复点击，应该取消使用自定义。切到相机背景
                        if(mListener != null) {
                            mListener.onBgCancel();
                        }
                        mLastSelectedUrl = "";
                        return;
                    }
                    mLastSelectedUrl = path;
                    if (mListener != null) {
                        mListener.onCustomBgItemClick(path);
                    }
                } else {
                    String path = null;
                    // System cells follow both earlier groups; example: position 5 with two action
                    // tiles and two custom images maps to system index 1.
                    int tempPos = (position-index - mCustomizeList.size());
                    if(mSystemList != null && mSystemList.size() > tempPos) {
                        path = mSystemList.get(tempPos).url;
                    }
                    if(mLastSelectedUrl.equals(path)) {
                        // 当前选中的这张图，如果重复点击，应该取消使用自定义。切到相机背景
                        if(mListener != null) {
                            mListener.onBgCancel();
                        }
                        mLastSelectedUrl = "";
                        return;
                    }
                    mLastSelectedUrl = path;
                    if (mListener != null) {
                        mListener.onRemoteBgItemClick(path);
                    }
                }
                // Clears the scrolling flag so later binds load images again; a repeat-tap cancel
                // returns early and skips this.
                release();

            }
        });
        if(mMergeAdapter != null) {
            mMergeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the actor whose folder holds custom images, then rescans it; before the first call the
     * id is 0.
     */
    public void notifyDataChange(long actorId) {
        mActorId = actorId;
        updateCustomizeList();
        if(mMergeAdapter != null) {
            mMergeAdapter.notifyDataSetChanged();
        }
    }

    public List<String> findSDImage() {
        // Folder layout is external storage / youkulive / ActorBg / actor id, one folder per
        // actor.
        String filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "youkulive" + File.separator + "ActorBg" + File.separator + String.valueOf(mActorId);
        return FileUtil.getImagePathFromSD(filePath);
    }

    /**
     * Deletes the MediaStore row whose _data column matches the path, then the file, then the list
     * entry, and finally rescans the folder so the list matches storage. Proceeds only when the
     * index is in range and the list has fewer than 11 entries; otherwise shows a "delete failed"
     * toast.
     */
    private void deleteCustomizeBg(int index) {
        String deleteBgUrl =  mCustomizeList.get(index);
        if(mCustomizeList != null && mCustomizeList.size() < 11 && mCustomizeList.size() > index) {
            String bgPath = mCustomizeList.get(index);
            if(!TextUtils.isEmpty(deleteBgUrl) && deleteBgUrl.equals(bgPath)) {
                File file = new File(bgPath);
                getContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{ bgPath });
                if (file.exists()) {
                    file.delete();
                }
                mCustomizeList.remove(index);
            }
            updateCustomizeList();
        } else {
            ToastUtil.showCenterToast(getContext(), "删除失败!");
        }
    }

    /**
     * Applies the same ten-image cap that addCustomizeBg checks, so callers can test before
     * opening the album.
     */
    public boolean canAddNewBg() {
        return mCustomizeList.size() < 10;
    }

    /**
     * The parameter, not the field, picks the save folder, and the file name is unique per
     * millisecond ("actor-bg-" plus the current time); over the cap of ten it only shows a toast.
     */
    public void addCustomizeBg(String path, long mActorId) {
        if(mCustomizeList != null && mCustomizeList.size() < 10) {
            Bitmap bitMap = BitmapFactory.decodeFile(path);
            String pic = "actor-bg-" + System.currentTimeMillis();
            String filePath = FileUtil.saveBitmapToSDCard(bitMap, pic, "actorBg", mActorId);
            // The saved copy goes first, and the change shows at once without a rescan. The
            // selection holds the saved copy (the source path when it could not be saved); the
            // listener receives the picked source path.
            mCustomizeList.add(0, filePath);
            mMergeAdapter.notifyDataSetChanged();
            mLastSelectedUrl = filePath != null ? filePath : path;
            if(mListener != null) {
                mListener.onCustomBgItemClick(path);
            }
        } else {
            ToastUtil.showCenterToast(getContext(), "最多只能自定义10张背景图哦");
        }

    }

    /**
     * Clears in place for the shared adapter list, then inserts each found path at the front,
     * which reverses the scan order: [a, b, c] becomes [c, b, a].
     */
    private void updateCustomizeList() {
        if(mCustomizeList != null) {
            mCustomizeList.clear();
            List<String> list = findSDImage();
            if(list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    mCustomizeList.add(0, list.get(i));
                }
            }
        }
        if(mMergeAdapter != null) {
            mMergeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner (non-static) adapter for custom images; every delete icon reports to the single
     * CallBack passed in, which reads the position from the icon's tag.
     */
    public class BgCustomizeAdapter extends BaseAdapter implements View.OnClickListener {
        private Context mContext;
        private List<String> mCustomizeData;
        private int itemWidth;
        private CallBack mCallBack;

        public BgCustomizeAdapter(@NonNull Context context, @NonNull List<String> data, int width, CallBack callBack) {
            mContext = context;
            this.mCustomizeData = data;
            itemWidth = width;
            mCallBack = callBack;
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

        public View getView(int position, View convertView, ViewGroup parent) {
            String data = mCustomizeData.get(position);
            CustomizeHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.lf_item_customize_bg_actor, null);
                holder = new CustomizeHolder();
                holder.mBgImageView = convertView.findViewById(R.id.iv_bg_item);
                holder.mCancelImageView = convertView.findViewById(R.id.iv_bg_cancel);
                holder.mTextView = convertView.findViewById(R.id.tv_bg_item);
                convertView.setTag(holder);
            } else {
                holder = (CustomizeHolder) convertView.getTag();
            }
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth,
                    UIUtil.dip2px(92));
            convertView.setLayoutParams(params);
            // While the grid scrolls, recycled cells keep their old content instead of decoding
            // files; the idle notify in scrollListener rebinds them.
            if(!mIsScroll) {
                // Decodes a sample sized to about itemWidth square, not the full file, to keep
                // per-cell memory small.
                Bitmap scaleBitmap = BitmapUtil.decodeSampledBitmap(data, itemWidth, itemWidth);

                Log.i(TAG, "scaleW: " + scaleBitmap.getWidth() + "scaleH：" + scaleBitmap
                    .getHeight());

                holder.mBgImageView.setImageBitmap(scaleBitmap);
                // Labels are numbered from 1 by grid order, so they change after a delete or an
                // add.
                holder.mTextView.setText("自定义" + String.valueOf(position + 1));
                holder.mCancelImageView.setTag(position);
                holder.mCancelImageView.setOnClickListener(this);
                Log.i(TAG, "memory" + scaleBitmap.getByteCount());
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            mCallBack.onClick(v);
        }
    }

    /**
     * True while the grid is scrolling; BgCustomizeAdapter checks it before decoding images.
     */
    public Boolean mIsScroll = false;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Turns decoding on again only when the grid stops, then rebinds every visible cell
            // once.
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                mIsScroll = false;
                mMergeAdapter.notifyDataSetChanged();
            } else {
                mIsScroll = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Resets only the scroll flag; called after a selection and on dismiss so that the next bind
     * decodes images.
     */
    public void release() {
        mIsScroll = false;
    }

    /**
     * Snaps back to collapsed as soon as a drag begins, so the user cannot drag the sheet to
     * another state.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resets the flag before the base dismissal runs.
        release();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the reused root view from its parent so it holds no link to the old dialog's
        // view tree.
        if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    /**
     * onBgCancel fires for the off tile and for a repeat tap on the selected image; the two click
     * methods receive a local path or a remote url.
     */
    public interface OnActorBgItemClickListener {
        void onCustomBgItemClick(String path);

        void onAddCustomBgBtnClick();

        void onRemoteBgItemClick(String path);

        void onBgCancel();
    }

    /**
     * Lets the custom adapter report a delete-icon tap without knowing how deletion works; the
     * clicked view's tag holds the item position.
     */
    public interface CallBack {
        void onClick(View view);
    }
}
