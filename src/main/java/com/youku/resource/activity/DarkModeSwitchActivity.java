/*
 * Settings screen that lets the user either follow the system dark mode or force the light or the
 * dark mode. Choices are stored through HighPerfSPProviderProxy in the "darkmode_follow_system"
 * store under the keys "follow" and "isDarkMode". onCreate applies the theme, orientation and
 * status bar, inflates the layout, then initView reads the stored state and wires one shared
 * checked-change listener that tells the three controls apart by their view tags. Each change
 * shows a restart dialog; confirming sets an alarm for the welcome activity and kills the app's
 * processes. onStop turns "follow" back on if it was switched off and no mode was ever stored.
 */
package com.youku.resource.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.youku.analytics.AnalyticsAgent;
import com.youku.middlewareservice.provider.AtlasProviderProxy;
import com.youku.middlewareservice.provider.kvdata.HighPerfSPProviderProxy;
import com.youku.resource.R;
import com.youku.resource.utils.UIMode;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.resource.widget.YKSwitch;
import com.youku.responsive.page.ResponsiveActivity;
import com.youku.responsive.util.ResponsiveUtil;
import com.youku.utils.YoukuUIUtil;

public class DarkModeSwitchActivity extends ResponsiveActivity {
    /**
     * Public and non-final, and read in onCreate before super.onCreate, so assigning it before
     * launch changes the theme this screen uses.
     */
    public static int THEME = R.style.Theme_Youku;
    /**
     * Name of the key-value store; every read and write here passes it as the first argument.
     */
    public static final String DARKMODE_FOLLOW_SYSTEM_SWITCH = "darkmode_follow_system";
    /**
     * Tags set on the switch and the two radios in initView; the listener switches on them to find
     * out which control fired.
     */
    private static final int MODE_ID_FOLLOW = 101;
    private static final int MODE_ID_NORMAL = 102;
    private static final int MODE_ID_DARK = 103;

    private ActionBar actionBar;
    private TextView custom_title;
    public LinearLayout custom_title_line;

    private Activity mRootView;

    private RadioButton mNormalModeView;
    private RadioButton mDarkModeView;
    private View mRadios;

    private YKSwitch mFollowCheckbox;
    /**
     * Cached "follow" flag; its default of true matches the default passed to getBoolean.
     */
    private boolean isFollow = true;

    private YKCommonDialog restartDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        setTheme(THEME);
        super.onCreate(savedInstanceState);
        // With responsive layout the orientation follows the activity behind; otherwise it is
        // portrait, except on API 26, where it is left unspecified.
        if (ResponsiveUtil.isSupportResponsiveLayout()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            if (Build.VERSION.SDK_INT == 26) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        setStatusBarBgColor();
        this.setContentView(R.layout.dark_mode_switch_activity);

        mRootView = this;
        // Must run after setContentView, because it looks up views in that layout through
        // mRootView.
        initView();

        this.updateTitle();
        AnalyticsAgent.utCustomEvent("YOUKU_DARKMODE",19999,"enter","","",null);
    }

