/*
 * RecyclerView adapter that shows each HotwordLabel's content in a TextView and passes that text
 * to a click listener when the row is tapped.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.hotword;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.live.dago.widgetlib.R;

import java.util.List;

public class HotwordAdapter extends RecyclerView.Adapter<HotwordAdapter.ViewHolder> {
    private Context mContext;
    private List<HotwordLabel> mDatas;
    private OnItemClickListener onItemClickListener;

    public HotwordAdapter(Context context, List<HotwordLabel> datats, OnItemClickListener l) {
        mContext = context;
        // The list is kept by reference, so later changes to it show only after the caller
        // notifies this adapter.
        mDatas = datats;
        onItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows nothing instead of failing.
        return mDatas == null? 0: mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout_ attributes of the item's root view.
        View view = View.inflate(mContext, R.layout.dago_pgc_hotword_item_view, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final HotwordLabel model = mDatas.get(i);
        viewHolder.tv.setText(model.content);
        // A new listener is set on every bind, so a recycled holder always reports the label
        // currently bound to it.
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap is ignored.
                if(null != onItemClickListener) {
                    onItemClickListener.onClick(model.content);
                }

            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public ViewHolder(View view) {
            super(view);

            tv = (TextView) view.findViewById(R.id.tv);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(String content);
    }
}
