/*
 * An image view whose loads go through an inspector that turns web URLs into crop requests for the
 * width and height it receives. Every constructor installs that inspector, so later setUrl calls
 * get the rewrite, while absolute file paths are wrapped with a file scheme.
 */
package com.ali.music.multiimageselector.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;

import com.ali.music.multiimageselector.R;
import com.ali.music.multiimageselector.crop.CropModel;
import com.ali.music.multiimageselector.crop.PlanetCropUtils;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class MultiImageView extends TUrlImageView {
    public MultiImageView(Context context) {
        super(context);
        initImage(context, null, 0);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImage(context, attrs, 0);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImage(context, attrs, defStyleAttr);
    }

    private void initImage(Context context, AttributeSet attrs, int defStyleAttr) {
        setFinalUrlInspector(new FinalUrlInspector() {
            @Override
            public String inspectFinalUrl(String originUrl, int width, int height) {
                // find() accepts a web URL anywhere in the string, not only a whole-string match;
                // anything else is returned unchanged.
                if (Patterns.WEB_URL.matcher(originUrl).find()) {
                    CropModel cropModel = new CropModel();
                    cropModel.url = originUrl;
                    cropModel.crop = true;
                    // The scale type is read on each call, so a change after construction affects
                    // later loads.
                    cropModel.scaleType = getScaleType();
                    cropModel.mIsEnableGif = true;
                    return PlanetCropUtils.inspectFinalUrl(cropModel, width, height);
                } else {
                    return originUrl;
                }
            }
        });
    }

    public void setUrl(String url){
        // Defaults to showing the placeholder while loading.
        setUrl(url, true);
    }
    public void setUrl(String url, boolean needPlaceHold){
        if (!TextUtils.isEmpty(url)) {
            if (needPlaceHold) {
                setPlaceHoldImageResId(R.drawable.multi_default_error);
            }
            // A leading slash is treated as a local absolute path.
            if (url.startsWith("/")) {
                setImageUrl(SchemeInfo.wrapFile(url));
            } else {
                setImageUrl(url);
            }
        } else {
            // Null or empty input shows the error drawable without calling setImageUrl.
            setImageResource(R.drawable.multi_default_error);
        }
    }
}
