/*
 * Shows one prop of the board from a GiftPropBean. setData fills the name and icon, then calls
 * updateData for the remaining count and updateSelectState for the check mark. Either update
 * method can also be called alone to refresh just that part when the bean changes.
 */
package com.youku.live.interactive.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.live.interactive.gift.bean.GiftPropBean;
import com.youku.live.interactsdk.R;

/**
 * One prop of the gift board: icon, name, how many are left, and the check mark while selected.
 */
public class PropItemView extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mName;
    private final TextView mCount;
    private final GiftCheckableImageView mCheckState;

    public PropItemView(Context context) {
        this(context, null);
    }

    public PropItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ykl_prop_item_view, this, true);
        mIcon = (ImageView) findViewById(R.id.id_iv_prop_icon);
        mName = (TextView) findViewById(R.id.id_tv_prop_name);
        mCount = (TextView) findViewById(R.id.id_tv_prop_count);
        mCheckState = (GiftCheckableImageView) findViewById(R.id.id_iv_prop_check_state);
    }

    public void setData(GiftPropBean bean) {
        // A null bean leaves the view as it was.
        if (bean == null) {
            return;
        }
        mName.setText(bean.name);
        AILPImageLoader.getInstance().showDefault(getContext(), bean.icon, mIcon);
        updateData(bean);
        updateSelectState(bean);
    }

    /** Shows how many of the prop are left. */
    public void updateData(GiftPropBean bean) {
        // Example: num 3 shows "x3"; a null bean empties the text.
        mCount.setText(bean == null ? "" : "x" + bean.num);
    }

    public void updateSelectState(GiftPropBean bean) {
        // The check mark's tag holds the prop id, so a caller can match a mark to its prop; a null
        // bean clears the tag and hides the mark.
        mCheckState.setTag(bean == null ? null : bean.id);
        mCheckState.setChecked(bean != null && bean.isChecked);
    }
}
