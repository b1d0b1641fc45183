/*
 * Supplies a list of strings to a ListView as PopupListItemView rows. Rows are reused when
 * possible, and only the first row is told to draw a top border.
 */
package com.youku.usercenter.passport.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class PopupListAdapter extends BaseAdapter {

    private List<String> content;
    private Context context;

    public PopupListAdapter(Context context) {
        super();

        this.context = context;
    }

    /**
     * Only the reference is stored. Null makes getCount return 0.
     */
    public void setContent(List<String> aContent) {
        content = aContent;
    }

    @Override
    public int getCount() {
        return content != null ? content.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return  content != null ? content.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupListItemView itemView;

        // A recycled view is reused only when it is a PopupListItemView; for null, instanceof is
        // already false.
        if(convertView != null && convertView instanceof PopupListItemView) {
            itemView = (PopupListItemView)convertView;
        } else {
            itemView = new PopupListItemView(context);
        }

        // Only position 0 draws a top line. With each row's bottom line, this gives one line above
        // the list and one between or below every row.
        itemView.setDrawTopLine(position == 0);
        itemView.setText(content.get(position));

        return itemView;
    }
}
