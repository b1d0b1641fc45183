/*
 * Loads a drawable resource through the Phenix image loader, crops it to a circle and shows it in
 * an ImageView. The second overload also passes a border width and border color to the crop
 * processor. Both overloads do nothing when Phenix.instance() returns null.
 */
package com.youku.ykmediasdk.beautyview;

import android.widget.ImageView;

import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.request.SchemeInfo;

public class MediaSDKImageLoader {
    public static void showCircle(int resId, ImageView view){
        Phenix phenix = Phenix.instance();
        if(phenix != null) {
            phenix.load(SchemeInfo.wrapRes(resId))
                    .bitmapProcessors(new CropCircleBitmapProcessor())
                    .into(view);
        }
    }

    public static void showCircle(int resId, ImageView view, float width, int borderColor){
        Phenix phenix = Phenix.instance();
        if(phenix != null) {
            phenix.load(SchemeInfo.wrapRes(resId))
                    .bitmapProcessors(new CropCircleBitmapProcessor(width, borderColor))
                    .into(view);
        }

    }
}
