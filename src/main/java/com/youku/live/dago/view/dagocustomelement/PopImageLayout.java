/*
 * Shows a pop-up image with a small point marker, inflated from a layout into this RelativeLayout.
 * Every constructor runs initView, which keeps references to the image and point views. setData
 * then loads the image URL through the Dsl image-loader service and switches the point's
 * visibility from a type string.
 */
package com.youku.live.dago.view.dagocustomelement;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.live.dago.widgetlib.R;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.image.IImageLoaderFactory;

public class PopImageLayout extends RelativeLayout {

    private View view;
    private ImageView popImage;
    private View pointView;

    public PopImageLayout(Context context) {
        super(context);
        initView(context);
    }

    public PopImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PopImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Turning off clipping lets child views draw past this layout's padding and bounds instead
        // of being cut off.
        this.setClipToPadding(false);
        this.setClipChildren(false);

        // With this as the root, the inflated views are attached here and the root is returned, so
        // view is this layout and the lookups below search it.
        view = LayoutInflater.from(context).inflate(R.layout.dago_player_interact_pop_image_layout, this);
        popImage = (ImageView) view.findViewById(R.id.dago_pop_image);
        pointView = view.findViewById(R.id.dago_pop_point);
    }

    public void setData(String msgImage, String msgType) {
        if (!TextUtils.isEmpty(msgImage)) {
            Dsl.getService(IImageLoaderFactory.class).createInstance().loadUrl(msgImage).into(popImage);
        } else {
            // An empty or null URL clears the image, so a picture from an earlier setData call
            // does not stay on screen.
            popImage.setImageDrawable(null);
        }
        // Only type "0" shows the point; "-1" and any other value, null included, hide it.
        if ("0".equals(msgType)) {
            pointView.setVisibility(View.VISIBLE);
        } else if ("-1".equals(msgType)) {
            pointView.setVisibility(View.GONE);
        } else {
            pointView.setVisibility(View.GONE);
        }
    }
}
