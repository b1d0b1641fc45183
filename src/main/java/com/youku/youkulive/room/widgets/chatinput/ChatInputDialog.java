/*
 * Shows a bottom-anchored dialog holding one input line and a send button, set up from its
 * constructor arguments. onCreate shapes the window so it sits full-width above the keyboard, and
 * in landscape keeps it fullscreen. It then sets up the edit box. Both the send button and the
 * keyboard's send key go through complete, which only hands the text over. Closing is separate:
 * close hides the keyboard and dismisses.
 */
package com.youku.youkulive.room.widgets.chatinput;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.youkulive.room.actor.R;

/**
 * The anchor's chat box: an input row at the bottom of the screen over the keyboard. Send (button
 * or the keyboard's send key) hands the text to the listener.
 */
public class ChatInputDialog extends Dialog {
    private final Activity mActivity;
    private final int mMaxLength;
    private final String mHint;
    private final String mText;
    private final int mOrientation;
    private final OnInputCompleteListener mListener;
    private EditText mEditBox;

    /**
     * maxLength feeds a LengthFilter, text pre-fills the box, and orientation is compared with
     * Configuration.ORIENTATION_LANDSCAPE.
     */
    public ChatInputDialog(Activity activity, int theme, int maxLength, String hint, String text, int orientation,
                           OnInputCompleteListener listener) {
        super(activity, theme);
        mActivity = activity;
        mMaxLength = maxLength;
        mHint = hint;
        mText = text;
        mOrientation = orientation;
        mListener = listener;
    }

    public static void showSoftInputBox(Activity activity) {
        InputChatView.showSoftInputBox(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yklive_view_input_chat);
        // A tap outside the box cancels the dialog.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // ADJUST_RESIZE shrinks the window above the keyboard instead of letting it cover the
            // box. STATE_VISIBLE opens the keyboard when the dialog takes focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // This keeps the status bar hidden over a landscape screen.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        mEditBox = (EditText) findViewById(R.id.editBox);
        Button send = (Button) findViewById(R.id.btnSendBox);
        mEditBox.setHint(mHint);
        // setFilters replaces earlier filters. A maxLength of 0 would allow no input.
        mEditBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        // With a single line, the keyboard shows a send key instead of Enter.
        mEditBox.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mEditBox.setSingleLine(true);
        if (!TextUtils.isEmpty(mText)) {
            mEditBox.setText(mText);
            // The cursor goes to the end of pre-filled text, so typing continues after it.
            mEditBox.setSelection(mText.length());
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        mEditBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    complete();
                    return true;
                }
                // Other editor actions return false and keep their default handling.
                return false;
            }
        });
        mEditBox.requestFocus();
    }

    private void complete() {
        // getText returns the box's live Editable, not a copy, so a listener that keeps it sees
        // later edits. Empty text is passed on as well.
        CharSequence text = mEditBox.getText();
        if (mListener != null) {
            mListener.onInputComplete(text);
        }
    }

    /** Hides the keyboard and closes the box. */
    public void close() {
        // The keyboard is hidden before dismiss, while the activity is still the target.
        InputChatView.hideSoftInputBox(mActivity);
        dismiss();
    }

    public interface OnInputCompleteListener {
        void onTopicSend(String topic);

        void onInputComplete(CharSequence text);
    }
}
