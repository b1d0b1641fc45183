/*
 * Opens with a file path and a cover type in its intent and shows the decoded image. On 确定 it
 * crops the image with crop(), saves it through BitmapUtil, and returns the saved file's uri along
 * with the original path. On 重选 it returns RESULT_OK with back=back so the caller can pick again.
 * The two static starters build the same intent; they differ only in whether the activity or a
 * fragment receives the result for REQUEST_CLIP.
 */
package com.youku.laifeng.baselib.commonwidget.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.youku.laifeng.baselib.R;
import com.youku.laifeng.baselib.utils.crop.BitmapUtil;

/**
 * Crops a picked image to the cover shape of its type (1: 16:9, 2: 9:16, others: square), taking the
 * largest centred part. "确定" returns the cropped file's uri; "重选" returns the extra back=back.
 */
public class ClipImageActivity extends Activity {
    /**
     * Request code that both starters use and that the caller matches in onActivityResult.
     */
    public static final int REQUEST_CLIP = 50;

    private String mPath;
    private int mType;
    private Bitmap mBitmap;

    public static void goToClipActivity(Activity activity, String path, int type) {
        activity.startActivityForResult(intent(activity, path, type), REQUEST_CLIP);
    }

    public static void goToClipActivityByFragment(Activity activity, Fragment fragment, String path, int type) {
        fragment.startActivityForResult(intent(activity, path, type), REQUEST_CLIP);
    }

    private static Intent intent(Activity activity, String path, int type) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lf_activity_clip_image);
        mPath = getIntent().getStringExtra("path");
        // A missing type falls back to 3, which crop() treats as square.
        mType = getIntent().getIntExtra("type", 3);
        // Without a path no bitmap is decoded, so 确定 later sets RESULT_CANCELED.
        mBitmap = mPath == null ? null : BitmapUtil.decodeSampledBitmap(mPath, 1080, 1080);
        ((ImageView) findViewById(R.id.clip_image)).setImageBitmap(mBitmap);
        findViewById(R.id.clip_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("back", "back"));
                finish();
            }
        });
        findViewById(R.id.clip_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null bitmap or a failed save (a null path) gives RESULT_CANCELED instead of a
                // uri.
                String out = mBitmap == null ? null : BitmapUtil.saveBitmapAsUrl(crop(mBitmap, mType), ClipImageActivity.this);
                if (out != null) {
                    setResult(RESULT_OK, new Intent().putExtra("path", mPath).setData(Uri.fromFile(new java.io.File(out))));
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }

    /** The largest centred part of the bitmap in the type's aspect ratio. */
    static Bitmap crop(Bitmap src, int type) {
        // The ratio is width over height. For 1920x1200 with type 1, ch = 1080 fits, so the crop
        // is 1920x1080 at y = 60. For 900x900 with type 2, ch would be 1600, so ch = 900, cw = 506
        // and x = 197.
        float ratio = type == 1 ? 16f / 9f : type == 2 ? 9f / 16f : 1f;
        int w = src.getWidth();
        int h = src.getHeight();
        int cw = w;
        int ch = Math.round(w / ratio);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * ratio);
        }
        return Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
