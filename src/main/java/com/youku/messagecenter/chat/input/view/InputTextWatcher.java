/*
 * Watches the input field and turns each edit into a text callback, plus a line callback when the
 * field's line count changes. The count is sampled before and after each edit, so the listener
 * hears only about real changes in line count.
 */
package com.youku.messagecenter.chat.input.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class InputTextWatcher implements TextWatcher {

    private EditText mInputEditText;
    private int mLineCount;
    private IInputEditTextListener mInputEditTextListener;

    public InputTextWatcher(EditText inputEditText, IInputEditTextListener inputEditTextListener) {
         mInputEditText = inputEditText;
         // beforeTextChanged overwrites this starting value before the first comparison.
         mLineCount = 1;
        mInputEditTextListener = inputEditTextListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Records the count for the old text, so onTextChanged can compare it against the count
        // after the edit.
        mLineCount = mInputEditText.getLineCount();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, a count of 1 before a newline and 2 after fires onLineChanged(2), while an
        // edit that keeps the count at 2 fires only the text callback.
        int lineCount = mInputEditText.getLineCount();
        if(lineCount != mLineCount){
            mLineCount = lineCount;
            textLineChange(lineCount);
        }
        if(mInputEditTextListener != null){
            mInputEditTextListener.onTextChanged(s.toString());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void textLineChange(int lineCount) {
        Log.i("kaola_2", "InputTextWatcher, lineCount = " + lineCount);
        if(mInputEditTextListener != null){
            mInputEditTextListener.onLineChanged(lineCount);
        }
    }
}
