package com.ali.music.imagesaveservice;

import android.content.Context;

import com.ali.music.multiimageselector.view.MultiImageView;

/**
 * View that shows the picture to save: its current image view and a context for the file and the
 * message.
 */
public interface IImageSaveView {
    MultiImageView getMultiImageView();

    Context getContext();
}
