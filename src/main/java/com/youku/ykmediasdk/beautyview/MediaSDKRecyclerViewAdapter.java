/*
 * Shows a list of filter choices, each a circular image with a text label, and keeps one selected
 * row drawn with a coloured stroke. Data comes in through updateData. A click moves the selection
 * by sending payload 0 to the old row and payload 1 to the new one, so only the image is redrawn
 * in the partial-bind branch of onBindViewHolder. After those redraws are requested, the click
 * listener is told the new position.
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

public class MediaSDKRecyclerViewAdapter extends RecyclerView.Adapter<MediaSDKRecyclerViewAdapter.ViewHolder> {

    /**
     * These lists are indexed in parallel by adapter position. getItemCount follows mDrawableData,
     * so mTextData must hold at least as many entries.
     */
    private ArrayList<String>  mTextData;
    private ArrayList<Integer> mDrawableData;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means nothing is selected, and any negative value is treated the same way.
     */
    private int mPrevClickPosition = -1;
    private Context mContext;

    public MediaSDKRecyclerViewAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Keeps the caller's lists as they are, without copying them, and leaves the current selection
     * index unchanged.
     */
    public void updateData(ArrayList<String> textData, ArrayList<Integer> drawableData){
        mTextData = textData;
        mDrawableData = drawableData;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mediasdk_filter_setting_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {

        // RecyclerView passes an empty payload list for a full bind, and only a full bind installs
        // the click listener. Partial binds keep the listener from the last full bind.
        if(payloads.isEmpty()){
            holder.mTextView.setText(mTextData.get(position));

            if(mPrevClickPosition >= 0
                    && mPrevClickPosition == position) {
                MediaSDKImageLoader.showCircle(mDrawableData.get(position), holder.mImageView,10,0xFF14B1FF);
            }else {
                MediaSDKImageLoader.showCircle(mDrawableData.get(position), holder.mImageView);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the current layout position rather than the captured bound position,
                    // which can be stale after items move.
                    int position = holder.getLayoutPosition();
                    // Clicking the row that is already selected skips the clear. For example, with
                    // 2 selected, clicking 5 clears 2 and strokes 5, and clicking 5 again only
                    // restrokes 5.
                    if(mPrevClickPosition >= 0
                            && mPrevClickPosition != position) {
                        notifyItemChanged(mPrevClickPosition, 0);
                    }

                    notifyItemChanged(position, 1);
                    mPrevClickPosition = position;

                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });

        }else {
            // payload 0 clears the selection stroke, 1 draws it
            int stroke = (int) payloads.get(0);
            // Only the first payload is read, and it must be an Integer. Values other than 0 and 1
            // leave the image as it is.
            switch (stroke){
                case 0:
                    MediaSDKImageLoader.showCircle(mDrawableData.get(position), holder.mImageView);

                    break;
                case 1:
                    MediaSDKImageLoader.showCircle(mDrawableData.get(position), holder.mImageView,10,0xFF14B1FF);
                    break;
            }
        }

        // This runs on every bind because holders are recycled: the first row gets a 12dp left
        // margin, and every other row has it reset to 0.
        if(position == 0){
            ViewGroup.MarginLayoutParams linearLayoutParams =(ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            linearLayoutParams.leftMargin = MediaSDKDensityUtil.dip2px(mContext, 12);
        }else{
            ViewGroup.MarginLayoutParams linearLayoutParams =(ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            linearLayoutParams.leftMargin = 0;
        }
    }

    @Override
    public int getItemCount() {
        return mDrawableData == null ? 0 : mDrawableData.size();
    }

    /**
     * Selects a row in code without calling the click listener, redrawing only the given row. A
     * negative value just records that nothing is selected.
     */
    public void setClickPosition(int position){
        mPrevClickPosition = position;
        if(position >= 0){
            notifyItemChanged(position, 1);
        }
    }

    /**
     * Looks up the image and label views once per holder, so binds don't repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.filter_image);
            mTextView = (TextView) itemView.findViewById(R.id.filter_text);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
