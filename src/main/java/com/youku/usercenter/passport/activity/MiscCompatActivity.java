/*
 * Shows a fingerprint lead dialog fragment on an AppCompat host and closes when the login flow
 * ends. onCreate quits if PassportManager is not initialized, hides the action bar, shows the
 * dialog built from the launch intent, and then registers as a login flow listener. onDestroy
 * removes that listener and clears the static commonCallback. When commonCallback is non-null and
 * finger_type is 0, the dialog is wired to that callback; otherwise a plain instance is shown.
 */
package com.youku.usercenter.passport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ali.user.mobile.model.CommonCallback;
import com.youku.usercenter.passport.LoginFlowHost;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.fragment.FingerprintLeadFragment;
import com.youku.usercenter.passport.fragment.LoginDialogFragment;

public class MiscCompatActivity extends AppCompatActivity implements LoginFlowHost.LoginFlowListener {
    protected FragmentManager fragmentManager;
    /**
     * Static, so it is shared by all instances and stays set until an onDestroy clears it.
     */
    public static CommonCallback commonCallback;
    public String fragmentTag = "finger";
    public int fingerType;
    public String fragmentName;

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        if (!PassportManager.getInstance().isInitialized()) {
            this.finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.fragmentManager = getSupportFragmentManager();
        showFragment(getIntent());
        PassportManager.getInstance().getService().addLoginFlowListener(this);
    }

    private void showFragment(Intent intent) {
        Class<FingerprintLeadFragment> fragment = FingerprintLeadFragment.class;/*默认显示指纹引导界面*/
        try {
            // Reads from getIntent(); a missing finger_type defaults to 0, which selects the
            // callback path if a callback is set.
            fragmentName = getIntent().getStringExtra("fragment");
            fingerType=getIntent().getIntExtra("finger_type",0);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        /*隐藏已显示的同tag fragment*/
        Fragment old = fragmentManager.findFragmentByTag(fragmentTag);
        // A visible fragment already under the same tag is hidden before the new one is shown, so
        // two copies don't overlap. commitAllowingStateLoss lets this run even after state has
        // been saved.
        if (!(old == null) && old.isVisible()) {
            fragmentManager.beginTransaction().hide(old).commitAllowingStateLoss();
        }

        try {
            final FingerprintLeadFragment sub;
            // On this path, cancelling dismisses the dialog and then reports onSuccess to the
            // shared callback; the other path creates a plain instance by reflection.
            if (fingerType == 0 && commonCallback!=null){
                sub = FingerprintLeadFragment.newInstance(commonCallback);
                sub.setCancelButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sub.dismissAllowingStateLoss();
                        commonCallback.onSuccess();
                    }
                });
            }else {
                sub = fragment.newInstance();
            }

            // All intent extras become the fragment's arguments on both paths.
            if (intent != null)
                sub.setArguments(intent.getExtras());
            sub.show(fragmentManager, fragmentTag);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onUpgradeRequired(boolean aNeedShowUpgradedDialog) {
        // The activity stays open here; only a cancel or a finished login closes it.
        LoginDialogFragment.loginWithFingerprintOption(this, aNeedShowUpgradedDialog, false);
    }

    @Override
    public void onCancelled() {
        finish();
    }

    @Override
    public void onLoginFinished() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PassportManager.getInstance().getService().removeLoginFlowListener(this);
        // Clearing the static callback keeps a later launch from reusing this one.
        commonCallback = null;
    }
}
