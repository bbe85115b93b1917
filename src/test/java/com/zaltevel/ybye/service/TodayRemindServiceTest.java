/*
 * Tests the reminder service end to end against the stub server. Each test logs in a user with a
 * baby and inserts today's reminders over HTTP. It then boots the app from the splash to
 * MainActivity, builds the service from the very intent MainActivity started, and sends it start
 * commands by hand. Results are read back from the unfinished-reminders screen the service opens,
 * the badge on the home alarm tab, and the notification and RemindDialog it raises. Confirmations
 * go through the app's own dialog and are checked against the server through stateOf. The service
 * field is shared with the @After hook.
 */
package com.zaltevel.ybye.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zaltevel.ybye.AppTestBase;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.SplashActivity;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.views.fragment.HomeFragmentV4;
import com.zaltevel.ybye.views.remind.UnCompleteTodayRemindActivity;
import com.zaltevel.ybye.widget.RemindDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The reminder service MainActivity starts: it polls today's reminders and raises the due ones. */
public class TodayRemindServiceTest extends AppTestBase {

    /**
     * LocalDate.toString gives the ISO form, such as 2024-05-01. That form is both the prefix of
     * every remindTime inserted by remind and the query value used by stateOf, so the two always
     * agree on the day.
     */
    private static final String TODAY = LocalDate.now().toString();
    /**
     * Set by user(); remind and stateOf send its token, so user() must run first.
     */
    private UserBean user;
    /**
     * Set by startAndPoll and read by badge, so badge only works after startAndPoll.
     */
    private MainActivity main;
    private ServiceController<TodayRemindService> service;

    @After
    public void stopPolling() throws Exception {
        // Stays null when a test fails before startAndPoll built the service.
        if (service != null) {
            // the service polls on a timer thread until it is destroyed
            service.destroy();
        }
    }

    private void user() throws Exception {
        agreed();
        user = loggedInWithBaby();
        // Updates the first baby of the logged-in user by its server id, adding zodiac and
        // constellation fields to it.
        JsonObject baby = new JsonObject();
        baby.addProperty("id", user.getBabys().get(0).getId());
        baby.addProperty("zodiac", "牛");
        baby.addProperty("constellation", "天秤座");
        post("baby/updateById", baby.toString(), user.getToken());
    }

