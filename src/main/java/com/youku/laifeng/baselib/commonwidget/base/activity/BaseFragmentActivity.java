package com.youku.laifeng.baselib.commonwidget.base.activity;

/**
 * Base of the libraries' fragment screens, with the runtime permission handling of PermissionFragmentActivity.
 */
public class BaseFragmentActivity extends PermissionFragmentActivity {
}
