// Stand-in for com.ali.user.mobile.base.ui.BaseFragment (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/** Base of the login SDK's pages: the page's layout, its host activity, toasts, alerts and the loading dialog. */
public class BaseFragment extends Fragment {
    protected AppCompatActivity mAttachedActivity;
    private AlertDialog mAlertDialog;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context aContext) {
        super.onAttach(aContext);
        if (aContext instanceof AppCompatActivity) {
            mAttachedActivity = (AppCompatActivity) aContext;
        }
    }

    protected int getLayoutContent() {
        return 0;
    }

    protected void initViews(View aView) {
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View view = aInflater.inflate(getLayoutContent(), aContainer, false);
        initViews(view);
        return view;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public boolean isActive() {
        return isAdded() && !isDetached() && isActivityAvaiable();
    }

    public boolean isActivityAvaiable() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing();
    }

    public Activity getBaseActivity() {
        return getActivity();
    }

    protected void openHelp() {
    }

    public void setNavigationBackIcon(int aResId) {
        ActionBar bar = mAttachedActivity == null ? null : mAttachedActivity.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(aResId);
        }
    }

    public void toast(String aMessage, int aDuration) {
        if (aMessage != null && aMessage.length() > 0 && isActivityAvaiable()) {
            Toast.makeText(getActivity(), aMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public void alert(String aTitle, String aMessage, String aPositive, DialogInterface.OnClickListener aPositiveListener,
                      String aNegative, DialogInterface.OnClickListener aNegativeListener) {
        if (!isActivityAvaiable()) {
            return;
        }
        dismissAlertDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(aTitle).setMessage(aMessage);
        if (aPositive != null) {
            builder.setPositiveButton(aPositive, aPositiveListener);
        }
        if (aNegative != null) {
            builder.setNegativeButton(aNegative, aNegativeListener);
        }
        mAlertDialog = builder.show();
    }

    public void alertList(String[] aItems, DialogInterface.OnClickListener aListener, boolean aCancelable) {
        if (!isActivityAvaiable()) {
            return;
        }
        dismissAlertDialog();
        mAlertDialog = new AlertDialog.Builder(getActivity()).setItems(aItems, aListener).setCancelable(aCancelable).show();
    }

    public void dismissAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    public void showLoading() {
        if (!isActivityAvaiable()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.show();
    }

    public void dismissLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
