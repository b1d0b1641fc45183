/*
 * Backs a folder list with its own copy of the folders and one selected index. setData replaces
 * the folders, appendData adds to them, and setSelectIndex moves the mark; each change calls
 * notifyDataSetChanged so the rows rebind. getView reuses recycled rows and binds cover, name,
 * count and indicator from the folder at that position.
 */
package com.ali.music.multiimageselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ali.music.multiimageselector.R;
import com.ali.music.multiimageselector.bean.Folder;
import com.ali.music.multiimageselector.view.MultiImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the folder list: cover, name, picture count, and a mark on the chosen folder.
 */
public class FolderAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Folder> mFolders = new ArrayList<>();
    /**
     * Starts at 0, so the first row is marked until setSelectIndex is called. The index is not
     * checked against the list size; one out of range marks no row.
     */
    private int mSelectIndex;

    public FolderAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list is copied, so later changes to it don't show until the next call. Null
     * simply clears the rows.
     */
    public void setData(List<Folder> folders) {
        mFolders.clear();
        if (folders != null) {
            mFolders.addAll(folders);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<Folder> folders) {
        if (folders != null) {
            mFolders.addAll(folders);
        }
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int index) {
        // Setting the same index again skips the redraw.
        if (mSelectIndex != index) {
            mSelectIndex = index;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mFolders.size();
    }

    @Override
    public Folder getItem(int position) {
        return mFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.multi_list_item_folder, parent, false);
        }
        Folder folder = getItem(position);
        ((MultiImageView) convertView.findViewById(R.id.multi_folder_cover)).setUrl(folder.mCover);
        ((TextView) convertView.findViewById(R.id.multi_folder_name)).setText(folder.mName);
        // Only the all-pictures row knows its count.
        ((TextView) convertView.findViewById(R.id.multi_folder_count)).setText(folder.mCount > 0 ? String.valueOf(folder.mCount) : "");
        convertView.findViewById(R.id.multi_folder_indicator).setVisibility(position == mSelectIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
