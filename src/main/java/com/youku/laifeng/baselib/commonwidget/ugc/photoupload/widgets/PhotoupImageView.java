/*
 * requestThumbnail records the photo as the latest request, clears the image and starts an
 * AsyncTask that decodes the file. onPostExecute shows the bitmap only if the view still wants
 * that same photo, compared by PhotoUpload equality, which uses the uri. For a thumbnail the
 * decoder uses a power-of-two sample size that keeps both sides at least THUMBNAIL_SIZE; a full
 * request decodes at full size. The flag set through setFadeInDrawables decides whether the
 * picture fades in from transparent.
 */
package com.youku.laifeng.baselib.commonwidget.ugc.photoupload.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.youku.laifeng.baselib.commonwidget.ugc.photoupload.model.PhotoUpload;

/**
 * Shows a picked photo's thumbnail, decoded small off the main thread; with fade-in the picture
 * fades in over the empty cell.
 */
public class PhotoupImageView extends ImageView {
    /**
     * Smallest side length, in pixels, that sampling tries to keep.
     */
    private static final int THUMBNAIL_SIZE = 256;

    private boolean mFadeIn;
    /**
     * The latest photo requested; a decode of an older request that finishes later does not match
     * it and is dropped.
     */
    private PhotoUpload mRequested;

    public PhotoupImageView(Context context) {
        super(context);
    }

    public PhotoupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadeInDrawables(boolean fadeIn) {
        mFadeIn = fadeIn;
    }

    /** Shows the photo's thumbnail (full: the photo at full size). */
    public void requestThumbnail(final PhotoUpload upload, final boolean full) {
        mRequested = upload;
        // Cleared first so that a recycled cell never shows its previous photo while the new one
        // decodes.
        setImageDrawable(null);
        // With no file path the cell stays empty and no task is started.
        if (upload.getPath() == null) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                if (!full) {
                    // The first pass reads only the image size, without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(upload.getPath(), options);
                    int sample = 1;
                    // The sample doubles as long as halving again keeps both sides at or above
                    // 256. Example: 4000x3000 gives sample 8 (500x375), because 16 would give
                    // 250x187. An image under 512 on either side keeps sample 1.
                    while (options.outWidth / (sample * 2) >= THUMBNAIL_SIZE
                            && options.outHeight / (sample * 2) >= THUMBNAIL_SIZE) {
                        sample *= 2;
                    }
                    // A fresh Options object drops inJustDecodeBounds, so the second decode
                    // returns pixels.
                    options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                }
                // decodeFile returns null for an unreadable file, and onPostExecute then leaves
                // the cell empty.
                return BitmapFactory.decodeFile(upload.getPath(), options);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A recycled cell may have been given another photo meanwhile.
                if (bitmap == null || !upload.equals(mRequested)) {
                    return;
                }
                Drawable picture = new BitmapDrawable(getResources(), bitmap);
                if (mFadeIn) {
                    // Blends from a transparent layer to the picture over 200 ms.
                    TransitionDrawable fade = new TransitionDrawable(new Drawable[]{new ColorDrawable(0), picture});
                    setImageDrawable(fade);
                    fade.startTransition(200);
                } else {
                    setImageDrawable(picture);
                }
            }
        }.execute();
    }
}
