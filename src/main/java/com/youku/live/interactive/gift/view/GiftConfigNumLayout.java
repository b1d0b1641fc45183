/*
 * Vertical container that inflates the gift count configuration layout and keeps a reference to
 * its non-scrolling grid, whose id is id_gv. The list of count options and the five-column limit
 * are held here for that grid. All three constructors chain into the last one, so the inflation
 * runs exactly once.
 */
package com.youku.live.interactive.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.youku.live.interactive.gift.bean.GiftNumBean;
import com.youku.live.interactive.gift.view.indicator.NoScrollGridView;
import com.youku.live.interactsdk.R;

import java.util.ArrayList;

public class GiftConfigNumLayout extends LinearLayout {
    NoScrollGridView gridView;
    private ArrayList<GiftNumBean> giftNumBeanArrayList = new ArrayList<>();
    private static final int MAX_COLUMN = 5;

    public GiftConfigNumLayout(Context context) {
        this(context, null);
    }

    public GiftConfigNumLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftConfigNumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Because attachToRoot is true, the inflated children are added directly to this layout.
        // This has to run before findViewById, or the grid lookup would find nothing.
        LayoutInflater.from(context).inflate(R.layout.ykl_gift_config_layout, this, true);
        gridView = (NoScrollGridView) findViewById(R.id.id_gv);

    }
}
