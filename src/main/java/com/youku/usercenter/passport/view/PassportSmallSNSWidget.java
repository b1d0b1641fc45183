/*
 * Row of small sign-in icons, one ImageView per LoginActionHolder, using the holder's index as a
 * drawable resource and its click listener.
 */
package com.youku.usercenter.passport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youku.usercenter.passport.R;

import java.util.List;

public class PassportSmallSNSWidget extends LinearLayout {
    public PassportSmallSNSWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSnsItems(List<LoginActionHolder> items) {
        if (items != null && items.size() > 0) {
            for (LoginActionHolder item : items) {
                // Inflating with a null root drops the item layout's own layout_ attributes, so
                // addView applies the row's defaults; the layout root must be an ImageView.
                ImageView iv = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.passport_login_sns_item,
                        null);
                iv.setImageResource(item.index);
                iv.setOnClickListener(item.clickListener);
                // Icons are only appended, never removed, so repeated calls add duplicates.
                this.addView(iv);
            }
        }
    }
}
