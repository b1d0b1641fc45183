/*
 * The cell looks up its image and check box once it has been inflated, and the adapter binds a
 * photo to it with setPhotoSelection. A tap on the check box toggles the box first, and onClick
 * then reads the new state and adds the photo to, or removes it from, the selection held by
 * NewPhotoUploadController. The Checkable methods only act on the box, so when a list sets the
 * checked state the controller is not told.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.photoupload.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.controller.NewPhotoUploadController;
import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.PhotoUpload;

/**
 * A cell of the photo picker: the thumbnail and, in multi mode, a check box that adds the photo to
 * or removes it from the selection.
 */
public class PhotoItemLayout extends FrameLayout implements Checkable, View.OnClickListener {
    private PhotoupImageView mImageView;
    private CheckBox mCheckbox;
    private PhotoUpload mSelection;

    public PhotoItemLayout(Context context) {
        super(context);
    }

    public PhotoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation from XML, so they are looked up here and not
        // in the constructors.
        mImageView = (PhotoupImageView) findViewById(R.id.lf_base_photo_image);
        mCheckbox = (CheckBox) findViewById(R.id.lf_base_photo_checkbox);
        mCheckbox.setOnClickListener(this);
    }

    public PhotoupImageView getImageView() {
        return mImageView;
    }

    public PhotoUpload getPhotoSelection() {
        return mSelection;
    }

    public void setPhotoSelection(PhotoUpload selection) {
        mSelection = selection;
    }

    public void setShowCheckbox(boolean visible) {
        mCheckbox.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // If no photo is bound yet, the tap changes the box but the controller is not told.
        if (mSelection == null) {
            return;
        }
        NewPhotoUploadController controller = NewPhotoUploadController.getInstanceFromApp();
        // The box has already toggled, so checked here means the user has just ticked it.
        if (mCheckbox.isChecked()) {
            controller.addSelection(mSelection);
        } else {
            controller.removeSelection(mSelection);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Only the box changes here; the controller is told only from onClick.
        mCheckbox.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return mCheckbox.isChecked();
    }

    @Override
    public void toggle() {
        mCheckbox.toggle();
    }
}
