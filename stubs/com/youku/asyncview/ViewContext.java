// Stand-in for the async view SDK's ViewContext (com.youku.asyncview): a context wrapper that names the
// context (usually the Activity) the views really belong to.
package com.youku.asyncview;

import android.content.Context;
import android.content.ContextWrapper;

public class ViewContext extends ContextWrapper {
    private Context mCurrentContext;

    public ViewContext(Context base) {
        super(base);
        mCurrentContext = base;
    }

    public Context getCurrentContext() {
        return mCurrentContext;
    }

    public void setCurrentContext(Context context) {
        mCurrentContext = context;
    }
}
