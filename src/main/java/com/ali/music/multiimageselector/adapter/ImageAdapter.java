/*
 * Backs a RecyclerView grid of selectable pictures: the data list holds Image items, and any
 * Camera item in it gets its own view type. Both lists are Vectors shared with the inner holders,
 * and selection order in mSelectedImage drives the numbered badges. The chained setters and
 * setOnClickListener must run before holders are created and bound, because holders capture the
 * listener at construction and use the width, spacing and column count while binding. Selection
 * changes trigger notifyItemRangeChanged with the selection list as payload, so visible holders
 * only refresh their badge and mask instead of reloading the picture.
 */
package com.ali.music.multiimageselector.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.music.multiimageselector.R;
import com.ali.music.multiimageselector.bean.Camera;
import com.ali.music.multiimageselector.bean.Image;
import com.ali.music.multiimageselector.utils.MultiFileUtils;
import com.ali.music.multiimageselector.utils.PicDegreeUtil;
import com.ali.music.multiimageselector.view.MultiImageView;
import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;
import com.youku.resource.widget.YKToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes from getItemViewType: CAMERA for Camera instances in the data list, IMAGE
     * for every other item.
     */
    private static final int CAMERA = 1;
    private static final int IMAGE = 2;

    // 原始图片数据
    private List<Image> mDataList = new Vector<>();

    // 选择的图片数据
    private List<Image> mSelectedImage = new Vector<>();

    /**
     * Gap in pixels, applied as right and bottom padding on each cell in onBindView.
     */
    private int space;
    /**
     * Column count, used as a modulus in onBindView, so it must be set to a nonzero value before
     * any image is bound.
     */
    private int spanCount;
    /**
     * Selection limit; with the default 0, the size >= mMaxCount check in onClick rejects every
     * selection attempt with the limit toast.
     */
    private int mMaxCount = 0;
    private boolean mShowSelectIndicator;

    /**
     * Read only in the holder constructors and after selection toggles, so a listener set after
     * holders exist never reaches those holders' item views.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Side length in pixels given to each image cell's width and height, which makes the cells
     * square.
     */
    private int mWidth;


    public ImageAdapter setSpace(int space) {
        this.space = space;
        return this;
    }

    public ImageAdapter setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public ImageAdapter setWidth(int width) {
        this.mWidth = width;
        return this;
    }

    public ImageAdapter setMaxCount(int maxCount) {
        this.mMaxCount = maxCount;
        return this;
    }

    /**
     * 设置item的click回调方法
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * 获取所有数据源
     */
    public List<Image> getDataList() {
        return mDataList;
    }

    /**
     * 判断是否有选中的图片
     * @return 选中返回true，反之： false
     */
    public boolean isSelectedImage() {
        return !mSelectedImage.isEmpty();
    }


    /**
     * 添加单张图片到已选中列表中
     * @param image Iamge
     */
    public void addSelectedImage(Image image) {
        mSelectedImage.add(image);
    }


    /**
     * 设置默认选中的图片列表
     * @param resultList List<Image>
     */
    public void setDefaultSelected(List<Image> resultList) {
        mSelectedImage.clear();
        mSelectedImage.addAll(resultList);
        // The non-empty payload sends every row through the payload branch of onBindViewHolder,
        // which refreshes badges and masks without reloading pictures.
        notifyItemRangeChanged(0, mDataList.size(), mSelectedImage);
    }

    /**
     * Paths come out in selection order, which matches the numbers shown on the badges.
     */
    public ArrayList<String> getSelectedImagePath() {
        final ArrayList<String> strings = new ArrayList<>(mSelectedImage.size());
        for (final Image image : mSelectedImage) {
            strings.add(image.mPath);
        }
        return strings;
    }

    /**
     * 插入一个新的图片Item
     * @param index 插入位置
     * @param image Image 图片
     */
    public void insert(int index, Image image) {
        // An index at or past the end appends, and the insert is reported at the new last
        // position, so inserting at 10 into a list of 3 adds at 3.
        if (index >= mDataList.size()) {
            mDataList.add(image);
            notifyItemRangeInserted(mDataList.size() - 1, 1);
        }else {
            mDataList.add(index, image);
            notifyItemRangeInserted(index, 1);
        }
    }


    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        final RecyclerView.ViewHolder holder;
        if (viewType == CAMERA) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_list_item_camera, parent, false);
            holder = new CameraViewHolder(view);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_list_item_image, parent, false);
            holder = new ImageViewHodler(view);
        }
        return holder;
    }

    /**
     * Payloads only come from selection changes, so image holders just redraw their indicator;
     * camera holders and full rebinds go through the two-argument overload.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            if (holder instanceof ImageViewHodler) {
                ImageViewHodler viewHodler = (ImageViewHodler) holder;
                viewHodler.changeChooseText();
            }else {
                onBindViewHolder(holder, position);
            }
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Camera cells carry no data to bind; their click handling is attached once in
        // CameraViewHolder.
        if (holder.getItemViewType() != CAMERA) {
            ImageViewHodler imageViewHodler = (ImageViewHodler) holder;
            imageViewHodler.onBindView(position, getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        final Image item = getItem(position);
        // The type is chosen by the runtime class of the item, so a Camera inserted anywhere in
        // the list gets the camera layout.
        return item instanceof Camera ? CAMERA : IMAGE;
    }

    @Override public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 重置数据
     */
    public void clearData() {
        if (mDataList != null) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 重新设置数据
     * @param data List
     */
    public void flushData(List data) {
        // clearData already notifies once; the second notify after addAll makes the RecyclerView
        // pick up the new items.
        clearData();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * data追加数据
     * @param data List
     */
    public void appendData(List data) {
        if (mDataList == null) {
            flushData(data);
        }else if (data != null) {
            // The old size is the first inserted position: appending 5 items to a list of 10
            // reports an insert of 5 rows starting at 10.
            final int size = mDataList.size();
            mDataList.addAll(data);
            notifyItemRangeInserted(size, data.size());
        }
    }

    /**
     * 根据下标获取对应数据
     * @param position 下标
     * @return  data
     */
    public Image getItem(int position) {
        // Positions are data-list indices, including any Camera item, and an out-of-range position
        // throws.
        return mDataList.get(position);
    }

    /**
     * 展示  选中/未选中 的提示
     * @param showSelectIndicator true(显示)，反之：false(不显示)
     */
    public void setShowSelectIndicator(boolean showSelectIndicator) {
        mShowSelectIndicator = showSelectIndicator;
    }


    /**
     * Holds one picture cell; it shares the adapter's selection list and settings, and its
     * indicator click toggles selection.
     */
    public class ImageViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MultiImageView mImageView;

        private TextView mIndicator;

        public Image mImage;

        private View mGifIconView;

        private View mIndicatorBackground;

        private View mMask;

        public ImageViewHodler(View itemView) {
            super(itemView);
            mImageView = (MultiImageView) itemView.findViewById(R.id.multi_image);
            // Once the final, non-intermediate drawable arrives, an animated result is stopped, so
            // GIF cells show a still frame while the GIF badge marks them.
            mImageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
                @Override public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                    if (succPhenixEvent.getDrawable() != null && !succPhenixEvent.isIntermediate()) {
                        if (succPhenixEvent.getDrawable() instanceof AnimatedImageDrawable) {
                            ((AnimatedImageDrawable)succPhenixEvent.getDrawable()).stop();
                        }
                    }
                    return false;
                }
            });
            mIndicator = (TextView) itemView.findViewById(R.id.multi_itv_selected);
            mIndicatorBackground = itemView.findViewById(R.id.multi_itv_selected_background);
            mMask = itemView.findViewById(R.id.multi_mask);

            mGifIconView = itemView.findViewById(R.id.multi_icon_gif);

            mIndicator.setOnClickListener(this);
            // The whole cell forwards to the adapter-level listener, and the tag set below lets
            // that listener find the holder from the clicked view.
            itemView.setOnClickListener(mOnClickListener);

            itemView.setTag(this);
        }


        /**
         * 更新选中文案
         */
        public void changeChooseText() {
            // Same badge and mask rules as onBindView, without touching size, padding or the
            // picture; it relies on mImage having been set by an earlier bind.
            if (mShowSelectIndicator) {
                mIndicator.setVisibility(View.VISIBLE);
                mIndicatorBackground.setVisibility(View.VISIBLE);
                // The badge number is the 1-based position in the selection list, so removing the
                // first of three selected pictures renumbers the other two to 1 and 2.
                if (mSelectedImage.indexOf(mImage) != -1) {
                    mIndicator.setText(String.valueOf(mSelectedImage.indexOf(mImage) + 1));
                    mIndicatorBackground.setBackgroundResource(R.drawable.multi_selected_icon_backgroud);
                    mMask.setVisibility(View.VISIBLE);
                    mMask.setBackgroundResource(R.color.multi_mask_select);
                } else {
                    mIndicatorBackground.setBackgroundResource(R.drawable.multi_noselect_icon_backgroud);
                    mIndicator.setText("");
                    // When the limit is reached, unselected cells get the unselect mask to show
                    // that no more can be picked.
                    if (mSelectedImage.size() == mMaxCount) {
                        mMask.setBackgroundResource(R.color.multi_mask_unSelect);
                        mMask.setVisibility(View.VISIBLE);
                    }else {
                        mMask.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        /**
         * 绑定数据
         */
        public void onBindView(int position, Image item) {
            mImage = item;

            // The layout params are changed in place without a requestLayout call; the values take
            // effect at the next layout pass of the cell.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mWidth;

            // With spanCount 3, position 5 gives 5 % 3 = 2, the last column, so that cell keeps
            // only bottom padding and the right edge of the grid stays flush.
            int rowNo = (position) % spanCount;
            if (rowNo == spanCount -1) {
                itemView.setPadding(0, 0, 0, space);
            }else {
                itemView.setPadding(0, 0, space, space);
            }

            if (mShowSelectIndicator) {
                mIndicator.setVisibility(View.VISIBLE);
                mIndicatorBackground.setVisibility(View.VISIBLE);
                if (mSelectedImage.indexOf(mImage) != -1) {
                    mIndicator.setText(String.valueOf(mSelectedImage.indexOf(mImage) + 1));
                    mIndicatorBackground.setBackgroundResource(R.drawable.multi_selected_icon_backgroud);
                    mMask.setBackgroundResource(R.color.multi_mask_select);
                    mMask.setVisibility(View.VISIBLE);
                }else {
                    mIndicatorBackground.setBackgroundResource(R.drawable.multi_noselect_icon_backgroud);
                    mIndicator.setText("");
                    if (mSelectedImage.size() == mMaxCount) {
                        mMask.setBackgroundResource(R.color.multi_mask_unSelect);
                        mMask.setVisibility(View.VISIBLE);
                    }else {
                        mMask.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                mIndicator.setVisibility(View.GONE);
                mIndicatorBackground.setVisibility(View.GONE);
            }
            mImageView.setUrl(SchemeInfo.wrapFile(mImage.mPath), true);
            // A negative degree means the rotation has not been read yet; the result is stored on
            // the Image, so the file is read once per Image object.
            if (mImage.mDegree < 0){
                mImage.mDegree = PicDegreeUtil.readPictureDegree(mImage.mPath);
            }
            mImageView.setRotation(mImage.mDegree);

            // The GIF badge depends only on a lowercase ".gif" suffix, while onClick uses
            // MultiFileUtils.isGif for its own check.
            if (mImage.mPath.endsWith(".gif")) {
                mGifIconView.setVisibility(View.VISIBLE);
            }else {
                mGifIconView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.multi_itv_selected) {
                // Removing changes the numbers of later selections, so every row is refreshed
                // through the payload path.
                if (mSelectedImage.indexOf(mImage) != -1) {
                    mSelectedImage.remove(mImage);
                    ImageAdapter.this.notifyItemRangeChanged(0, mDataList.size(), mSelectedImage);
                }else {
                    // The limit is checked before adding, so the selection never grows past
                    // mMaxCount through this click.
                    if (mSelectedImage.size() >= mMaxCount ){
                        new YKToast().makeText(v.getContext(),
                                (v.getResources().getString(R.string.multi_msg_amount_limit, mSelectedImage.size())), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // GIFs that MultiFileUtils rejects are refused with their own toast and are
                    // not added.
                    if (MultiFileUtils.isGif(mImage.mPath) && !MultiFileUtils.checkGifFileCanChoose(mImage.mPath)) {
                        new YKToast().makeText(v.getContext(), (v.getResources().getString(R.string.multi_gif_max)), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    mSelectedImage.add(mImage);
                    mIndicatorBackground.setBackgroundResource(R.drawable.multi_selected_icon_backgroud);
                    mMask.setVisibility(View.VISIBLE);
                    mMask.setBackgroundResource(R.color.multi_mask_select);
                    // The new picture is always the last entry in the list, so its number equals
                    // the list size, and only this holder is updated directly.
                    mIndicator.setText(String.valueOf(mSelectedImage.size()));

                    // Other rows are refreshed only when this pick reaches the limit, because that
                    // is when their masks change.
                    if (mSelectedImage.size() == mMaxCount) {
                        ImageAdapter.this.notifyItemRangeChanged(0, mDataList.size(), mSelectedImage);
                    }
                }
                // The outer listener hears successful adds and removals, but not rejected clicks,
                // because those return early.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        }
    }


    /**
     * Camera cells only forward clicks to the adapter-level listener captured at construction.
     */
    class CameraViewHolder extends RecyclerView.ViewHolder {

        public CameraViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(mOnClickListener);
        }
    }

}
