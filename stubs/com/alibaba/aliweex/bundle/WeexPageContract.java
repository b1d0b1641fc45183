// Stand-in for com.alibaba.aliweex.bundle.WeexPageContract (AliWeex): the progress and error views of a Weex page
package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.view.View;

public interface WeexPageContract {
    interface IProgressBar {
        View createProgressBar(Context context);

        void showProgressBar(boolean show);

        void destroy();
    }

    interface IErrorView {
        void createErrorView(Context context, View rootView);

        void showErrorView(boolean show, String msg);

        void destroy();
    }
}
