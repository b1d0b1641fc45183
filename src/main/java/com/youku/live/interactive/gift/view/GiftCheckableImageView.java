package com.youku.live.interactive.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * The check mark of a gift or prop item: shown while the item is selected. Its tag holds the id
 * of the item it shows.
 */
public class GiftCheckableImageView extends ImageView implements Checkable {
    private boolean mChecked;

    public GiftCheckableImageView(Context context) {
        super(context);
    }

    public GiftCheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setVisibility(checked ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
