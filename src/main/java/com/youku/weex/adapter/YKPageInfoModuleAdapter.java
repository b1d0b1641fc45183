/*
 * Sets the action-bar title of a WXBasePageActivity to the URL-decoded page title and logs each
 * call. Any other context, or a missing action bar, leaves the title unchanged, and setIcon
 * ignores its input.
 */
package com.youku.weex.adapter;

import android.content.Context;
import android.support.v7.app.ActionBar;

import com.alibaba.aliweex.adapter.IPageInfoModuleAdapter;
import com.draralor.utils.Logger;
import com.youku.weex.WXBasePageActivity;

import java.net.URLDecoder;

public class YKPageInfoModuleAdapter implements IPageInfoModuleAdapter {

    @Override
    public void setTitle(Context context, String title) {
        try {
            Logger.d("WXPageInfoModule", "#setTitle# " + title);

            if (context instanceof WXBasePageActivity) {
                ActionBar actionBar = ((WXBasePageActivity) context).getSupportActionBar();

                if (actionBar != null) {
                    // Decoding turns "My%20Page" or "My+Page" into "My Page"; a null or malformed
                    // title throws, and the catch below only logs it.
                    actionBar.setTitle(URLDecoder.decode(title));
                }
            }
        } catch (Exception e) {
            Logger.d("WXPageInfoModule", "#setTitle# " + e.toString());
        }
    }

    @Override
    public void setIcon(Context context, String url) {

    }
}
