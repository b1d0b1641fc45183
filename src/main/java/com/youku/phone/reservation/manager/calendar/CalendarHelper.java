/*
 * Pairs request codes with actions. waitFor stores an action under a code, and either result
 * method removes it and runs it only when the outcome is a success.
 */
package com.youku.phone.reservation.manager.calendar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * Calendar reminders of reservations wait here for the permission or page result they asked
 * for; a granted request runs its action.
 */
public class CalendarHelper {
    private static final CalendarHelper sInstance = new CalendarHelper();
    private final SparseArray<Runnable> mPending = new SparseArray<Runnable>();

    public static CalendarHelper getInstance() {
        return sInstance;
    }

    public synchronized void waitFor(int requestCode, Runnable action) {
        // A second waitFor with the same code replaces the earlier action.
        mPending.put(requestCode, action);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Runnable action;
        synchronized (this) {
            action = mPending.get(requestCode);
            // The entry is removed whatever the outcome, so each code is answered at most once.
            mPending.remove(requestCode);
        }
        // A null or empty grant array counts as not granted. With several permissions, one denial,
        // for example [granted, denied], skips the action.
        if (action == null || grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The action runs outside the lock, so it may call waitFor again.
        action.run();
    }

    public void onRequestActivityResult(int requestCode, int resultCode, Intent data) {
        Runnable action;
        synchronized (this) {
            action = mPending.get(requestCode);
            mPending.remove(requestCode);
        }
        if (action != null && resultCode == android.app.Activity.RESULT_OK) {
            action.run();
        }
    }
}
