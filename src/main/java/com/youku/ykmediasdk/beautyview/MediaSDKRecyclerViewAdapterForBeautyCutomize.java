/*
 * Binds a list of labelled drawable items and tracks one selected index in mPrevClickPosition. A
 * tap or setClickPosition updates that index and asks RecyclerView to rebind rows with an Integer
 * payload: 0 clears the old row's look and 1 marks the new one, so only background and text colour
 * change. Full binds without a payload read the same index to restore the highlight on recycled
 * rows. updateData must be called before any item shows. The text list must be at least as long as
 * the drawable list, because the drawable list sets the item count.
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

public class MediaSDKRecyclerViewAdapterForBeautyCutomize extends RecyclerView.Adapter<MediaSDKRecyclerViewAdapterForBeautyCutomize.ViewHolder> {

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private ArrayList<String> mTextData;
    private ArrayList<Drawable> mDrawableData;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the selected item, or -1 when none. The tap handler and setClickPosition write it,
     * and full binds compare each position against it.
     */
    private int mPrevClickPosition = -1;
    private Context mContext;


    public MediaSDKRecyclerViewAdapterForBeautyCutomize(Context context) {
        mContext = context;
    }

    public void updateData(ArrayList<String> text, ArrayList<Drawable> drawables) {
        mTextData = text;
        mDrawableData = drawables;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mediasdk_beauty_customize_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Left empty because the three-argument overload below is overridden and does all binding, and
     * RecyclerView calls that overload.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        // An empty payload list means a full bind: text, selection look, image and a fresh click
        // listener are all set here.
        if(payloads.isEmpty()) {
            holder.mTextView.setText(mTextData.get(position));

            if (mPrevClickPosition >= 0) {
                if (mPrevClickPosition == position) {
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
            // The same position indexes both lists; getItemCount uses this list's size, so it
            // always has the entry.
            Drawable customer = mDrawableData.get(position);
            holder.mBtnView.setImageDrawable(customer);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's layout position at tap time instead of the captured
                    // position, which can be stale once items move.
                    int pos = holder.getLayoutPosition();
                    // Clears the previously selected row with payload 0 before marking the tapped
                    // one with payload 1. Tapping the already selected row only re-marks it.
                    if(mPrevClickPosition >= 0 && mPrevClickPosition != pos) {
                        notifyItemChanged(mPrevClickPosition,0);
                    }
                    notifyItemChanged(pos,1);
                    // Set after the notifications, but the rebinds run on a later layout pass, so
                    // a full rebind there already sees the new index.
                    mPrevClickPosition = pos;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView,pos);
                    }
                }
            });
        } else {
            // payload 1 marks the item selected, 0 clears the selection
            int payload = (int)payloads.get(0);
            // Only the first payload in the list is applied if several updates were merged.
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

        // Runs for full and payload binds alike. The else branch resets the margin because a
        // recycled holder may have sat at position 0 before. The first item gets
        // MediaSDKDensityUtil.dip2px(mContext, 3) as its left margin.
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
        // Zero until updateData runs, so no bind reads the null lists before then.
        return mDrawableData == null ? 0 : mDrawableData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mBtnView;
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mBtnView = (ImageView)itemView.findViewById(R.id.beauty_customize_button);
            mTextView = (TextView)itemView.findViewById(R.id.beauty_customize_text);
        }
    }

    /**
     * Selects pos from code: records it, calls the listener with a null view (so listeners must
     * not rely on the view), and marks the row with payload 1. A negative pos only records that
     * nothing is selected and notifies nothing.
     */
    public void setClickPosition(int pos) {
        mPrevClickPosition = pos;
        if (pos >= 0) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(null,pos);
            }
            notifyItemChanged(pos, 1);
        }
    }
}
