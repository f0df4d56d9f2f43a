package net.bralaro.goldprice.m141;

import static net.bralaro.goldprice.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m132.service.NewsFlashLiveS;
import net.bralaro.goldprice.m141.data.CalData;
import net.bralaro.goldprice.m141.fragment.FinanceCalendarF;
import net.bralaro.goldprice.m141.tools.SharedPreferTools;
import net.bralaro.goldprice.m141.ui.MainCalendarEventA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The calendar page (FinanceCalendarF) on a date picked in MainCalendarEventA's date picker: the
 * filter pop-up's country, importance and order, a reminder through CalendarContract, a release's figure
 * pushed by the UDP news feed.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceCalendarFTest {

    /** The device calendar for the test: events in an in-memory table that takes the app's SQL. */
    public static class CalendarProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table events (_id integer primary key, title text, description text, hasAlarm integer, dtstart integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("events", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("events", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("events", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private MainA main;
    private ListView list;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** MainA's calendar tab on the date picked in its date picker (month from 1). */
    static MainA calendarOn(int y, int m, int d) throws Exception {
        TestServer.start();
        MainA main = Robolectric.buildActivity(MainA.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_bottom_tab)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment cal = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainCalendarEventA).findFirst().get();
        pick(cal, y, m, d);
        return main;
    }

    /** Picks the date in the calendar tab's date picker. */
    static void pick(Fragment cal, int y, int m, int d) {
        tap(cal.getView().findViewById(R.id.search_btn));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog gets laid out
        picker.updateDate(y, m - 1, d);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // the click reaches the listener through the main looper, which hands the date on 200 ms later;
        // until then the list may still hold the rows of the day shown before
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void open(int y, int m, int d) throws Exception {
        main = calendarOn(y, m, d);
        list = main.findViewById(R.id.callistview);
        waitFor(() -> list.getCount() > 0);
    }

    private CalData row(int i) {
        return (CalData) list.getItemAtPosition(i);
    }

    private View rowView(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Sets the order and picks a country and an importance in the filter pop-up, then completes it. */
    private void filter(boolean descending, String country, String importance) {
        tap(main.findViewById(R.id.btn_filter));
        View pop = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle(); // the pop-up gets laid out
        tap(pop.findViewById(descending ? R.id.rb_descending : R.id.rb_ascending));
        for (int id : new int[]{R.id.recycler_view, R.id.recycler_view_import}) {
            ViewGroup choices = pop.findViewById(id);
            for (int i = 0; i < choices.getChildCount(); i++) {
                String label = ((TextView) choices.getChildAt(i).findViewById(R.id.tv_filter)).getText().toString();
                if (label.equals(id == R.id.recycler_view ? country : importance)) tap(choices.getChildAt(i));
            }
        }
        tap(pop.findViewById(R.id.btn_filter_complete));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filterKeepsTheChosenCountryOrImportanceInTheChosenOrder() throws Exception {
        open(2030, 1, 4); // a first Friday: US payrolls, Canada's jobs, the euro area's unemployment
        Set<String> countries = new HashSet<>();
        for (int i = 0; i < list.getCount(); i++) countries.add(row(i).getCalCountry());
        assertTrue(countries.size() > 2);
        int all = list.getCount();
        // every figure is still to come: the first row starts the pending ones
        assertTrue(rowView(0).getPaddingTop() > 0);

        filter(true, "美国", "");
        assertTrue(list.getCount() > 0 && list.getCount() < all);
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals("美国", row(i).FLAG); // the filter's names are read in FLAG outside CN/ZH
            if (i > 0) assertTrue(row(i - 1).getCalTimeUnix() >= row(i).getCalTimeUnix());
            // descending, the pending figures come first and no released one follows them
            assertEquals(0, rowView(i).getPaddingTop());
        }
        assertEquals(",美国", SharedPreferTools.getCalFilterCountry(main));
        assertTrue(SharedPreferTools.isCalTimDown(main));

        filter(false, "全部", "中");
        assertTrue(list.getCount() > 0 && list.getCount() < all);
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals("2", row(i).getCalImportance());
            if (i > 0) assertTrue(row(i - 1).getCalTimeUnix() <= row(i).getCalTimeUnix());
        }
        assertEquals(",中", SharedPreferTools.getCalImportant(main));
    }

    @Test
    public void reminderIsAddedAfterThePermissionAndRemoved() throws Exception {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        open(2030, 1, 4);
        String title = row(0).getCalItem();
        // rowView binds a detached row of its own: no Tap
        rowView(0).findViewById(R.id.layout_remind).performClick();
        assertEquals(141, shadowOf(main).getLastRequestedPermission().requestCode);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        rowView(0).findViewById(R.id.layout_remind).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent insert = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(row(0).getCalTimeUnix() * 1000, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // the calendar app stores the event it was given, then comes back
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, insert.getStringExtra(CalendarContract.Events.TITLE));
        event.put(CalendarContract.Events.DESCRIPTION, insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
        event.put(CalendarContract.Events.HAS_ALARM, insert.getIntExtra(CalendarContract.Events.HAS_ALARM, 0));
        main.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        shadowOf(main).receiveResult(chooser, MainA.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rowView(0).findViewById(R.id.imgview_remind_checked).getVisibility());

        rowView(0).findViewById(R.id.layout_remind).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog gets laid out
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rowView(0).findViewById(R.id.imgview_remind).getVisibility());
        try (Cursor left = main.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, "title = ?", new String[]{title}, null)) {
            assertEquals(0, left.getCount());
        }
    }

    @Test
    public void releasePushedByTheNewsFeedFillsItsRow() throws Exception {
        open(2030, 1, 3); // a Thursday: US initial jobless claims
        int claims = -1;
        for (int i = 0; i < list.getCount(); i++) if ("112015032410000320".equals(row(i).getIdxid())) claims = i;
        String pending = main.getString(R.string.fxwe_undate);
        assertEquals(pending, row(claims).getCalActual(pending));
        // the calendar tab starts the news feed service; the host creates it
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(NewsFlashLiveS.class.getName(), service.getComponent().getClassName());
        ServiceController<NewsFlashLiveS> feed = Robolectric.buildService(NewsFlashLiveS.class, service).create().startCommand(0, 1);
        // a session of an earlier service may take the first push: push until the row shows one
        for (int tries = 0; tries < 5 && pending.equals(row(claims).getCalActual(pending)); tries++) {
            while (TestServer.get().getNewsFeed().publish().type() != 20) {
            }
            for (int i = 0; i < 15 && pending.equals(row(claims).getCalActual(pending)); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
        }
        assertNotEquals(pending, ((TextView) rowView(claims).findViewById(R.id.tv_actual_calendar_item)).getText().toString());
        feed.destroy(); // logs out of the feed, which other tests then have to themselves
    }

    @Test
    public void pollAfterTheLoadFetchesTheFiguresAgain() throws Exception {
        open(2026, 1, 8);
        String pending = main.getString(R.string.fxwe_undate);
        int released = 0;
        while (pending.equals(row(released).getCalActual(pending))) released++;
        String id = row(released).getIdxid();
        row(released).setCalActual(""); // as loaded before its release, which is past: the poll is due
        Fragment cal = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainCalendarEventA).findFirst().get();
        ((FinanceCalendarF) cal.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FinanceCalendarF).findFirst().get()).showCheck();
        waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (id.equals(row(i).getIdxid())) return !pending.equals(row(i).getCalActual(pending));
            }
            return false;
        });
    }
}
