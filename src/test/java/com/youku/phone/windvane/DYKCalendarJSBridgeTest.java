/*
 * Runs DYKCalendarJSBridge against an in-memory calendar provider registered under the
 * "com.android.calendar" authority. The provider keeps calendars, events and reminders in SQLite
 * tables that the test can read directly. One test adds a plan, checks that it exists, reads the
 * stored reminder minutes, cancels the plan and checks that it is gone. The other test sends empty
 * parameters and expects a single failure answer. Answers are recorded with
 * DYKBaseJSBridgeTest.Call, and only the first token (the ok flag) is compared.
 */
package com.youku.phone.windvane;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.youku.service.YoukuService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DYKCalendarJSBridgeTest {

    /** The phone's calendar: calendars, events and reminders, each row by its id. */
    public static class Calendar extends ContentProvider {
        /**
         * Created in onCreate and lives as long as the provider object; the test reads the
         * reminders table through it.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so every provider set up by a test starts
            // with empty tables.
            db = SQLiteDatabase.create(null);
            // Columns are declared without types, which SQLite accepts. Their names follow the
            // platform calendar contract's column names, so the bridge's ContentValues insert as
            // they are.
            db.execSQL("create table calendars (_id integer primary key, name, account_name, account_type, calendar_displayName, visible, calendar_color, calendar_access_level, sync_events, calendar_timezone, ownerAccount, canOrganizerRespond)");
            db.execSQL("create table events (_id integer primary key, title, description, calendar_id, dtstart, dtend, hasAlarm, eventTimezone)");
            db.execSQL("create table reminders (_id integer primary key, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The first path segment names the table, so a URI for events queries the events
            // table; grouping is not supported.
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(uri.getPathSegments().get(0), null, values);
            // The query string is removed before the new row id is appended; for example,
            // inserting into an events URI that carries query parameters, with row id 3 returned,
            // yields the events URI ending in "/3" and no query.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Selection and args are ignored: only the row whose _id equals the last path segment
            // is deleted. A URI that ends in the table name matches no row and deletes 0.
            return db.delete(uri.getPathSegments().get(0), "_id=?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void pageAddsAPlanWithItsReminderFindsItAndCancelsIt() {
        YoukuService.context = RuntimeEnvironment.getApplication();
        // Creates the provider and registers it for the authority, so the bridge's content
        // resolver calls reach it.
        Calendar calendar = Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        DYKCalendarJSBridge bridge = new DYKCalendarJSBridge();
        // startTime and endTime are epoch milliseconds passed as strings, 3,600,000 ms (one hour)
        // apart; remind is 600.
        String plan = "{\"title\":\"Live at 8\",\"description\":\"show\",\"startTime\":\"1700000000000\","
                + "\"endTime\":\"1700003600000\",\"remind\":\"600\"}";
        DYKBaseJSBridgeTest.Call add = new DYKBaseJSBridgeTest.Call();
        DYKBaseJSBridgeTest.Call exists = new DYKBaseJSBridgeTest.Call();
        DYKBaseJSBridgeTest.Call cancel = new DYKBaseJSBridgeTest.Call();
        DYKBaseJSBridgeTest.Call gone = new DYKBaseJSBridgeTest.Call();

        bridge.execute("addCalendarPlan", plan, add);
        bridge.execute("checkCalendarPlanIsExist", plan, exists);
        Cursor reminder = calendar.db.rawQuery("select minutes from reminders", null);
        reminder.moveToFirst();
        // A remind of 600 is stored as 600 / 60 = 10 minutes, so remind is read as seconds.
        assertEquals(10, reminder.getInt(0));
        reminder.close();
        bridge.execute("cancelCalendarPlan", plan, cancel);
        bridge.execute("checkCalendarPlanIsExist", plan, gone);

        // The first token of each answer is the ok flag. Cancelling must make the same plan no
        // longer found, so the last check answers false.
        assertEquals("true", add.answers.get(0).split(" ")[0]);
        assertEquals("true", exists.answers.get(0).split(" ")[0]);
        assertEquals("true", cancel.answers.get(0).split(" ")[0]);
        assertEquals("false", gone.answers.get(0).split(" ")[0]);
    }

    @Test
    public void pageAddingAPlanWithEmptyParametersIsAnsweredAnError() {
        YoukuService.context = RuntimeEnvironment.getApplication();
        DYKBaseJSBridgeTest.Call add = new DYKBaseJSBridgeTest.Call();

        // execute still returns true because the action is known; the bad parameters show up only
        // as a false answer.
        assertEquals(true, new DYKCalendarJSBridge().execute("addCalendarPlan", "", add));

        assertEquals(1, add.answers.size());
        assertEquals("false", add.answers.get(0).split(" ")[0]);
    }
}
