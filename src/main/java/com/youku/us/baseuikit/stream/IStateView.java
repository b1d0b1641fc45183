package com.youku.us.baseuikit.stream;

import android.view.View;

/**
 * The loading / empty / error state shown in place of a page's list.
 */
public interface IStateView {
    View getView();

    void showLoading();

    void showEmpty();

    void showError(Throwable error);

    void hide();
}
