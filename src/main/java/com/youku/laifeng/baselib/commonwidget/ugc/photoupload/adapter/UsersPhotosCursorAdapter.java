/*
 * Cursor adapter that fills a photo-picker grid from a media-store cursor. Each cell is inflated
 * from lf_multi_grid_item. bindView forces the cell to a square, converts the current cursor row
 * to a PhotoUpload, requests its thumbnail, and sets the checkbox visibility and checked state
 * from the shared upload controller.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.photoupload.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Checkable;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.controller.NewPhotoUploadController;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.db.MediaStoreCursorHelper;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.PhotoUpload;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.widgets.PhotoItemLayout;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.widgets.PhotoupImageView;

public class UsersPhotosCursorAdapter extends ResourceCursorAdapter {

    private NewPhotoUploadController mController;
    private int itemWidth;
    private boolean visible;

    /**
     * Adapter for Showing Users Pictures in the User Image Picker.
     */
    public UsersPhotosCursorAdapter(Context context, Cursor c, boolean visible, int itemWidth) {
        // Flags 0 means the adapter neither requeries automatically nor registers a content
        // observer on the cursor.
        super(context, R.layout.lf_multi_grid_item, c, 0);
        this.visible = visible;
        this.itemWidth = itemWidth;
        // Fetched once and possibly null; bindView then leaves the checked state as it is.
        this.mController = NewPhotoUploadController.getInstanceFromApp();
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {

        PhotoItemLayout layout = (PhotoItemLayout) view;
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)layout.getLayoutParams();
        // Both sides take itemWidth, so an itemWidth of 240 gives a 240x240 cell. The cast
        // requires the grid to supply AbsListView layout params.
        layoutParams.height = layoutParams.width = itemWidth;
        layout.setLayoutParams(layoutParams);
        PhotoupImageView iv = layout.getImageView();
        PhotoUpload selection = MediaStoreCursorHelper.photosCursorToSelection(MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI, cursor);
        // If the row cannot be converted or the cell has no image view, only the cell size is
        // updated.
        if (selection != null && iv!=null) {

            iv.setFadeInDrawables(true);
            iv.requestThumbnail(selection, false);
            layout.setPhotoSelection(selection);

            layout.setShowCheckbox(visible);
            if(mController != null){
                // The item view must implement Checkable. Its checked state is read from the
                // controller on every bind, so reused cells show the current selection.
                Checkable cv = (Checkable) view;
                cv.setChecked(mController.isSelected(selection));
            }
        }


    }
}
