/*
 * Shows one gift of the board from a GiftInfoBean. setData fills the name and icon and then calls
 * updateSelectState, which marks the view selected and tints its background when the bean is
 * checked. The gift id kept by setData lets a caller find which gift a view shows.
 */
package com.youku.live.interactive.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.live.interactive.gift.bean.GiftInfoBean;
import com.youku.live.interactsdk.R;

/**
 * One gift of the gift board: its icon and name; a selected gift is outlined.
 */
public class GiftItemView extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mName;
    private String mGiftId;

    public GiftItemView(Context context) {
        this(context, null);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ykl_gift_item_view, this, true);
        mIcon = (ImageView) findViewById(R.id.id_iv_gift_icon);
        mName = (TextView) findViewById(R.id.id_tv_gift_name);
    }

    public void setData(GiftInfoBean bean) {
        // A null bean leaves the view showing what it showed before, its id included.
        if (bean == null) {
            return;
        }
        mGiftId = bean.id;
        mName.setText(bean.name);
        AILPImageLoader.getInstance().showDefault(getContext(), bean.icon, mIcon);
        updateSelectState(bean);
    }

    public void updateSelectState(GiftInfoBean bean) {
        setSelected(bean != null && bean.isChecked);
        // Selection comes from the bean alone; a null bean counts as not checked and clears the
        // background to fully transparent.
        setBackgroundColor(isSelected() ? 0x33FF8A00 : 0x00000000);
    }

    public String getGiftId() {
        return mGiftId;
    }
}
