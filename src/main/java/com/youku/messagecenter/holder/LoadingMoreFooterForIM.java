/*
 * A footer for the end of a message list that inflates its own layout and shows loading states as
 * one line of text. The base class's initView and setProgressStyle hooks are overridden empty, so
 * this layout's text view is the only indicator. The text comes either from the strings passed to
 * setLoadingStr and setLoadingNone or from the fixed strings chosen in setState.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.util.UIUtil;
import com.youku.us.baseuikit.widget.recycleview.LoadingMoreFooterForYouku;

public class LoadingMoreFooterForIM extends LoadingMoreFooterForYouku {

    private TextView mMoretext;
    private Context mContext;

    public LoadingMoreFooterForIM(Context context) {
        this(context, null);
    }

    public LoadingMoreFooterForIM(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext must be stored before initViews, because the layout is inflated from it.
        mContext = context;

        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children go straight into this LinearLayout.
        LayoutInflater.from(mContext).inflate(R.layout.footer_private_message_custom, this, true);
        mMoretext = (TextView) findViewById(R.id.moreText);

        setOrientation(LinearLayout.VERTICAL);

        int footHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // When msgInBottomBar is true the footer gets a fixed height of 70dp; otherwise it wraps
        // its content.
        if (UIUtil.msgInBottomBar()) {
            footHeight = UIUtil.dip2px(getContext(),70f);
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footHeight));
    }

    @Override
    public void initView() {

    }

    @Override
    public void setProgressStyle() {

    }

    @Override
    public void setLoadingStr(String loadingStr) {
        // The null check lets these setters be called before initViews has found the text view.
        if (mMoretext != null) {
            mMoretext.setText(loadingStr);
        }
    }

    @Override
    public void setLoadingNone(String none) {
        if (mMoretext != null) {
            mMoretext.setText(none);
        }
    }


    /**
     * 设置状态
     */
    @Override
    public void setState(int state) {
        // States 0, 1 and 2 pick the loading, pull-up-for-more and no-more texts; any other value
        // keeps the current text.
        switch (state) {
            case 0:
                mMoretext.setText("正在加载数据");
                break;
            case 1:
                mMoretext.setText("上拉加载更多");
                break;
            case 2:
                mMoretext.setText("没有更多啦");
                break;
            default:
                break;
        }

    }
}
