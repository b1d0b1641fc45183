/*
 * A themed confirm dialog whose texts and listeners are given at construction and applied in
 * onCreate from the lf_dialog layout. OK dismisses the dialog and then calls the click listener.
 * The cancel button cancels, which reaches the cancel listener through the platform cancel
 * callback, as back and other cancels do. The vice line and the cancel button's visibility may be
 * set before or after the views exist, because each value is stored and applied once the view is
 * found.
 */
package com.youku.laifeng.baseutil.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.laifeng.baselib.R;

/**
 * Confirm dialog of the Laifeng libraries: title, message, an optional second line, cancel and OK buttons.
 */
public class LFDialog extends Dialog {

    public interface OnClickListener {
        void onClick();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private final String mTitle;
    private final String mMessage;
    private final String mCancelText;
    private final String mOkText;
    private OnClickListener mOnClickListener;
    private OnCancelListener mOnCancelListener;
    private TextView mViceView;
    private TextView mCancelView;
    private String mViceText;
    private int mCancelVisibility = View.VISIBLE;

    public LFDialog(String title, String message, Context context, int theme, OnClickListener listener) {
        // Empty button texts keep the labels the layout already has, since onCreate skips empty
        // texts.
        this(title, message, "", "", context, theme, listener, null);
    }

    public LFDialog(String title, String message, String cancelText, String okText, Context context, int theme,
                    OnClickListener listener) {
        this(title, message, cancelText, okText, context, theme, listener, null);
    }

    public LFDialog(String title, String message, String cancelText, String okText, Context context, int theme,
                    OnClickListener listener, OnCancelListener cancelListener) {
        super(context, theme);
        mTitle = title;
        mMessage = message;
        mCancelText = cancelText;
        mOkText = okText;
        mOnClickListener = listener;
        mOnCancelListener = cancelListener;
    }

    /**
     * This overloads rather than overrides the Dialog method, taking this class's own listener
     * type. The platform callback reads the field at cancel time, so a later call still takes
     * effect.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lf_dialog);
        TextView title = (TextView) findViewById(R.id.lf_dialog_title);
        TextView message = (TextView) findViewById(R.id.lf_dialog_message);
        mViceView = (TextView) findViewById(R.id.lf_dialog_vice);
        mCancelView = (TextView) findViewById(R.id.lf_dialog_cancel);
        TextView ok = (TextView) findViewById(R.id.lf_dialog_ok);
        title.setText(mTitle);
        // A null or empty title hides the title view.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        message.setText(mMessage);
        if (!TextUtils.isEmpty(mCancelText)) {
            mCancelView.setText(mCancelText);
        }
        if (!TextUtils.isEmpty(mOkText)) {
            ok.setText(mOkText);
        }
        // Applies any vice text that was set before the dialog was created, while mViceView was
        // still null.
        applyVice();
        mCancelView.setVisibility(mCancelVisibility);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() dismisses the dialog and fires the platform cancel callback registered
                // below.
                cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the cancel callback, so pressing OK never reaches
                // mOnCancelListener.
                dismiss();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
        });
        // super. is needed because this class's own setOnCancelListener takes a different type and
        // only stores the field.
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel();
                }
            }
        });
    }

    public void setViceText(String text) {
        mViceText = text;
        applyVice();
    }

    private void applyVice() {
        // Before onCreate the view is null, so only mViceText is kept.
        if (mViceView != null) {
            mViceView.setText(mViceText);
            mViceView.setVisibility(TextUtils.isEmpty(mViceText) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Takes a View visibility constant. It is stored so onCreate can apply it if the view does not
     * exist yet.
     */
    public void setCancelBtnVisible(int visibility) {
        mCancelVisibility = visibility;
        if (mCancelView != null) {
            mCancelView.setVisibility(visibility);
        }
    }
}
