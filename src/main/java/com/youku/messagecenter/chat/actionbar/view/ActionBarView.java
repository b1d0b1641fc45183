/*
 * Looks up the tv_title TextView once from the given root and sets its text; the context and
 * presenter are only stored.
 */
package com.youku.messagecenter.chat.actionbar.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.actionbar.presenter.ActionBarPresenter;

/**
 * The chat action bar's title: the tv_title text of the page root the presenter was given.
 */
public class ActionBarView implements IActionBarView {
    private final Context mContext;
    private final ActionBarPresenter mPresenter;
    private final TextView mTitle;

    public ActionBarView(Context context, ActionBarPresenter presenter, View rootView) {
        mContext = context;
        mPresenter = presenter;
        // With a null root mTitle stays null, and every later setTitle call is ignored.
        mTitle = rootView != null ? (TextView) rootView.findViewById(R.id.tv_title) : null;
    }

    @Override
    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }
}
