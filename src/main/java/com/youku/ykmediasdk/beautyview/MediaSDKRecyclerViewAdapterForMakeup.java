/*
 * Binds makeup items, each a label and a drawable, where any number of items can be marked
 * selected at once. mClickPos holds one flag per item, 1 for selected and 0 for not, and is
 * rebuilt all zero whenever updateData replaces the lists. A tap sets the tapped flag to 1 and
 * rebinds that row with payload 1. Only setClickPosition sets a flag back to 0, rebinding with
 * payload 0. Full binds read the flags to restore the look of recycled rows.
 */
package com.youku.ykmediasdk.beautyview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.ykmediasdk.R;

import java.util.ArrayList;
import java.util.List;

public class MediaSDKRecyclerViewAdapterForMakeup extends RecyclerView.Adapter<MediaSDKRecyclerViewAdapterForMakeup.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private ArrayList<String> mTextData;
    private ArrayList<Drawable> mDrawableData;
    /**
     * Null until updateData. Its length equals the drawable count, so every position from
     * getItemCount is a valid index.
     */
    private int[] mClickPos = null;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    public MediaSDKRecyclerViewAdapterForMakeup(Context context) {
        mContext = context;
    }

    public void updateData(ArrayList<String> text, ArrayList<Drawable> drawables) {
        mTextData = text;
        mDrawableData = drawables;
        // A new int array starts all zero, so replacing the data drops every earlier selection.
        mClickPos = new int[mDrawableData.size()];
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mediasdk_makeup_setting_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Empty because the three-argument overload below does all binding and is the one RecyclerView
     * calls.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        if(payloads.isEmpty()) {
            holder.mTextView.setText(mTextData.get(position));

            if (mClickPos.length > 0) {
                // Flag 1 gives the selected background and text colour. Flag 0 gives the normal
                // look, with background removed and padding zeroed.
                if (mClickPos[position] == 1) {
                    holder.mBtnView.setBackgroundResource(R.drawable.mediasdk_beauty_customize_item_selected_bg);
                    holder.mTextView.setTextColor(0xFFFFBF78);
                } else {
                    holder.mBtnView.setBackgroundResource(0);
                    holder.mBtnView.setPadding(0,0,0,0);
                    holder.mTextView.setTextColor(0xFF333333);
                }
            } else {
                holder.mBtnView.setBackgroundResource(0);
                holder.mBtnView.setPadding(0,0,0,0);
                holder.mTextView.setTextColor(0xFF333333);
            }
            Drawable customer = mDrawableData.get(position);
            holder.mBtnView.setImageDrawable(customer);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time. The flag is set before notifying so a full
                    // rebind also shows it. Tapping a selected item leaves it selected.
                    int pos = holder.getLayoutPosition();
                    mClickPos[pos] = 1;
                    notifyItemChanged(pos,1);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView,pos);
                    }
                }
            });
        } else {
            // payload 1 marks the item selected, 0 clears the selection
            int payload = (int)payloads.get(0);
            // Only the first merged payload is applied. Values other than 0 or 1 change nothing.
            switch (payload) {
                case 0:
                    holder.mBtnView.setBackgroundResource(0);
                    holder.mBtnView.setPadding(0,0,0,0);
                    holder.mTextView.setTextColor(0xFF333333);
                    break;
                case 1:
                    holder.mBtnView.setBackgroundResource(R.drawable.mediasdk_beauty_customize_item_selected_bg);
                    holder.mTextView.setTextColor(0xFFFFBF78);
                    break;
            }
        }

        // Runs on every bind. Position 0 gets MediaSDKDensityUtil.dip2px(mContext, 3) as its left
        // margin, and others reset it to 0, since holders are recycled.
        if (position == 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = MediaSDKDensityUtil.dip2px(mContext, 3);
        } else {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.leftMargin = 0;
        }

    }

    @Override
    public int getItemCount() {
        // Zero before updateData, so binding never touches the null array or lists.
        return mDrawableData == null ? 0 : mDrawableData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mBtnView;
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mBtnView = (ImageView)itemView.findViewById(R.id.makeup_setting_image);
            mTextView = (TextView)itemView.findViewById(R.id.makeup_setting_text);
        }
    }

    /**
     * Sets or clears the flag for pos and rebinds that row with payload 1 or 0 to match. The
     * listener is not called. A negative pos does nothing, and pos must be below the array length,
     * which is the item count.
     */
    public void setClickPosition(int pos, boolean select) {

        if (pos >= 0) {

            if (select) {
                mClickPos[pos] = 1;
            } else {
                mClickPos[pos] = 0;
            }

            notifyItemChanged(pos, select ? 1:0);
        }
    }
}
