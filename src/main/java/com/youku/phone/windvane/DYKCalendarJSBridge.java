/*
 * Exposes the system calendar to JS through WindVane. execute parses the JSON params into a
 * CalendarDTO and dispatches to one of four operations: adding an event with a reminder, deleting
 * an event by title, checking the READ/WRITE_CALENDAR permissions, or checking whether an event
 * with the title exists. All calendar work goes through the provider URIs in the CALANDER_*
 * fields, using YoukuService.context. Adding first finds or creates a calendar to hold the event,
 * then inserts the event, then inserts a reminder keyed by the new event id. Exceptions from the
 * queries and from the calendar and event inserts are swallowed and end as false results, which
 * execute reports through callback.success or callback.error.
 */
package com.youku.phone.windvane;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.draralor.utils.Logger;
import com.youku.service.YoukuService;

import java.util.TimeZone;

public class DYKCalendarJSBridge extends WVApiPlugin {

    private static final String TAG = "DYKCalendarJSBridge";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        Logger.e(TAG, "execute方法调用 " + action + " params " + params);
        // result only means the action was recognised; the callback carries the operation's
        // success or failure. Null params skip everything and return false.
        boolean result = false;
        if (params != null) {
            // Fields missing from the JSON stay null; the helpers below return false when info or
            // its title is null.
            CalendarDTO info = JSON.parseObject(params, CalendarDTO.class);
            // The first two actions match case-sensitively, the last two with equalsIgnoreCase.
            if (action.equals("addCalendarPlan")) {
                result = true;
                if (info != null)
                    Logger.d(TAG, "calendar title " + info.getTitle() + " link " + info.getLink() + " start " + info.getStartTime() + " end " + info.getEndTime());
                boolean resultOp = DYKCalendarJSBridge.addCalendarEvent(YoukuService.context, info);
                if(resultOp)
                    callback.success();
                else
                    callback.error();
            } else if (action.equals("cancelCalendarPlan")) {
                result = true;
                if (info != null)
                    Logger.d(TAG, "calendar title " + info.getTitle());
                boolean resultOp = DYKCalendarJSBridge.deleteCalendarEvent(YoukuService.context, info);
                if(resultOp)
                    callback.success();
                else
                    callback.error();
            } else if(action.equalsIgnoreCase("enableCalendarPlan")){
                result = true;
                boolean resultOp = DYKCalendarJSBridge.enableCalendarPlan();
                if(resultOp)
                    callback.success();
                else
                    callback.error();
            } else if(action.equalsIgnoreCase("checkCalendarPlanIsExist")){
                result = true;
                boolean resultOp = DYKCalendarJSBridge.checkCalendarPlanIsExist(YoukuService.context, info);
                if(resultOp)
                    callback.success();
                else
                    callback.error();
            } else {
                Logger.e(TAG, "JS没有实现"+action+"方法");
            }
        }
        return result;
    }

    /**
     * True only if at least one event row has exactly this title; a null title, a failed query or
     * no rows all give false.
     */
    private static boolean checkCalendarPlanIsExist(Context context, CalendarDTO info){
        boolean exists = false;
        if(info != null && info.getTitle() != null){
            Cursor eventCursor = null;
            try {
                eventCursor = context.getContentResolver()
                        .query(Uri.parse(CALANDER_EVENT_URL), null, "title=?", new String[]{info.getTitle()}, null);
            } catch (Exception e) {

            }
            if (eventCursor != null) {
                exists = eventCursor.getCount() > 0;
                eventCursor.close();
            }
        }
        return exists;
    }

    /**
     * Only checks that both calendar permissions are already granted to this package; it does not
     * request them.
     */
    private static boolean enableCalendarPlan(){
        PackageManager pm = YoukuService.context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.READ_CALENDAR", YoukuService.context.getPackageName())) &&
                (PackageManager.PERMISSION_GRANTED ==
                        pm.checkPermission("android.permission.WRITE_CALENDAR", YoukuService.context.getPackageName()));
        if(!permission)
            return false;
        return true;
    }
    /**
     * Provider URIs for the calendars, events and reminders tables.
     */
    private static String CALANDER_URL = "content://com.android.calendar/calendars";
    private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";

    /**
     * Name, account and display values for the local calendar that addCalendarAccount creates when
     * the provider has none.
     */
    private static String CALENDARS_NAME = "test";
    private static String CALENDARS_ACCOUNT_NAME = "test@gmail.com";
    private static String CALENDARS_ACCOUNT_TYPE = "com.android.exchange";
    private static String CALENDARS_DISPLAY_NAME = "测试账户";

    /**
     * 如果提示权限不够，权限“android.permission.WRITE_CALENDAR”
     * 权限“android.permission.READ_CALENDAR”
     *
     * */
    private static int checkAndAddCalendarAccount(Context context) {
        Logger.d(TAG, "checkAndAddCalendarAccount");
        // Returns the _ID of the first calendar the provider lists, which may be any calendar on
        // the device; only when none exists does it insert one and query again. Returns -1 if the
        // insert fails.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * Queries all calendars; returns -1 for a failed query or an empty table, otherwise the first
     * row's _ID.
     */
    private static int checkCalendarAccount(Context context) {
        Logger.d(TAG, "checkCalendarAccount");
        Cursor userCursor = null;
        try{
            userCursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null,
                    null, null, null);
        } catch(Exception e){

        }
        if(userCursor == null)//查询返回空值
        {
            if(userCursor != null)
                userCursor.close();
            return -1;
        }
        // The finally block closes the cursor on both return paths.
        try {
            int count = userCursor.getCount();
            if (count > 0) {// 存在现有账户，取第一个账户的id返回
                userCursor.moveToFirst();
                return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
    }

    /**
     * Creates a visible, synced calendar with owner access in the device's current time zone and
     * returns its new row id, or -1 when the insert fails or throws.
     */
    private static long addCalendarAccount(Context context) {
        Logger.d(TAG, "addCalendarAccount");
        Uri result = null;

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);


        Uri calendarUri = Uri.parse(CALANDER_URL);
        // The calendar provider only lets sync adapters insert calendars, so the URI marks the
        // caller as one and names the account the calendar belongs to.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME,
                        CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                        CALENDARS_ACCOUNT_TYPE).build();

        try{
            result = context.getContentResolver().insert(calendarUri, value);
        } catch (Exception e){

        }

        // parseId reads the trailing numeric path segment of the returned row URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }



    /**
     * 添加一个日历事件
     *
     * 如果提示权限不够去系统设置手动授权，控制台可以看到是哪个权限
     * <!-- 读取日历信息的权限 -->
     <uses-permission android:name="android.permission.READ_CALENDAR"/>
     <!--写入日历信息的权限 -->
     <uses-permission android:name="android.permission.WRITE_CALENDAR"/>
     *
     * */
    public static boolean addCalendarEvent(Context context, CalendarDTO info) {
        // A title is required, and start, end and remind must all parse as numbers, or nothing is
        // inserted.
        if(info == null || info.getTitle() == null)
            return false;
        boolean addResult = false;
        // 获取日历账户
        int calId = checkAndAddCalendarAccount(context); // 获取日历账户的id
        Logger.d(TAG,"addCalendarEvent calId "+ calId);
        if (calId < 0) { //错误  获取日历账户错误
            return false;
        }

        ContentValues event = new ContentValues();

        event.put(CalendarContract.Events.TITLE, info.getTitle());
        event.put(CalendarContract.Events.DESCRIPTION, info.getDescription());
        event.put(CalendarContract.Events.CALENDAR_ID, calId);

        Long start;
        Long end;
        int remind;
        try {
            // Start and end are read as epoch milliseconds, the unit DTSTART and DTEND use; a
            // missing or non-numeric value throws NumberFormatException and the method returns
            // false.
            start = Long.parseLong(info.getStartTime());
            end = Long.parseLong(info.getEndTime());
            remind = Integer.parseInt(info.getRemind());
        } catch (NumberFormatException e) {
            return false;
        }
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);// 设置有闹钟提醒
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai"); // 这个是时区
        // 插入事件
        Uri newEvent = null;
        try{
            newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event);
        } catch (Exception e){

        }
        if (newEvent != null) { // 添加日历事件后返回一个Uri,不为空再执行
            // remind单位为秒，除以60换算为分钟
            long id = ContentUris.parseId(newEvent);
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, id);
            // Integer division: remind "600" gives a 10-minute reminder, "90" gives 1 minute, and
            // anything under 60 gives 0.
            values.put(CalendarContract.Reminders.MINUTES, (remind / 60));
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // Only this insert decides the return value; if it fails, the event inserted above
            // stays in the calendar while the method returns false.
            Uri uri = context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
            if(uri != null)
                addResult = true;
        }
        return addResult;
    }

    /**
     * 删除一个指定日历事件
     */
    public static boolean deleteCalendarEvent(Context context, CalendarDTO info) {
        // Deletes at most one event: the first row, in provider order, whose title equals info's
        // title exactly.
        if(info == null  || info.getTitle() == null)
            return false;
        Cursor eventCursor = null;
        try{
            // Reads every event in every calendar; the title match happens in the loop below.
            eventCursor = context.getContentResolver()
                    .query(Uri.parse(CALANDER_EVENT_URL),null, null, null, null);
        }catch(Exception e){

        }
        if(eventCursor == null)//查询返回空值
        {
            if(eventCursor != null)
                eventCursor.close();
            return false;
        }
        try {
            if (eventCursor.getCount() <= 0) {
                return false;
            }
            eventCursor.moveToFirst();
            if (eventCursor.isAfterLast()) {
                return true;
            }
            //遍历所有事件，找到title跟需要查询的title一样的项
            while(!eventCursor.isAfterLast()){
                String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                if(!TextUtils.isEmpty(info.getTitle()) && info.getTitle().equals(eventTitle)){
                    // Calendars._ID is the shared _id column name, so this reads the current event
                    // row's id.
                    int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Calendars._ID));//取得id
                    Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALANDER_EVENT_URL), id);
                    // The delete targets the single event URI; zero affected rows counts as
                    // failure.
                    int rows = context.getContentResolver().delete(deleteUri, null, null);
                    if (rows <= 0) {//事件删除失败
                        return false;
                    }
                    return true;
                }
                eventCursor.moveToNext();
            }
            // No event carried the requested title.
            return false;
        } finally {
            if(eventCursor != null)
                eventCursor.close();
        }
    }
}
