// Stand-in for com.ali.user.mobile.ui.widget.AUProgressDialog (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** The SDK's loading dialog. */
public class AUProgressDialog extends ProgressDialog {
    public AUProgressDialog(Context aContext) {
        super(aContext);
    }

    public void setMessage(String aMessage) {
        super.setMessage(aMessage);
    }

    public void setProgressVisiable(boolean aVisible) {
        setIndeterminate(aVisible);
    }
}
