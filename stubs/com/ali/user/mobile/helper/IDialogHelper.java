// Stand-in for com.ali.user.mobile.helper.IDialogHelper (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Shows the SDK's dialogs, toasts and loading dialog for a page. */
public interface IDialogHelper {
    void alert(Activity aActivity, String aTitle, String aMessage, String aPositive, DialogInterface.OnClickListener aPositiveListener,
               String aNegative, DialogInterface.OnClickListener aNegativeListener);

    void alert(Activity aActivity, String aTitle, String aMessage, String aPositive, DialogInterface.OnClickListener aPositiveListener,
               String aNegative, DialogInterface.OnClickListener aNegativeListener, boolean aCanceledOnTouchOutside,
               boolean aCancelable, DialogInterface.OnCancelListener aCancelListener);

    void alert(Activity aActivity, String aTitle, View aView, String aPositive, DialogInterface.OnClickListener aPositiveListener,
               String aNegative, DialogInterface.OnClickListener aNegativeListener, Boolean aCanceledOnTouchOutside,
               DialogInterface.OnCancelListener aCancelListener);

    void toast(Context aContext, String aText, int aDuration);

    void snackBar(View aRootView, String aText, int aDuration, String aActionText, View.OnClickListener aListener);

    void showProgressDialog(Activity aActivity, String aMessage, boolean aIsProgressBar);

    void showProgressDialog(Activity aActivity, String aMessage, boolean aCancelable, DialogInterface.OnCancelListener aCancelListener,
                            boolean aIsProgressBar);

    void dismissProgressDialog();

    void dismissAlertDialog();
}
