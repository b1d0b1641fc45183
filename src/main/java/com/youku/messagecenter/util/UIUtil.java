/*
 * Display helpers for the message center: date and time labels for conversation lists and chat
 * timelines, a holder for the application context, color, visibility and dp helpers, status-bar
 * and bottom-nav checks, and resolving a media content URI to a file path. The time helpers from
 * isSameDay onward share one lazily created Calendar fixed to GMT+8 and set its time before each
 * read. formatDate instead uses fresh Calendars in the device's default zone.
 */
package com.youku.messagecenter.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.youku.android.homepagemgr.NavBarManager;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.utils.YoukuUIUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class UIUtil {

    public static final String YESTERDAY = "昨天";
    private static int TWO_MINUTE_INTERVAL = 2 * 60 * 1000;
    private static Calendar calendar;
    /**
     * 0x5265C00 is 86,400,000 ms, which is 24 hours.
     */
    public static final int ONE_DAY = 0x5265C00;
    private static Context sApplicationContext;

    public static String formatDate(long timestamp, boolean showToday) {
        Calendar now = Calendar.getInstance();
        Date now_date = new Date(timestamp);
        Calendar then = Calendar.getInstance();
        then.setTime(now_date);
        String resultstring = "";
        // The clock form needs showToday plus a match on year, month and date. With showToday
        // false, a same-day time falls through to the month/day form. Example: 9:05 today gives
        // "09:05".
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.MONTH) == now.get(Calendar.MONTH) && then.get(Calendar.DATE) == now.get(Calendar.DATE) && showToday) {
            resultstring = _datepad(then.get(Calendar.HOUR_OF_DAY)) + ":" + _datepad(then.get(Calendar.MINUTE));
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // MONTH is zero-based, hence the +1. Month and day are padded to two digits here and
            // in the full form below.
            resultstring = _datepad(then.get(Calendar.MONTH) + 1) + "/" + _datepad(then.get(Calendar.DATE));

        } else {
            resultstring = then.get(Calendar.YEAR) + "/" + _datepad(then.get(Calendar.MONTH) + 1) + "/" + _datepad(then.get(Calendar.DATE));
        }
        return resultstring;
    }

    public static String _datepad(int number) {
        // Pads only values below 10: 7 gives "07", and 12 stays "12".
        if (number >= 10) {
            return String.valueOf(number);
        } else {
            return "0" + number;
        }
    }


    public static void setApplicationContext(Context applicationContext) {
        UIUtil.sApplicationContext = applicationContext;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static int getColor(Context context, int colorId) {
        // Falls back to black when no context is given.
        return context == null ? Color.BLACK : context.getResources().getColor(colorId);
    }

    public static void setViewsVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static int visibility(boolean cond) {
        return cond ? View.VISIBLE : View.GONE;
    }


    /**
     * @param time
     * @return 会话列表显示的时间
     */
    public static String getTime(long time) {
        // Checks run in order: today, then yesterday, then the full date, each by GMT+8 calendar
        // day.
        if (isToday(time)) {
            return getTimeInHour(time);
        }
        if (isYesterday(time)) {
            return YESTERDAY;
        }
        return getTimeInYear(time);
    }

    public static boolean isSameDay(long left, long right) {
        getCalendar().setTimeInMillis(left);
        int leftYear = getCalendar().get(Calendar.YEAR);
        int leftDayOfYear = getCalendar().get(Calendar.DAY_OF_YEAR);
        getCalendar().setTimeInMillis(right);
        int rightYear = getCalendar().get(Calendar.YEAR);
        int rightDayOfYear = getCalendar().get(Calendar.DAY_OF_YEAR);
        // Year and day-of-year must both match, since day-of-year alone would pair the same date
        // across different years.
        return leftYear == rightYear && leftDayOfYear == rightDayOfYear;
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isYesterday(long time) {
        // Yesterday means the GMT+8 calendar day that contains the moment 24 hours before now.
        return isSameDay(time, System.currentTimeMillis() - ONE_DAY);
    }

    public static Calendar getCalendar() {
        if (calendar == null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
            return calendar;
        }
        return calendar;
    }

    public static String getTimeline(long time) {
        // Today gives "HH:mm", yesterday gives "昨天 HH:mm", and older times give the year form
        // followed by HH:mm.
        return isToday(time) ? getTimeInHour(time)
                : isYesterday(time) ? String.format("%s %s", YESTERDAY, getTimeInHour(time))
                : String.format("%s %s", getTimeInYear(time), getTimeInHour(time));
    }

    public static String getTimeInHour(long time) {
        getCalendar().setTimeInMillis(time);
        return String.format("%02d:%02d", getCalendar().get(Calendar.HOUR_OF_DAY), getCalendar().get(Calendar.MINUTE));
    }

    public static String getTimeInYear(long time) {
        getCalendar().setTimeInMillis(time);
        // Unlike formatDate, month and day are not padded here, so single digits appear as one
        // character.
        return String.format("%s/%s/%s", getCalendar().get(Calendar.YEAR), (getCalendar().get(Calendar.MONTH) + 1), getCalendar().get(Calendar.DAY_OF_MONTH));
    }

    public static boolean needDispalyTimeline(long currentItemTime, long pervItemTime) {
        // The test is strictly greater: a gap of exactly 120,000 ms shows no timeline, and a
        // negative gap never shows one.
        return currentItemTime - pervItemTime > TWO_MINUTE_INTERVAL;
    }

    public static String getString(int resId) {
        // Returns an empty string until setApplicationContext has been called.
        return sApplicationContext == null ? "" : sApplicationContext.getResources().getString(resId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //dp 转换为 px
    public static int dip2px(Context context, float dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before truncation: 50dp at density 2.75 is 137.5,
        // which gives 138.
        return (int) (dpVal * scale + 0.5f);
    }

    @SuppressLint("NewApi")
    public static boolean setTransparentStatusBar(Window window) {
        // Only when transparent status bars are enabled does this lay content out behind the
        // status bar and clear its color. The return value tells the caller whether that happened.
        if (YoukuUIUtil.isTransparentStatusBar()) {
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            return true;
        }
        return false;
    }

    public static boolean msgInBottomBar() {
        HomeBottomNav bottomNav = NavBarManager.getsInstance().getNavBar();
        // With no navigation bar yet, the message tab is reported as absent.
        if (bottomNav == null) return false;
        return bottomNav.isHaveTab("MESSAGE");
    }

    /**
     * 从content 获取本地媒体的绝对地址
     *
     * @param context     上下文
     * @param contentPath 相册多媒体媒体元链接
     */
    public static String getLocalPath(Context context, String contentPath) {
        String res = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = contentResolver.query(Uri.parse(contentPath), proj, null, null, null);
            if (cursor != null) {
                try {
                    // Any exception here, for example from an empty result, is caught and null is
                    // returned; the cursor is closed either way.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    res = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
