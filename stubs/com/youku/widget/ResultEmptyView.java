// Stand-in for the Youku widget SDK's empty-result view (com.youku.widget.ResultEmptyView): an image above a text.
package com.youku.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResultEmptyView extends LinearLayout {
    private final ImageView mImage;
    private final TextView mText;

    public ResultEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mText = new TextView(context);
        addView(mImage);
        addView(mText);
    }

    public void setEmptyViewText(int resId) {
        mText.setText(resId);
    }

    public void setImageNoData(int resId) {
        mImage.setImageResource(resId);
    }
}