    /**
     * Inserts one non-looping reminder and returns the id the server assigned in data.id. The
     * content is the word 备注 followed by typeId, so typeId 11 gives 备注11. The tests read state 0
     * as not done, 2 as pending and 1 as done. The type name the list shows follows typeId: 11, 12
     * and 31 show as 母乳喂养, 配方奶 and 吃药.
     */
    private long remind(String time, int typeId, int state) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("remindTime", time);
        r.addProperty("typeId", typeId);
        r.addProperty("content", "备注" + typeId);
        r.addProperty("state", state);
        r.addProperty("isLoop", 0);
        r.addProperty("ringToneType", 1);
        return post("remindToday/insert", r.toString(), user.getToken()).getAsJsonObject("data").get("id").getAsLong();
    }

    /**
     * Lists today's reminders from the server and scans them for the id. It returns -1 when the id
     * is absent, which matches no state the tests expect, so a vanished reminder fails the
     * assertion.
     */
    private int stateOf(long id) throws Exception {
        JsonArray all = get("remindToday/selectByRemindTimeList?remindTime=" + TODAY, user.getToken()).getAsJsonArray("data");
        for (int i = 0; i < all.size(); i++) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (r.get("id").getAsLong() == id) return r.get("state").getAsInt();
        }
        return -1;
    }

    /** Starts the app to its home page, then the service the way MainActivity asked for it. */
    private UnCompleteTodayRemindActivity startAndPoll() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets 4 s of looper time pass so the splash moves on by itself; next then takes the
        // MainActivity it started.
        idleFor(4000);
        main = next(splash, MainActivity.class);
        HomeFragmentV4 home = (HomeFragmentV4) main.getSupportFragmentManager().getFragments().get(0);
        // Waits for the home fragment's three child fragments to be built, so its tab layout is in
        // place before badge() reads it.
        waitUntil("the home tabs", () -> home.getChildFragmentManager().getFragments().size() == 3);
        // Robolectric records the services an activity starts but does not run them. The test
        // takes the recorded intent and checks that it names TodayRemindService.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(TodayRemindService.class.getName(), started.getComponent().getClassName());
        // Builds the service with the same intent and runs the first poll as startId 1. Later
        // polls are sent by hand with higher ids instead of waiting for the timer.
        service = Robolectric.buildService(TodayRemindService.class, started).create().startCommand(0, 1);
        return next(main, UnCompleteTodayRemindActivity.class);
    }

    /**
     * Flattens the list's texts; each reminder adds four strings in the order type, time, content,
     * status. Index 3 is therefore the first row's status.
     */
    private static List<String> rows(UnCompleteTodayRemindActivity screen) {
        return texts(screen.findViewById(R.id.today_remind_rv));
    }

    private String badge() {
        HomeFragmentV4 home = (HomeFragmentV4) main.getSupportFragmentManager().getFragments().get(0);
        // Child 1 of the tab layout is the alarm tab, and its own child 1 is the count. The method
        // returns that count's text only while it is visible, so null means no badge.
        ViewGroup alarmTab = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.tab_layout)).getChildAt(1);
        return alarmTab.getChildAt(1).getVisibility() == View.VISIBLE ? ((TextView) alarmTab.getChildAt(1)).getText().toString() : null;
    }

    private static void confirm(Dialog dialog) {
        ArrayList<View> buttons = new ArrayList<>();
        // findViewsWithText can match any TextView carrying the text, so only Buttons are clicked.
        dialog.getWindow().getDecorView().findViewsWithText(buttons, "确定", View.FIND_VIEWS_WITH_TEXT);
        for (View b : buttons) {
            if (b instanceof Button) b.performClick();
        }
        // Runs the work the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDueReminderRingsNotifiesAndIsConfirmed() throws Exception {
        user();
        // Midnight today has always passed when the test runs, so the reminder is due at the first
        // poll.
        long id = remind(TODAY + " 00:00:00", 11, 0);
        // the alarm sound takes a second to prepare
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("content://settings/system/alarm_alert"), new ShadowMediaPlayer.MediaInfo(3000, 1000));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps every MediaPlayer shadow as it is created; the last one belongs to the alarm.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        UnCompleteTodayRemindActivity screen = startAndPoll();

        assertEquals("[母乳喂养, " + TODAY + " 00:00:00, 备注11, 未完成]", rows(screen).toString());
        assertEquals("1", badge());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its notification under id 1.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("育儿闹钟", shadowOf(n).getContentTitle().toString());
        assertEquals("您有新的待办事项，请及时处理！", shadowOf(n).getContentText().toString());

        // one due reminder asks at once
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RemindDialog && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("母乳喂养"));
        confirm(dialog);
        waitUntil("the reminder done", () -> "操作成功".equals(lastToast()));
        assertEquals(1, stateOf(id));
        assertEquals("已完成", rows(screen).get(3));
        // answered before the sound was ready: it never starts
        idleFor(2000);
        // END is the state a released player ends in.
        assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
    }

    @Test
    public void onlyDueUnfinishedRemindersAreRaisedAndTheOpenListRefreshes() throws Exception {
        user();
        // Four reminders: due and not done, due and pending, due but already done, and one due
        // only at the last second of the day.
        long open = remind(TODAY + " 00:00:00", 11, 0);
        remind(TODAY + " 00:00:01", 12, 2);
        remind(TODAY + " 00:00:02", 13, 1);
        remind(TODAY + " 23:59:59", 14, 0);
        UnCompleteTodayRemindActivity screen = startAndPoll();

        // not done (0) and pending (2) and already due; the done one and the later one are not
        assertEquals("[母乳喂养, " + TODAY + " 00:00:00, 备注11, 未完成, 配方奶, " + TODAY + " 00:00:01, 备注12, 待完成]", rows(screen).toString());
        // The badge counts the two raised reminders.
        assertEquals("2", badge());
        // With more than one reminder due, no RemindDialog opens by itself, unlike the single case
        // in the other test.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RemindDialog);

        // confirm one from the list
        RecyclerView list = screen.findViewById(R.id.today_remind_rv);
        // The status view of a row opens the confirm dialog for that reminder.
        list.getChildAt(0).findViewById(R.id.tv_status).performClick();
        confirm(ShadowDialog.getLatestDialog());
        waitUntil("the reminder done", () -> "操作成功".equals(lastToast()));
        assertEquals(1, stateOf(open));

        // the next poll, with the list on top: it refreshes in place
        long medicine = remind(TODAY + " 00:00:03", 31, 0);
        // startId 2 stands for the timer's next poll.
        service.startCommand(0, 2);
        waitUntil("the list refreshed", () -> rows(screen).contains("吃药"));
        // The confirmed reminder has left the list. Index 0 is the type of the first row (配方奶) and
        // index 4 the type of the second (吃药), so the badge still counts two.
        assertEquals("[配方奶, 吃药]", List.of(rows(screen).get(0), rows(screen).get(4)).toString());
        assertEquals("2", badge());
        // Nothing new was started, so the open screen updated in place.
        assertNull(shadowOf(main).getNextStartedActivity());

        // confirmed after another phone deleted it: the server refuses, and it can be confirmed again
        post("remindToday/deleteById?id=" + medicine, "", user.getToken());
        list.getChildAt(1).findViewById(R.id.tv_status).performClick();
        confirm(ShadowDialog.getLatestDialog());
        waitUntil("the refusal", () -> "提醒不存在".equals(lastToast()));
        // The dialog opens again for the refused row, so its status was not changed locally.
        list.getChildAt(1).findViewById(R.id.tv_status).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemindDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
