package com.youku.messagecenter.activity.halfscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Base of the message center's half-screen pages: sets the page's theme and layout, lets the page
 * find its views in initView, puts a fragment into a container and shows short notices. Each page names itself for
 * statistics (arg1, spm c.d, spm name, target id) and handles its own clicks.
 */
public abstract class MessageBaseHalfScreenActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The theme set before the layout; 0 keeps the theme the manifest gives.
     */
    protected int getActivityThemeId() {
        return 0;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public abstract String getArg1();

    public abstract String getSPMCD();

    public abstract String getSpmName();

    public abstract String getTargetId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int themeId = getActivityThemeId();
        if (themeId != 0) {
            setTheme(themeId);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
