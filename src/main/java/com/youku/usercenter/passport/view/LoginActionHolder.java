/*
 * A plain holder that pairs an index with a click listener and has no behaviour of its own.
 */
package com.youku.usercenter.passport.view;

import android.view.View;

public class LoginActionHolder {
    public int index;
    public View.OnClickListener clickListener;
}
