/*
 * Implements the library's dialog helper with the passport's own popup, toast, snackbar and
 * progress widgets. The seven-argument alert goes through showAlert, which first dismisses any
 * earlier alert. It then picks a two-button popup, a one-button popup or a plain toast, depending
 * on which button labels and listeners are present. The current alert and progress dialog are each
 * held in a field, so a new one replaces the old one and the dismiss methods act on whatever is
 * held. Progress dialogs are built and shown on the activity's UI thread.
 */
package com.youku.usercenter.passport.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.ali.user.mobile.helper.IDialogHelper;
import com.ali.user.mobile.ui.widget.AUProgressDialog;
import com.youku.usercenter.passport.popup.PopupDialog;
import com.youku.usercenter.passport.util.PassportLogger;
import com.youku.usercenter.passport.util.ToastUtil2;

public class DialogHelper implements IDialogHelper {
    /**
     * Progress dialog currently held. Each showProgressDialog replaces it, and
     * dismissProgressDialog clears it only when it was showing.
     */
    private AUProgressDialog progressDialog;
    /**
     * Alert popup currently held. The click callbacks pass it to the caller's listeners as the
     * DialogInterface.
     */
    private PopupDialog alertPopup;

    @Override
    public void alert(Activity activity, String title, String msg, String positive,
                      final DialogInterface.OnClickListener positiveListener, String negative,
                      final DialogInterface.OnClickListener negativeListener) {
        // Uses the simple form, so the popup closes on an outside touch and on back.
        showAlert(activity, title, msg, positive, positiveListener, negative, negativeListener,
                true, true);
    }

    @Override
    public void alert(Activity activity, String title, String msg, String positive,
                      final DialogInterface.OnClickListener positiveListener, String negative,
                      final DialogInterface.OnClickListener negativeListener,
                      final boolean canceledOnTouchOutside, final boolean cancelable,
                      final DialogInterface.OnCancelListener cancelListener) {
    }

    @Override
    public void alert(Activity activity, String title, View view, String positive, final DialogInterface.OnClickListener positiveListener, String negative, final DialogInterface.OnClickListener negativeListener, Boolean canceledOnTouchOutside, final DialogInterface.OnCancelListener cancelListener) {
    }

    public void showAlert(final Activity activity, String title, String msg, String positive,
                          final DialogInterface.OnClickListener positiveListener, String negative,
                          final DialogInterface.OnClickListener negativeListener,
                          final boolean canceledOnTouchOutside, final boolean cancelable) {
        // Dismissed first, so a call that ends in a toast or shows nothing still removes the old
        // alert.
        dismissAlertDialog();
        // Nothing is shown when the activity is missing or finishing, or when the message is
        // empty.
        if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(msg)) {
            // With no button text at all, the message falls through to a toast below.
            if (!TextUtils.isEmpty(positive) || !TextUtils.isEmpty(negative)) {
                alertPopup = new PopupDialog(activity);
                alertPopup.setTitle(title);
                alertPopup.setMessage(msg);
                // Each button needs both a label and a listener. For example, positive "OK" and
                // negative "Cancel" with listeners on both give a two-button popup, while dropping
                // the Cancel listener gives a single OK button.
                if (!TextUtils.isEmpty(positive) && positiveListener != null) {
                    alertPopup.setOkText(positive);
                    alertPopup.setOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (positiveListener != null) {
                                // Passes the popup itself and BUTTON_POSITIVE, so the listener
                                // sees the standard DialogInterface button constant.
                                positiveListener.onClick(alertPopup, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    });
                    if (!TextUtils.isEmpty(negative) && negativeListener != null) {
                        alertPopup.setCancelText(negative);
                        alertPopup.setCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (negativeListener != null) {
                                    negativeListener.onClick(alertPopup, DialogInterface.BUTTON_NEGATIVE);
                                }
                            }
                        });
                    } else {
                        alertPopup.setOneButtonStyle(true);
                    }
                } else if (!TextUtils.isEmpty(negative) && negativeListener != null) {
                    alertPopup.setOneButtonStyle(true);
                    alertPopup.setOkText(negative);
                    alertPopup.setOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (negativeListener != null) {
                                negativeListener.onClick(alertPopup, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });
                } else {
                    // Labels were given but none has a listener, so the message becomes a toast
                    // and no popup is shown.
                    ToastUtil2.showToast(activity, msg);
                    return;
                }
                // These flags are applied only to popups that are actually shown.
                alertPopup.setCanceledOnTouchOutside(canceledOnTouchOutside);
                alertPopup.setCancelable(cancelable);
                alertPopup.show();
            } else {
                ToastUtil2.showToast(activity, msg);//use toast
            }
        }
    }

    @Override
    public void toast(Context context, String text, int duration) {
        // duration is not used; ToastUtil2 decides how long the toast stays.
        ToastUtil2.showToast(context, text);
    }

    @Override
    public void snackBar(View rootView, String text, int duration, String actionText, View.OnClickListener listener) {
        // duration is passed straight to Snackbar, so it takes Snackbar's length constants.
        Snackbar.make(rootView, text, duration)
                .setAction(actionText, listener)
                .show();
    }

    @Override
    public void showProgressDialog(Activity activity, String msg, boolean isProgressBar) {
        // The short form is always cancelable and has no cancel listener.
        showProgressDialog(activity, msg, true, null, isProgressBar);
    }

    @Override
    public void showProgressDialog(final Activity activity, final String msg, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener, final boolean isProgressBar) {
        // Checked before the work is posted to the UI thread.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes a progress dialog that is still showing, so only one is referenced at a
                // time.
                dismissProgressDialog();
                progressDialog = new AUProgressDialog(activity);
                progressDialog.setMessage(msg);
                progressDialog.setProgressVisiable(isProgressBar);
                progressDialog.setCancelable(cancelable);
                progressDialog.setOnCancelListener(cancelListener);
                // A failing show is logged and not rethrown, and the dialog stays in the field.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    PassportLogger.logException(e);
                }
                // Set after show, so an outside touch never cancels the dialog, even when back can
                // cancel it.
                progressDialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    @Override
    public void dismissProgressDialog() {

        // A dialog that exists but is not showing is left in the field unchanged.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Throwable e) {
                PassportLogger.logException(e);
            } finally {
                // Cleared in finally, so a dismiss that throws still drops the reference.
                progressDialog = null;
            }
        }
    }

    @Override
    public void dismissAlertDialog() {
        // Unlike the progress dialog, the alert is dismissed and dropped whether or not it is
        // showing.
        if (alertPopup != null) {
            alertPopup.dismiss();
            alertPopup = null;
        }
    }
}
