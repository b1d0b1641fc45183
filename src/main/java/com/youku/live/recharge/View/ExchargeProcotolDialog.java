/*
 * Shows the exchange agreement with agree and cancel buttons and reports the answer through the
 * class's own two listener interfaces. Agreeing sets mAgreed, calls the OnClickListener and
 * dismisses the dialog. Any cancel goes through the Dialog cancel listener installed in the
 * constructor, which forwards to the OnCancelListener only while the dialog has not been agreed
 * to.
 */
package com.youku.live.recharge.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.youku.live.livesdk.R;

/**
 * Asks the user to accept the exchange agreement before coins are exchanged: agreeing tells the
 * OnClickListener and closes the dialog; the cancel button, back or cancel() tell the
 * OnCancelListener.
 */
public class ExchargeProcotolDialog extends Dialog {

    public interface OnClickListener {
        void onClick();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private OnClickListener mOnClickListener;
    private OnCancelListener mOnCancelListener;
    /**
     * Once set, it stays true for the dialog's life.
     */
    private boolean mAgreed;

    public ExchargeProcotolDialog(Context context) {
        super(context);
        // super installs the wrapper on Dialog, while the public setOnCancelListener below only
        // stores this class's listener. A caller who passes a DialogInterface.OnCancelListener
        // replaces the wrapper, and the OnCancelListener is then never told.
        super.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A dialog already agreed to is not reported as cancelled when it is cancelled later.
                if (mOnCancelListener != null && !mAgreed) {
                    mOnCancelListener.onCancel();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.dago_excharge_protocol_title);
        setContentView(R.layout.dago_excharge_protocol_dialog);
        TextView content = (TextView) findViewById(R.id.dago_excharge_protocol_content);
        content.setText(R.string.dago_excharge_protocol_content);
        Button agree = (Button) findViewById(R.id.dago_excharge_protocol_agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAgreed = true;
                // The listener runs while the dialog is still showing. dismiss follows, and
                // dismiss alone does not fire the cancel listener.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
                dismiss();
            }
        });
        Button cancel = (Button) findViewById(R.id.dago_excharge_protocol_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.cancel fires the cancel listener and then dismisses the dialog.
                cancel();
            }
        });
    }
}
