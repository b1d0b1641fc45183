/*
 * Binds a list of LocalAreaModel items to two-column grid cells that show a cover image, a
 * nickname and a location, and hands the tapped item to a registered OnItemClickListener.
 * onCreateViewHolder inflates each cell and VideoViewHolder caches its views. onBindViewHolder
 * then sets margins for the cell's column, loads the image through loadImage and fills the texts
 * through setText. The list is kept by reference, so later changes the caller makes to it appear
 * once the adapter is notified. The listener may be set before or after binding, because the click
 * handler reads the field at tap time.
 */
package com.youku.laifeng.baselib.teenager.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.teenager.bean.LocalAreaModel;
import com.youku.laifeng.baselib.utils.LFImageLoaderTools;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.networkevent.NetWorkUtil;
import com.youku.laifeng.baseutil.widget.toast.ToastUtil;

import java.util.List;

public class TeenagerVideoAdapter extends RecyclerView.Adapter {

    private List<LocalAreaModel> mList;
    private Context mContext;
    private OnItemClickListener mListener;

    public TeenagerVideoAdapter(Context context, List<LocalAreaModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout_ attributes declared on the layout's root
        // element.
        View view = LayoutInflater.from(mContext).inflate(R.layout.lf_teenager_short_video, null);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final VideoViewHolder vvh = ((VideoViewHolder) holder);

        final LocalAreaModel bean = mList.get(position);

        // The cast requires the root view to sit inside a LinearLayout. Margins are reset on every
        // bind because a recycled cell may come from the other column.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vvh.mRootView.getLayoutParams();

        // Even positions form the left column, with 12dp on the outer edge and 7dp toward the gap.
        // Odd positions get 0dp left and 12dp right, so position 3 gets 0/12.
        params.leftMargin = Utils.DpToPx(12f);
        params.rightMargin = Utils.DpToPx(7f);

        if (position % 2 == 1) {//2列
            params.leftMargin = Utils.DpToPx(0f);
            params.rightMargin = Utils.DpToPx(12f);
        }

        vvh.mRootView.setLayoutParams(params);

        loadImage(vvh.mVideoImage, bean.faceUrlBig, LFImageLoaderTools.getInstance().getRoundedRectOption(10, R.drawable.lf_drawable_teen_feed_item_bg));

        setText(bean.nickName, vvh.mAuthorName, false);
        setText(bean.location, vvh.mLocation, false);

        // A new listener is set on each bind so that it captures this position's bean. Nothing
        // happens while no listener is registered, and with no network only a toast is shown
        // instead of the callback.
        vvh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TeenagerVideoAdapter.this.mListener != null){
                    if(!NetWorkUtil.isNetworkConnected(mContext)) {
                        ToastUtil.showToast(mContext, "网络连接失败，请稍后重试");
                    } else {
                        TeenagerVideoAdapter.this.mListener.onItemClick(bean);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Hides the view when the text is null, empty or only whitespace, and otherwise shows it. When
     * isFont is set, it also applies Utils.getTypeFace, but only if that returns a font.
     */
    private void setText(String text, TextView textView, boolean isFont) {
        if (textView != null) {
            if (text == null || TextUtils.isEmpty(text.trim())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
                if (isFont) {
                    Typeface typeface = Utils.getTypeFace();
                    if (typeface != null)
                        textView.setTypeface(typeface);
                }
            }
        }
    }

    /**
     * The tag remembers the URL last requested for this ImageView, so rebinding the same URL skips
     * a reload. An empty URL passes a null URI to the loader with the same options and clears the
     * tag, so the next real URL is always loaded.
     */
    private void loadImage(ImageView imageView, String url, DisplayImageOptions displayImageOptions) {
        if (TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(null, imageView, displayImageOptions);
            imageView.setTag(null);
        } else {
            if (imageView.getTag() == null || (!TextUtils.isEmpty(url) && !url.equals(imageView.getTag()))) {
                imageView.setTag(url);
                ImageLoader.getInstance().displayImage(url, imageView, displayImageOptions);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(LocalAreaModel bean);
    }

    /**
     * Looks up the cell views once by id, so binding avoids repeated findViewById calls. The view
     * with id root must be a RelativeLayout for the cast to succeed.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView mVideoImage;
        private TextView mAuthorName;
        private TextView mLocation;
        private RelativeLayout mRootView;


        public VideoViewHolder(View itemView) {
            super(itemView);

            mRootView = (RelativeLayout) itemView.findViewById(R.id.root);

            mVideoImage = (ImageView) itemView.findViewById(R.id.video_image);
            mAuthorName = (TextView) itemView.findViewById(R.id.author_name);
            mLocation = (TextView) itemView.findViewById(R.id.location_name);
        }
    }

}
