/*
 * Opens the screens reached from MainSettingA one at a time, building each next activity from the
 * Intent its button started, and checks what is stored and shown. Each test starts from a fresh
 * server and settings page built in openSettings, while waitFor polls the main looper for replies
 * that arrive on other threads. The language and time-zone tests change static application state,
 * and the time-zone test restores it afterwards.
 */
package net.bralaro.goldprice.m152;

import static net.bralaro.goldprice.Tap.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.bralaro.goldprice.MyApplication;
import net.bralaro.goldprice.R;
import net.bralaro.goldprice.TestServer;
import net.bralaro.goldprice.m000.tools.TimeUtils;
import net.bralaro.goldprice.m100.ui.MainA;
import net.bralaro.goldprice.m151.ui.MainSettingA;
import net.bralaro.goldprice.m152.data.Const152;
import net.bralaro.goldprice.m152.data.TimeZoneResponse;
import net.bralaro.goldprice.m152.tools.SettingSP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * The settings page's screens as a user opens them: language, time zone, feedback, push settings
 * and app messages, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingTest {

    private MainSettingA settings;

    /**
     * Runs before every test, so each one begins with the server up and a newly set-up settings
     * page.
     */
    @Before
    public void openSettings() throws Exception {
        TestServer.start();
        settings = Robolectric.buildActivity(MainSettingA.class).setup().get();
    }

    /**
     * Taps the view with the given id, then builds and sets up whatever activity that tap started;
     * it throws if the tap started nothing.
     */
    private static Activity open(Activity from, int button) throws Exception {
        tap(from.findViewById(button));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Polls up to 100 times, each a 100 ms sleep plus 100 ms of looper time, and returns the
     * condition's final value, so a timeout surfaces as a failed assertTrue.
     */
    private static boolean waitFor(Callable<Boolean> shown) throws Exception {
        for (int i = 0; i < 100 && !shown.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shown.call();
    }

    @Test
    public void languageIsStoredAndMainARestartsInIt() throws Exception {
        Activity language = open(settings, R.id.rl_appsetting_language);
        ((RadioGroup) language.findViewById(R.id.radioGroup)).check(R.id.textView_vi);
        tap(language.findViewById(R.id.save));
        Intent main = shadowOf(language).getNextStartedActivity();
        assertEquals(MainA.class.getName(), main.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means the restarted MainA replaces the whole back stack rather
        // than stacking on the language page.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("vi", MyApplication.instances.getResources().getConfiguration().locale.getLanguage());
        // Overwrites the in-memory language first, so the VN read afterwards can only come from
        // what onCreate loads from storage.
        MyApplication.lang = "EN";
        MyApplication.instances.onCreate(); // read back as at the next start
        assertEquals("VN", MyApplication.lang);
    }

    @Test
    public void chosenTimeZoneChangesTheTimesShown() throws Exception {
        // selectTimeZone and the JVM default zone are static, so both are saved here and put back
        // in the finally block to keep later tests unaffected.
        TimeZoneResponse.TimeZoneData beijing = TimeUtils.selectTimeZone;
        TimeZone systemZone = TimeZone.getDefault();
        try {
            Activity zones = open(settings, R.id.rl_time_zone);
            // Time "0" formatted as 08:00 shows the selection starts at UTC+8.
            assertEquals("08:00", TimeUtils.getTimeToString("0", "HH:mm"));
            RecyclerView list = zones.findViewById(R.id.recyclerview);
            // Adapter position 4 is the UTC+9 entry, so the same instant must now format one hour
            // later, at 09:00.
            tap(list.findViewHolderForAdapterPosition(4).itemView); // 东京时间 (UTC+9:00)
            assertEquals("09:00", TimeUtils.getTimeToString("0", "HH:mm"));
            // The choice is also persisted as JSON under timezone_json1 in the
            // gold_price_htsetting preferences.
            assertTrue(zones.getSharedPreferences("gold_price_htsetting", 0).getString("timezone_json1", "").contains("GMT+9:00"));
        } finally {
            TimeUtils.selectTimeZone = beijing;
            TimeZone.setDefault(systemZone);
        }
    }

    @Test
    public void feedbackAndPushTestReachTheServer() throws Exception {
        Activity suggest = open(settings, R.id.rl_feedback);
        // Submitting with an empty text box must only raise the suggest_null toast, with no
        // request sent.
        tap(suggest.findViewById(R.id.btn_submit));
        assertEquals(suggest.getString(R.string.suggest_null), ShadowToast.getTextOfLatestToast());
        ((TextView) suggest.findViewById(R.id.suggest_feedback)).setText("More silver charts");
        tap(suggest.findViewById(R.id.btn_submit));
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Thank you, feedback #")));
        // After a successful submit the text box is emptied.
        assertEquals("", ((TextView) suggest.findViewById(R.id.suggest_feedback)).getText().toString());

        // Push settings are reached through a second page opened from rl_current_currency, hence
        // the nested open calls.
        Activity push = open(open(settings, R.id.rl_current_currency), R.id.rl_push_setting);
        // Reads the first tag's stored switch before tapping its row, so the test holds whichever
        // state it starts in.
        boolean news = SettingSP.getNotifyswitch(push, Const152.UMENG_TAG_S[0]);
        tap(push.findViewById(R.id.layout_1));
        assertNotEquals(news, SettingSP.getNotifyswitch(push, Const152.UMENG_TAG_S[0]));
        tap(push.findViewById(R.id.layout_test));
        assertTrue(waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void notificationSoundIsStoredAndShownAgain() throws Exception {
        Activity notify = open(open(settings, R.id.rl_current_currency), R.id.rl_notify_setting);
        ((RadioGroup) notify.findViewById(R.id.rgSounds)).check(R.id.rb_get);
        // A new instance of the same class reads the stored sound back, proving the check above
        // was persisted and not just shown.
        Activity again = Robolectric.buildActivity(notify.getClass()).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.rb_get)).isChecked());
    }

    @Test
    public void appMessagesComeFromTheServerAndOpenTheirPage() throws Exception {
        Activity messages = open(open(settings, R.id.rl_current_currency), R.id.rl_app_message);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The first message row appears only after the server reply is bound and laid out.
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.news_head)).getText().length() > 0);
        tap(list.getChildAt(0));
        Intent page = shadowOf(messages).getNextStartedActivity();
        // The URI doubles as the failure message, so a wrong page is visible in the report.
        assertTrue(page.toUri(0), page.toUri(0).contains("messagedetail.php"));
    }
}
