/*
 * Runs a repeating background refresh of the signed-in account's token. start() schedules a task
 * on a fresh java.util.Timer that calls refreshSToken every twenty minutes, and stop() cancels
 * both timer and task. refreshSToken looks up the current account from PassportManager each time
 * it fires, so it follows whichever account is signed in at that moment.
 */
package com.youku.usercenter.passport;

import android.content.Context;

import com.ali.user.mobile.log.TLogAdapter;
import com.youku.usercenter.passport.util.PassportLogger;

import java.util.Timer;
import java.util.TimerTask;

public class RefreshTokenTimer {

    private Timer timer;

    private TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            refreshSToken();
        }
    };

    public RefreshTokenTimer(Context context) {
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        if (refreshTask != null) {
            refreshTask.cancel();
        }

        // A cancelled Timer accepts no new tasks and a TimerTask can be scheduled only once, so
        // both are recreated on every start.
        timer = new Timer();

        refreshTask = new TimerTask() {
            @Override
            public void run() {
                PassportLogger.cacheLog("YKLogin.RefreshTask", "before refreshSToken in method: start()");
                refreshSToken();
            }
        };

        try {
            // refresh every 20 minutes
            timer.schedule(refreshTask, 1200000L,
                    1200000L);
        } catch (Throwable e) {
            PassportLogger.logException(e);
        }

    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        if (refreshTask != null) {
            refreshTask.cancel();
        }

        timer = null;
        refreshTask = null;
    }

    public void refreshSToken() {
        TLogAdapter.e("YKLogin.RefreshTask", "refreshSToken task excute!");
        AccountInfo2 account = PassportManager.getInstance().getAccount();
        // Does nothing when no account is signed in, so the timer may keep running harmlessly
        // after logout.
        if (account != null) {
            account.refreshSToken();
        }
    }
}
