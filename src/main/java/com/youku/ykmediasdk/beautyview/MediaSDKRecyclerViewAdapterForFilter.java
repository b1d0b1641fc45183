/*
 * Binds filter items, each a label plus an Integer handed to MediaSDKImageLoader.showCircle for
 * the image, and tracks one selected index in mPrevClickPosition. A tap rebinds the old row with
 * payload 0 and the tapped row with payload 1, then reports the tapped position to the listener.
 * Payload binds restyle the row and also pass the image to showCircle again. Full binds rebuild
 * the whole row from the index. The Integer list sets the item count, and the text list must be at
 * least that long.
 */
package com.youku.ykmediasdk.beautyview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.ykmediasdk.R;

import java.util.ArrayList;
import java.util.List;

public class MediaSDKRecyclerViewAdapterForFilter extends RecyclerView.Adapter<MediaSDKRecyclerViewAdapterForFilter.ViewHolder> {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private ArrayList<String> mTextData;
    private ArrayList<Integer> mDrawableData;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means nothing is selected. Full binds compare it with each position to choose the
     * selected or normal look.
     */
    private int mPrevClickPosition = -1;
    private Context mContext;

    public MediaSDKRecyclerViewAdapterForFilter(Context context) {
        mContext = context;
    }

    public void updateData(ArrayList<String> text, ArrayList<Integer> drawables) {
        mTextData = text;
        mDrawableData = drawables;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mediasdk_filter_setting_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Empty because RecyclerView calls the overridden three-argument overload, which does all
     * binding.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        // Full bind. Every branch below loads the image, so it is set whatever the selection
        // state.
        if(payloads.isEmpty()) {
            holder.mTextView.setText(mTextData.get(position));

            if (mPrevClickPosition >= 0) {
                if (mPrevClickPosition == position) {
                    MediaSDKImageLoader.showCircle(mDrawableData.get(position), holder.mImageView);
                    holder.mImageView.setBackgroundResource(R.drawable.mediasdk_beauty_customize_item_selected_bg);
                    holder.mTextView.setTextColor(0xFFFFBF78);
                } else {
                    MediaSDKImageLoader.showCircle(mDrawableData.get(position), holder.mImageView);
                    holder.mImageView.setBackgroundResource(0);
                    holder.mImageView.setPadding(0,0,0,0);
                    holder.mTextView.setTextColor(0xFF333333);
                }
            } else {
                MediaSDKImageLoader.showCircle(mDrawableData.get(position), holder.mImageView);
                holder.mImageView.setBackgroundResource(0);
                holder.mImageView.setPadding(0,0,0,0);
                holder.mTextView.setTextColor(0xFF333333);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time, since the captured position can be stale
                    // after items move.
                    int pos = holder.getLayoutPosition();
                    // Restyles the old selection only when one exists and differs from the tapped
                    // row; a repeat tap just re-marks the same row.
                    if(mPrevClickPosition >= 0 && mPrevClickPosition != pos) {
                        notifyItemChanged(mPrevClickPosition,0);
                    }
                    notifyItemChanged(pos,1);
                    // The index is updated after notifying; the rebinds run on a later layout pass
                    // and see the new value.
                    mPrevClickPosition = pos;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView,pos);
                    }
                }
            });
        } else {
            // payload 1 marks the item selected, 0 clears the selection
            int payload = (int)payloads.get(0);
            // Only the first payload is read when several were merged. Payloads other than 0 or 1
            // leave the row as it is.
            switch (payload) {
                case 0:
                    MediaSDKImageLoader.showCircle(mDrawableData.get(position), holder.mImageView);
                    holder.mImageView.setBackgroundResource(0);
                    holder.mImageView.setPadding(0,0,0,0);
                    holder.mTextView.setTextColor(0xFF333333);
                    break;
                case 1:
                    MediaSDKImageLoader.showCircle(mDrawableData.get(position), holder.mImageView);
                    holder.mImageView.setBackgroundResource(R.drawable.mediasdk_beauty_customize_item_selected_bg);
                    holder.mTextView.setTextColor(0xFFFFBF78);
                    break;
            }
        }

        // Applies on every bind. The first item gets a left margin of
        // MediaSDKDensityUtil.dip2px(mContext, 12), and any other position resets it to 0, since
        // holders are reused across positions.
        if (position == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = MediaSDKDensityUtil.dip2px(mContext, 12);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = 0;
        }
    }

    @Override
    public int getItemCount() {
        // Zero until updateData is called, so nothing is bound from the null lists.
        return mDrawableData == null ? 0 : mDrawableData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView)itemView.findViewById(R.id.filter_image);
            mTextView = (TextView)itemView.findViewById(R.id.filter_text);
        }
    }

    /**
     * Records pos as selected from code and marks that row with payload 1, without calling the
     * listener. A negative pos only stores no selection and redraws nothing.
     */
    public void setClickPosition(int pos) {
        mPrevClickPosition = pos;
        if (pos >= 0) {
            notifyItemChanged(pos, 1);
        }
    }
}