    private void initView() {
        // A missing key counts as following the system.
        isFollow = HighPerfSPProviderProxy.getBoolean(DARKMODE_FOLLOW_SYSTEM_SWITCH, "follow", true);

        mFollowCheckbox = (YKSwitch) mRootView.findViewById(R.id.setting_item_checkbox);
        mRadios = mRootView.findViewById(R.id.mode_switch_radios);
        mNormalModeView = (RadioButton) mRootView.findViewById(R.id.normal_mode);
        mDarkModeView = (RadioButton) mRootView.findViewById(R.id.dark_mode);
        mFollowCheckbox.setTag(MODE_ID_FOLLOW);
        mNormalModeView.setTag(MODE_ID_NORMAL);
        mDarkModeView.setTag(MODE_ID_DARK);

        // The dialog is built before any listener is attached, since every checked branch calls
        // restartDialog.show().
        initRestartPopDialog();

        // Initial states are set before the listeners are registered below, so restoring them
        // writes nothing and shows no dialog.
        mFollowCheckbox.setChecked(isFollow);
        // While following, the radios stay hidden and unchecked; otherwise the current UIMode
        // state preselects either dark or normal.
        if (isFollow) {
            mRadios.setVisibility(View.GONE);
        } else {
            mRadios.setVisibility(View.VISIBLE);
            boolean isDarkMode = UIMode.getInstance().isDarkMode();
            if (isDarkMode) {
                mDarkModeView.setChecked(true);
            } else {
                mNormalModeView.setChecked(true);
            }
        }
        mFollowCheckbox.setOnCheckedChangeListener(onCheckedChangeListener);
        mNormalModeView.setOnCheckedChangeListener(onCheckedChangeListener);
        mDarkModeView.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If "follow" was switched off but no mode was picked, so "isDarkMode" is absent, leaving
        // the screen restores follow=true. The store then never holds "not following" without a
        // chosen mode.
        if (!HighPerfSPProviderProxy.contains(DARKMODE_FOLLOW_SYSTEM_SWITCH, "isDarkMode")
            && !HighPerfSPProviderProxy.getBoolean(DARKMODE_FOLLOW_SYSTEM_SWITCH, "follow", true)){
            HighPerfSPProviderProxy.putBoolean(DARKMODE_FOLLOW_SYSTEM_SWITCH, "follow", true);
        }

    }
    private void initRestartPopDialog() {
        restartDialog = new YKCommonDialog(this, "dialog_a5");
        restartDialog.getTitleView().setText("新的设置需要重启优酷才能生效");
        restartDialog.getPositiveView().setText("确定");
        restartDialog.getNegativeView().setText("取消");
        restartDialog.getPositiveView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "restart" key records the answer, true on confirm and false on cancel; both
                // buttons log the same analytics event.
                HighPerfSPProviderProxy.putBoolean("darkmode_follow_system","restart",true);
                AnalyticsAgent.utCustomEvent("YOUKU_DARKMODE",19999,"restart","","",null);
                // restartApp only posts work, so the dismiss below runs before the process is
                // killed.
                restartApp(v.getContext());
                if (restartDialog != null) {
                    restartDialog.dismiss();
                }

            }
        });
        restartDialog.getNegativeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HighPerfSPProviderProxy.putBoolean("darkmode_follow_system","restart",false);
                AnalyticsAgent.utCustomEvent("YOUKU_DARKMODE",19999,"restart","","",null);
                if (restartDialog != null) {
                    restartDialog.dismiss();
                }
            }
        });

    }

    // Schedules the welcome activity via an alarm, then kills all app processes so the new mode takes effect.
    private void restartApp(final Context context) {
        // The relaunch delay is 2500 ms on that one model and 1500 ms on every other.
        final long delayMillis = TextUtils.equals("MI 2S", Build.MODEL) ? 2500L : 1500L;
        Runnable reboot = new Runnable() {
            @Override
            public void run() {
                // The RTC alarm fires at now plus the delay and starts the welcome activity.
                // FLAG_CANCEL_CURRENT replaces any pending intent already held with request code
                // 0. The alarm is set before the kill, so it survives the process.
                AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), "com.youku.phone.ActivityWelcome");
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, pendingIntent);
                killAllProcesses(context);
            }
        };
        Handler handler = new Handler();
        // The Handler binds to the calling thread's looper, here the UI thread from the click, so
        // the runnable runs after the current click handler returns.
        handler.post(reboot);
    }

    private void killAllProcesses(Context context) {
        // The order is: clear the activity stack, kill the other processes, then kill this one
        // last, since that ends all further execution.
        AtlasProviderProxy.clearActivityStack();
        killChildProcesses(context);

        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            Log.e("killAllProcesses", e.toString());
        }
    }

    /**
     * Kills every running process that shares the app's uid except the one named like the package.
     * Any exception stops the loop and is only logged.
     */
    private void killChildProcesses(Context context) {
        try {
            long uid = context.getApplicationInfo().uid;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : processList) {
                if (appProcess.uid == uid) {
                    if (!appProcess.processName.equals(context.getPackageName())) {
                        android.os.Process.killProcess(appProcess.pid);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("killChildProcesses", e.toString());
        }
    }

    /**
     * One listener serves the switch and both radios; it dispatches on the Integer tag, which is
     * unboxed by the cast.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch ((int) buttonView.getTag()) {
                    case MODE_ID_FOLLOW:
                        // Turning follow on stores follow=true and removes "isDarkMode", so no
                        // forced mode is left behind, then asks whether to restart.
                        HighPerfSPProviderProxy.putBoolean(DARKMODE_FOLLOW_SYSTEM_SWITCH, "follow", isChecked);
                        HighPerfSPProviderProxy.removeValueForKey(DARKMODE_FOLLOW_SYSTEM_SWITCH, "isDarkMode");
                        AnalyticsAgent.utCustomEvent("YOUKU_DARKMODE", 19999, "darkmode_switch", "follow", "", null);
                        restartDialog.show();
                        // The radios are cleared while hidden, so a later unfollow needs a fresh pick.
                        ((RadioGroup) mRadios).clearCheck();
                        mRadios.setVisibility(View.GONE);
                        break;
                    case MODE_ID_NORMAL:
                        // Follow is already false here, because the radios can only be tapped
                        // while they are visible, that is, after follow was switched off.
                        HighPerfSPProviderProxy.putBoolean(DARKMODE_FOLLOW_SYSTEM_SWITCH, "isDarkMode", false);
                        AnalyticsAgent.utCustomEvent("YOUKU_DARKMODE", 19999, "darkmode_switch", String.valueOf(false), "", null);
                        restartDialog.show();
                        break;
                    case MODE_ID_DARK:
                        HighPerfSPProviderProxy.putBoolean(DARKMODE_FOLLOW_SYSTEM_SWITCH, "isDarkMode", true);
                        AnalyticsAgent.utCustomEvent("YOUKU_DARKMODE", 19999, "darkmode_switch", String.valueOf(true), "", null);
                        restartDialog.show();
                        break;
                }
            } else {
                // Only the follow switch reacts to being unchecked. It stores follow=false and
                // shows the radios but writes no mode yet, which onStop relies on. Radio unchecks,
                // such as from clearCheck or from picking the other radio, are ignored.
                if (MODE_ID_FOLLOW == (int) buttonView.getTag()) {
                    HighPerfSPProviderProxy.putBoolean(DARKMODE_FOLLOW_SYSTEM_SWITCH, "follow", isChecked);
                    mRadios.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Without an action bar it returns a detached TextView, so the styling in updateTitle has no
     * visible effect. Otherwise it installs the custom title layout and returns its text view.
     */
    public TextView showCustomTitle() {
        TextView tv = null;
        actionBar = getSupportActionBar();

        if (actionBar == null) {
            return new TextView(this);
        } else {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.channel_custom_title);
            View customView = actionBar.getCustomView();
            custom_title = (TextView) findViewById(R.id.channel_custom_title_txt);
            custom_title_line = (LinearLayout) findViewById(R.id.channel_custom_title_line);
            if (customView != null) {
                customView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (null != v.getParent()) {
                            // Right gap minus left offset. Example: parent width 1080, left 150,
                            // right 1000 gives 80 - 150 = -70, so a right margin of 70 is set.
                            // Left 100, right 900 gives 180 - 100 = 80, so a left margin of 80 is
                            // set.
                            int value = ((View) v.getParent()).getWidth() - right - left;
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) custom_title.getLayoutParams();
                            if (value > 0) {
                                // Returning when the margin already matches avoids calling
                                // setLayoutParams again, which would trigger another layout and
                                // this callback in a loop.
                                if (lp.leftMargin == value) {
                                    return;
                                }
                                // setMargins zeros the opposite margin, so only one side is ever
                                // non-zero.
                                lp.setMargins(value, 0, 0, 0);
                            } else {
                                if (lp.rightMargin == -value) {
                                    return;
                                }
                                lp.setMargins(0, 0, -value, 0);
                            }
                            custom_title.setLayoutParams(lp);
                        }
                    }
                });
            }
            tv = custom_title;
            custom_title.setText("深色模式");
            tv.setSingleLine(true);
            // The title is forced to one line and truncated at its end.
            custom_title.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            return custom_title;
        }
    }

    public void updateTitle() {
        TextView title = this.showCustomTitle();
        if (this.getSupportActionBar() != null) {
            // Both the bar background and the status bar use the same black navigation color.
            this.getSupportActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.color.ykn_black_navigation_bar));
        }

        if (title != null) {
            // -1 is 0xFFFFFFFF, opaque white. The size is applied in pixels from the dimension
            // resource.
            title.setTextColor(-1);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.getResources().getDimensionPixelOffset(R.dimen.top_navbar_text));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the menu shown. The bar is re-colored here too and given a white
        // back arrow as the up indicator.
        super.onCreateOptionsMenu(menu);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            int color = this.getResources().getColor(R.color.ykn_black_navigation_bar);
            ColorDrawable drawable = new ColorDrawable(color);
            actionBar.setBackgroundDrawable(drawable);
            actionBar.setHomeAsUpIndicator(R.drawable.yk_title_back_white);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as a back press; super is still called afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setStatusBarBgColor() {
        // Tinting happens only when the status bar is transparent and the API is 21 or higher,
        // where setStatusBarColor exists.
        if (YoukuUIUtil.isTransparentStatusBar()) {
            Window window = this.getWindow();
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(this.getResources().getColor(R.color.ykn_black_navigation_bar));
            }
        }
    }
}
