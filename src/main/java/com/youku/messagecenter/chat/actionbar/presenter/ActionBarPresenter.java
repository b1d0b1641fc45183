/*
 * Holds an action bar view built over the given root view and forwards title updates to it; the
 * presenter passes itself into the view's constructor, so the view can call back into it.
 */
package com.youku.messagecenter.chat.actionbar.presenter;

import android.content.Context;
import android.view.View;

import com.youku.messagecenter.chat.actionbar.view.ActionBarView;
import com.youku.messagecenter.chat.actionbar.view.IActionBarView;

public class ActionBarPresenter{
    private Context mContext;
    private IActionBarView actionBarView;

    public ActionBarPresenter(Context context, View rootView) {
        mContext = context;
        actionBarView = new ActionBarView(mContext, this, rootView);
    }

    public void updateTitle(String title){
        actionBarView.setTitle(title);
    }
}
