/*
 * Builds a centered vertical pair of title and subtitle TextViews in code and sets their text for
 * each IStateView state. Loading, empty and error all go through show(), which writes both texts
 * and makes the view visible, while hide() only sets it GONE. The empty-state texts start as the
 * no-data string with no subtitle, and setNoResultTips replaces them before showEmpty.
 */
package com.youku.messagecenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.us.baseuikit.stream.IStateView;

/**
 * The message lists' state: loading, the page's no-result tips, or the network tip on an error.
 */
public class MessageStateView extends LinearLayout implements IStateView {
    private final TextView mTitleView;
    private final TextView mSubTitleView;
    private String mNoResultTitle;
    private String mNoResultSubTitle;

    public MessageStateView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mTitleView = new TextView(context);
        mSubTitleView = new TextView(context);
        addView(mTitleView);
        addView(mSubTitleView);
        mNoResultTitle = context.getString(R.string.private_message_no_data);
    }

    public void setNoResultTips(String title, String subTitle) {
        mNoResultTitle = title;
        mNoResultSubTitle = subTitle;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void showLoading() {
        show(getContext().getString(R.string.base_uikit_listview_loading), null);
    }

    @Override
    public void showEmpty() {
        show(mNoResultTitle, mNoResultSubTitle);
    }

    @Override
    public void showError(Throwable error) {
        // The error is not inspected; every failure shows the same network tip.
        show(getContext().getString(R.string.message_center_tips_no_network), null);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    private void show(String title, String subTitle) {
        mTitleView.setText(title);
        mSubTitleView.setText(subTitle);
        // Hides the subtitle when it is null or empty. Loading and error pass null, so they show
        // the title alone.
        mSubTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }
}
