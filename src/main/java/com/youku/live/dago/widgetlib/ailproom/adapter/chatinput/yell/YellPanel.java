/*
 * A panel that inflates its own layout and shows yell items in a four-column vertical grid. When
 * an item is tapped, the adapter's callback wraps the item's tag in square brackets and passes it
 * to the input-box listener as a chat message. Callers supply the items through setData and the
 * receiver through setInputBoxListener, in either order.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.yell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.youku.live.dago.widgetlib.R;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.OnInputBoxListener;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.adapter.YellInfoBean;

import java.util.ArrayList;

public class YellPanel extends FrameLayout {

    private RecyclerView mYellRv;
    private YellPanelAdapter mAdapter;
    /**
     * Null until setInputBoxListener is called; taps are dropped while it is null.
     */
    private OnInputBoxListener onInputBoxListener;

    public YellPanel(@NonNull Context context) {
        this(context, null);
    }

    public YellPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once for each instance.
     */
    public YellPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dago_pgc_yell_panel, this);
        mYellRv = (RecyclerView) findViewById(R.id.dago_rv_yell);
        // Four columns, laid out vertically, so extra items add rows downward.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(context, 4);
        girdLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mYellRv.setLayoutManager(girdLayoutManager);
        mYellRv.setLayoutManager(girdLayoutManager);


        // The callback reads onInputBoxListener at tap time, so a listener set after construction
        // still receives messages.
        mAdapter = new YellPanelAdapter(context, new YellPanelAdapter.OnItemClickListener() {
            @Override
            public void onClick(YellInfoBean yellInfoBean) {
                // Sends the yell tag wrapped in brackets as a chat message
                if (onInputBoxListener != null) {
                    onInputBoxListener.onSendMessage(convertString(yellInfoBean.tag));
                }
            }
        });

        mYellRv.setAdapter(mAdapter);
    }

    /**
     * For example, the tag "hi" becomes "[hi]", and a null tag becomes "[null]".
     */
    private String convertString(String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(tag).append("]");

        return builder.toString();
    }

    /**
     * mAdapter is created in the constructor, so this can be called right after construction.
     */
    public void setData(ArrayList<YellInfoBean> mYellSource) {
        mAdapter.setData(mYellSource);
    }


    /**
     * Replaces any earlier listener; passing null stops sending.
     */
    public void setInputBoxListener(OnInputBoxListener onInputBoxListener) {
        this.onInputBoxListener = onInputBoxListener;
    }
}
