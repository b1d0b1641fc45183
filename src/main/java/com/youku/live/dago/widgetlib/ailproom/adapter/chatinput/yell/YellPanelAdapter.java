/*
 * Holds the yell panel's yells in a RecyclerView adapter. setData replaces its own copy of the
 * list. Each bound cell loads the yell's picture into its image and sends a tap, with that cell's
 * yell, to the listener given at construction.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.yell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.live.dago.widgetlib.R;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.adapter.YellInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The yells of the yell panel: each shows its picture; a tap hands the yell to the listener.
 */
public class YellPanelAdapter extends RecyclerView.Adapter<YellPanelAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(YellInfoBean yellInfoBean);
    }

    private final Context mContext;
    private final OnItemClickListener mListener;
    /**
     * The adapter's own list, so later changes to the caller's list reach the panel only through
     * another setData.
     */
    private final List<YellInfoBean> mDatas = new ArrayList<>();

    public YellPanelAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * A null source empties the panel.
     */
    public void setData(ArrayList<YellInfoBean> yellSource) {
        mDatas.clear();
        if (yellSource != null) {
            mDatas.addAll(yellSource);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are dropped and the
        // RecyclerView's layout manager gives the item its default layout params.
        return new ViewHolder(View.inflate(mContext, R.layout.dago_pgc_yell_item_view, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final YellInfoBean bean = mDatas.get(position);
        // With no image loader, the picture stays unset while the cell still takes taps.
        if (AILPImageLoader.getInstance() != null) {
            AILPImageLoader.getInstance().showDefault(mContext, bean.url, holder.iv);
        }
        // The listener is set again at each bind and captures this position's yell, so a recycled
        // holder never reports the yell it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(bean);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;

        public ViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }
}
