// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer, not served): reads an .svga file from the app's assets off the main thread and answers on the main thread; a file that cannot be read is an error
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SVGAParser {
    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void parse(final String assetsName, final ParseCompletion callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try (InputStream in = mContext.getAssets().open(assetsName)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    data = out.toByteArray();
                } catch (Exception e) {
                    data = null;
                }
                final byte[] result = data;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || result.length == 0) {
                            callback.onError();
                        } else {
                            // Wraps the bytes as read, without decoding them, unlike SVGAPlayer,
                            // which decodes the file into the animation's frames and images.
                            callback.onComplete(new SVGAVideoEntity(result));
                        }
                    }
                });
            }
        }, "svga-parse").start();
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
