/*
 * A single-choice ListView sits inside a PopupWindow, and the list's checked position is the
 * selection that getSelectedItem reads back. Taps and setSelection both go through select, which
 * checks the row and then calls the listener, so the caller handles a user's choice and a
 * programmatic one the same way. setAdapterBuckets replaces the rows. Each dismissal of the popup
 * is reported through onPopupWindowDismiss.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.photoupload.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.MediaStoreBucket;

import java.util.List;

/**
 * The album list of the photo picker, dropped down under the title. Picking an album (by a tap or
 * by setSelection) tells the listener.
 */
public class PhotoBucketsPopupWindowHelper {

    public interface OnBucketItemClickListener {
        void onBucketItemClick(AdapterView<?> parent, int position);

        void onPopupWindowDismiss();
    }

    private final ListView mListView;
    private final ArrayAdapter<MediaStoreBucket> mAdapter;
    private final PopupWindow mPopupWindow;
    /**
     * May be null, so every callback tests it first.
     */
    private OnBucketItemClickListener mListener;

    public PhotoBucketsPopupWindowHelper(Activity activity) {
        mListView = new ListView(activity);
        mListView.setBackgroundColor(0xFFFFFFFF);
        // Single choice mode makes the list keep one checked row, which is the state
        // getSelectedItem reads.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        // The last argument makes the popup focusable, so it takes key input such as the back key
        // while it is shown.
        mPopupWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is given a background drawable, here fully transparent, so that a touch
        // outside it can close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.onPopupWindowDismiss();
                }
            }
        });
    }

    public void setBucketItemClickListener(OnBucketItemClickListener listener) {
        mListener = listener;
    }

    /**
     * All rows are replaced, but the checked position is not reset, which is why getSelectedItem
     * checks that position against the new count.
     */
    public void setAdapterBuckets(List<MediaStoreBucket> buckets) {
        mAdapter.clear();
        mAdapter.addAll(buckets);
    }

    /**
     * Out-of-range positions, including any position on an empty list, are ignored and the
     * listener is not called. Example: with 3 buckets, 3 is ignored and 2 selects the last one.
     */
    public void setSelection(int position) {
        if (position >= 0 && position < mAdapter.getCount()) {
            select(position);
        }
    }

    /**
     * The row is checked before the callback runs, so the listener can already read the new choice
     * through getSelectedItem.
     */
    private void select(int position) {
        mListView.setItemChecked(position, true);
        if (mListener != null) {
            mListener.onBucketItemClick(mListView, position);
        }
    }

    public MediaStoreBucket getSelectedItem() {
        int position = mListView.getCheckedItemPosition();
        // Returns null when no row is checked, or when the checked row no longer exists after the
        // rows were replaced.
        return position == ListView.INVALID_POSITION || position >= mAdapter.getCount() ? null : mAdapter.getItem(position);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void show(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        // The check skips the dismiss call when the popup is not showing.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
