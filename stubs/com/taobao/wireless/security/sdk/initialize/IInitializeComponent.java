// Stand-in for com.taobao.wireless.security.sdk.initialize.IInitializeComponent (outside SDK; only what the app calls).
package com.taobao.wireless.security.sdk.initialize;

import android.content.Context;

public interface IInitializeComponent {
    /** 0 when the security engine is ready. */
    int initialize(Context context);
}
