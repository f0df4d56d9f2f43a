/*
 * Writes reminder events into the system calendar provider through ContentResolver.
 * addCalendarEvent first needs WRITE_CALENDAR, then gets a calendar id from
 * checkAndAddCalendarAccount. That takes the first calendar the provider returns, or inserts a
 * local calendar as a sync adapter and queries again. It then inserts the event plus a 10-minute
 * alert reminder tied to the new event's id. deleteCalendarEvent scans every event and deletes
 * each one whose title equals the given title. The helpers report failure as -1.
 */
package net.bralaro.goldprice.m141.tools;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * description：设置提醒事件的工具类
 */
public class OperateCalendarTools
{
    private static  String CALANDER_URL = "content://com.android.calendar/calendars";
    private static  String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private static  String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";

    /**
     * Identity of the calendar inserted by addCalendarAccount; the account name and type go into
     * the row values and into the insert URI's query parameters.
     */
    private static  String CALENDARS_NAME = "test";
    private static  String CALENDARS_ACCOUNT_TYPE = "com.android.exchange";
    private static  String CALENDARS_ACCOUNT_NAME = "test@gmail.com";
    private static  String CALENDARS_DISPLAY_NAME = "测试账户";

    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     * 获取账户成功返回账户id，否则返回-1
     */
    private static int checkAndAddCalendarAccount(Context context)
    {
        // The lookup also needs READ_CALENDAR. Without it both lookups return -1, so the result is
        // -1 even if the insert succeeded.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0)
        {
            return oldId;
        } else
        {
            //添加日历账户
            long addId = addCalendarAccount(context);
            if (addId >= 0)
            {
                // Queries again instead of using the id from the insert, so the result is
                // whichever calendar the provider lists first.
                return checkCalendarAccount(context);
            } else
            {
                return -1;
            }
        }
    }

    /**
     * 检查是否存在现有账户，存在则返回账户id，否则返回-1
     */
    private static int checkCalendarAccount(Context context)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
        {
            return -1;
        }
        // No selection is given, so any calendar on the device counts as an existing account.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        if (cursor == null)
        {
            if (cursor != null)
            {
                cursor.close();
            }
            return -1;
        }
        try
        {
            int count = cursor.getCount();
            //存在现有账户，取第一个账户的id返回
            if (count > 0)
            {
                cursor.moveToFirst();
                // Takes only the first row's _ID, read as an int.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else
            {
                return -1;
            }
        } finally
        {
            // Closes the cursor on every path, including both early returns inside the try.
            cursor.close();
        }
    }

    /**
     * 添加日历账户
     *
     * @return 账户添加成功返回一个大于等于0的id，添加失败返回-1
     */
    private static long addCalendarAccount(Context context)
    {
        // The new calendar's time zone is the device's default zone ID, e.g. "Asia/Shanghai".
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        // Owner access level lets this app write events into the calendar it creates.
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The provider accepts calendar inserts only from sync adapters, so the URI is marked as a
        // sync-adapter call for the same account name and type that are put in the values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the numeric last path segment of the returned row URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 添加日历事件
     */
    public static int addCalendarEvent(Context context, String title, String description, long reminderTime)
    {
        //返回-1表示设置失败
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
        {
            // Stops before touching the provider when write permission is missing.
            return -1;
        }
        //先检查是否有日历账户
        int calId = checkAndAddCalendarAccount(context);
        // A negative id means no calendar was found and none could be created and read back.
        if (calId < 0)
        {
            return -1;
        } else
        {
            ContentValues event = new ContentValues();
            // Raw column names of CalendarContract.Events: TITLE, DESCRIPTION, CALENDAR_ID and
            // EVENT_TIMEZONE further down.
            event.put("title", title);
            event.put("description", description);
            event.put("calendar_id", calId);
            event.put(CalendarContract.Events.DTSTART, reminderTime * 1000);  //提醒时间不是第几个月 而且从1970开始的毫秒数 所以*1000
            // The end equals the start, so the event has zero length; e.g. reminderTime 1000
            // seconds gives 1,000,000 ms for both.
            event.put(CalendarContract.Events.DTEND, reminderTime * 1000);
            // 0 is AVAILABILITY_BUSY.
            event.put(CalendarContract.Events.AVAILABILITY, 0);
            // Marks the event as having reminders, so the reminder row inserted below is used.
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // A fixed zone name for the event, independent of the device zone stored on the
            // calendar by addCalendarAccount.
            event.put("eventTimezone", "Asia/Shanghai");
            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (newEvent == null)
            {
                // No reminder is written when the event itself was not created.
                return -1; //添加日历事件失败直接返回
            }

            //事件提醒的设定
            ContentValues values = new ContentValues();
            // Links the reminder to the event through the id parsed from the event's row URI.
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            values.put(CalendarContract.Reminders.MINUTES, 10);  //10分钟之前提醒
            // METHOD_ALERT asks for an on-screen alert.
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

            Uri uri2 = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
            if (uri2 == null)
            {
                // When the reminder insert fails, the event inserted above stays in the calendar
                // even though -1 is returned.
                return -1;
            }
        }
        // Success is signalled by 110, not by an event id; every failure path returns -1.
        return 110;
    }

    /**
     * 删除指定日历事件
     * 注意 这个方法 不止要增加 读写日历权限 还要 处理动态权限 在Android 6.0 以上 不然删不了
     */
    public static void deleteCalendarEvent(Context context, String title)
    {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        // Reads every event in every calendar; the title filtering happens in the loop below.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
        if (cursor == null)
        {
            if (cursor != null)
            {
                cursor.close();
            }
            return;
        }
        try
        {
            int count = cursor.getCount();
            //获取所有日历事件并删除title相等的事件
            if (count > 0)
            {
                cursor.moveToFirst();
                while (!cursor.isAfterLast())
                {
                    String txtTitle = cursor.getString(cursor.getColumnIndex("title"));
                    // A null or empty title matches nothing, so such a call deletes no events.
                    if (!TextUtils.isEmpty(title) && (title.equals(txtTitle)))
                    {
                        // Calendars._ID is the same "_id" column name the events cursor has, so
                        // this reads the event's own id.
                        int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
                        // Every matching event is deleted, so duplicates with the same title are
                        // all removed in one pass.
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1)
                        {
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally
        {
            // Closes the cursor on every path, including the early return inside the loop.
            cursor.close();
        }
    }
}
