package com.ali.music.multiimageselector.crop;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * Asks the image server for a picture the size of the view: "x-oss-process=image/resize" with the
 * view's width and height, filled and cut (m_fill) when cropping with CENTER_CROP, fitted inside
 * (m_lfit) otherwise. Unknown sizes, URLs that already ask for a process, and GIFs that may stay
 * animated go unchanged.
 */
public class PlanetCropUtils {
    public static String inspectFinalUrl(CropModel model, int width, int height) {
        String url = model.url;
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0 || url.contains("x-oss-process")) {
            return url;
        }
        String path = Uri.parse(url).getPath();
        if (model.mIsEnableGif && path != null && path.toLowerCase().endsWith(".gif")) {
            return url;
        }
        String mode = model.crop && model.scaleType == ImageView.ScaleType.CENTER_CROP ? "m_fill" : "m_lfit";
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize," + mode + ",w_" + width + ",h_" + height;
    }
}
