/*
 * Adds to the permission-checking activity a protected mActivity reference, set to this in
 * onCreate so subclasses and inner classes can use it.
 */
package com.youku.youkulive.uikit.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Function ：Youku Live的BaseActivity
 */

public abstract class BaseYKLiveActivity extends PermissionCompatActivity {
    protected Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }
}
