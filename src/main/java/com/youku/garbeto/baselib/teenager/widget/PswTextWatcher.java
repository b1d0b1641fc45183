/*
 * Empty beforeTextChanged and afterTextChanged bodies leave onTextChanged as the one callback a
 * subclass must write.
 */
package com.youku.garbeto.baselib.teenager.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose subclasses only handle onTextChanged.
 */
public abstract class PswTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
