package com.ali.music.multiimageselector.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Gives a picture that can be cropped: a GIF is turned into a JPEG of its first frame beside it
 * (same name, ".jpg"), any other picture is handed on as it is. The path comes to the observer on
 * the main thread.
 */
public class GifUtils {
    public static void executeIfGif(final String path, Observer<String> observer) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                if (!MultiFileUtils.isGif(path)) {
                    return path;
                }
                Bitmap frame = BitmapFactory.decodeFile(path);
                if (frame == null) {
                    throw new IllegalArgumentException("cannot read " + path);
                }
                File target = new File(path.substring(0, path.length() - 4) + ".jpg");
                FileOutputStream out = new FileOutputStream(target);
                try {
                    frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                return target.getAbsolutePath();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
