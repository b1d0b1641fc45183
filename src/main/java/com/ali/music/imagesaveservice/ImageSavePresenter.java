/*
 * Saves the picture a view shows into a folder, off the main thread. onSaveFileClicked takes the
 * context, URL and the view's current drawable on the calling thread, then runs save on the io
 * scheduler through BasePresenter.execute, with results reported on the main thread. save copies a
 * local file byte for byte; for any other URL it compresses the already loaded bitmap to JPEG. On
 * success the media scanner is asked to index the new file, and a toast reports success or
 * failure.
 */
package com.ali.music.imagesaveservice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.ali.music.imagemvp.BasePresenter;
import com.ali.music.imagemvp.DefaultSubscriber;
import com.ali.music.multiimageselector.view.MultiImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Saves the shown picture into a folder: a local file is copied as it is, a web picture is written
 * from what the view shows (JPEG). The folder is the given path, or the pictures folder when none
 * is given. The gallery is told of the new file, and a message tells how it went.
 */
public class ImageSavePresenter extends BasePresenter<IImageSaveView> {

    public ImageSavePresenter(IImageSaveView view) {
        super(view);
    }

    public void onSaveFileClicked(final String url, final String savePath) {
        final Context context = mBindView.getContext();
        // No context or an empty URL ends the click silently, with no toast and no request.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        final Context app = context.getApplicationContext();
        MultiImageView imageView = mBindView.getMultiImageView();
        // The drawable is read here on the calling thread because save runs on the io scheduler. A
        // missing view gives null, which save accepts only when the URL is a local file.
        final Drawable drawable = imageView == null ? null : imageView.getDrawable();
        execute(Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return save(app, url, savePath, drawable);
            }
        }), new DefaultSubscriber<File>() {
            @Override
            public void onNext(File file) {
                app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(app, "图片已保存到" + file.getParent(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e) {
                // The superclass call logs the failure before the toast is shown.
                super.onError(e);
                Toast.makeText(app, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    static File save(Context context, String url, String savePath, Drawable drawable) throws Exception {
        File dir;
        // An empty savePath falls back to the app's external pictures folder. When that gives
        // null, a Pictures folder under the internal files directory is used instead.
        if (!TextUtils.isEmpty(savePath)) {
            dir = new File(savePath);
        } else {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new Exception("cannot make " + dir);
        }
        // The name is the last segment of the URL's path, so a path ending in /p/c.png gives
        // c.png. Only a URL starting with "/" is tried as a local file.
        String path = Uri.parse(url).getPath();
        String name = path == null ? "" : new File(path).getName();
        File local = url.startsWith("/") ? new File(url) : null;
        if (local != null && local.isFile()) {
            File target = new File(dir, name);
            // Opening a FileOutputStream on the source would truncate it before it is read. So
            // when the target already is the source, the file is returned untouched.
            if (target.getCanonicalPath().equals(local.getCanonicalPath())) {
                return target;
            }
            InputStream in = new FileInputStream(local);
            OutputStream out = null;
            try {
                out = new FileOutputStream(target);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            return target;
        }
        // A web picture can only be saved from a bitmap the view has already decoded. Anything
        // else fails into onError.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            throw new Exception("the picture is not loaded");
        }
        // The bitmap is written as JPEG, so a name without .jpg or .jpeg gains ".jpg": c.png
        // becomes c.png.jpg. An empty name becomes the current millis plus ".jpg".
        if (!name.toLowerCase().endsWith(".jpg") && !name.toLowerCase().endsWith(".jpeg")) {
            name = (TextUtils.isEmpty(name) ? String.valueOf(System.currentTimeMillis()) : name) + ".jpg";
        }
        // A file of the same name in the folder is overwritten.
        File target = new File(dir, name);
        OutputStream out = new FileOutputStream(target);
        try {
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return target;
    }
}
