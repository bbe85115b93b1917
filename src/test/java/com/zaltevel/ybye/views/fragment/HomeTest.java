/*
 * Robolectric tests of the home tab of MainActivity, run against the in-process test server. Each
 * test calls user() first to log in and set the baby's fields, optionally seeds reminders with
 * remind(), then calls start() to open SplashActivity and take the first MainActivity fragment as
 * the home page. What the screen shows is checked against answers fetched from the same server
 * through homeData() and remindsOn(). user() must run before start(), remind(), remindsOn() and
 * homeData(), because they read its user field; start() in turn sets home, which child() and
 * alarmTab() read. The static helpers pressConfirm, submit and popup drive the dialogs and popup
 * menus that the forms open.
 */
package com.zaltevel.ybye.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vincent.filepicker.activity.AudioPickActivity;
import com.zaltevel.ybye.AppTestBase;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.SplashActivity;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.RemindBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.views.BabyInfoActivity;
import com.zaltevel.ybye.views.home.CloudPhotoActivity;
import com.zaltevel.ybye.views.home.CreateTodayRemindActivity;
import com.zaltevel.ybye.views.home.GrowRecordActivity;
import com.zaltevel.ybye.views.home.HealthRecordActivity;
import com.zaltevel.ybye.views.home.RemindDetailActivity;
import com.zaltevel.ybye.views.home.SingleFragmentActivity;
import com.zaltevel.ybye.widget.RemindDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The home tab (page 0 of MainActivity) with its day lessons and parenting alarm tabs, reached from SplashActivity. */
public class HomeTest extends AppTestBase {

    /**
     * Set by user(); it supplies the token, phone and babies that the other helpers use, so it is
     * null until user() has run.
     */
    private UserBean user;
    /**
     * Set by start() and replaced in the rotation test once the activity is rebuilt; child() and
     * alarmTab() look through its child fragment manager.
     */
    private HomeFragmentV4 home;

    /** A logged-in user whose default baby carries what the baby forms send (name, zodiac, constellation). */
    private void user() throws Exception {
        agreed();
        user = loggedInWithBaby();
        // The update targets the first baby in the login answer by id, so the home header later
        // shows this name, the zodiac and the constellation (asserted as "男 属牛 天秤座").
        JsonObject baby = new JsonObject();
        baby.addProperty("id", user.getBabys().get(0).getId());
        baby.addProperty("babyName", "李小宝");
        baby.addProperty("zodiac", "牛");
        baby.addProperty("constellation", "天秤座");
        post("baby/updateById", baby.toString(), user.getToken());
    }

    private MainActivity start(boolean vip) {
        // The VIP flag is set on the server's account record, looked up by phone, before the
        // splash screen starts, so the app reads it during start-up: 1 for VIP, 0 otherwise.
        server.accountsByPhone.get(user.getPhone()).vip = vip ? 1 : 0;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles 4000 ms to cover the splash screen's wait, so next() can then find the
        // MainActivity it started.
        idleFor(4000);
        MainActivity main = next(splash, MainActivity.class);
        // The home page is taken as fragment 0 of MainActivity, so the cast fails if another
        // fragment comes first.
        home = (HomeFragmentV4) main.getSupportFragmentManager().getFragments().get(0);
        // Both conditions must hold: the age text fills only once the home data has arrived, and
        // the alarm child fragment exists only once the tabs are set up.
        waitUntil("the home page", () -> home.tvAge.getText().length() > 0 && child(TodayRemindFragment.class) != null);
        return main;
    }

    /**
     * Inserts a reminder for the logged-in user, with time as "yyyy-MM-dd HH:mm:ss" and no loop,
     * then returns the id the server answers in data.id. The tests show typeId 11 as 母乳喂养, 22 as
     * 洗澡 and 33 as 疫苗接种, and state 0 as 未完成 and 1 as 已完成.
     */
    private long remind(String time, int typeId, String content, int state) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("remindTime", time);
        r.addProperty("typeId", typeId);
        r.addProperty("content", content);
        r.addProperty("state", state);
        r.addProperty("isLoop", 0);
        r.addProperty("ringToneType", 1);
        return post("remindToday/insert", r.toString(), user.getToken()).getAsJsonObject("data").get("id").getAsLong();
    }

    private JsonArray remindsOn(LocalDate day) throws Exception {
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which is what the query string passes
        // as the day.
        return get("remindToday/selectByRemindTimeList?remindTime=" + day, user.getToken()).getAsJsonArray("data");
    }

    private JsonObject homeData() throws Exception {
        // The data object holds one entry per home section, keyed by names such as
        // INDEX_LABLE_BYGS and INDEX_CARE_REMIND_NEW, and each entry has its own data.
        return get("index/selectData", user.getToken()).getAsJsonObject("data");
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T child(Class<T> type) {
        // Only the home fragment's direct children are searched. It returns the first match, or
        // null, which start() reads as "not added yet".
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /** The alarm list shows a single reminder, of this type. */
    private static boolean showsOnly(TodayRemindFragment alarm, String title) {
        // Counts laid-out child views, not adapter items, and then reads the tv_title of the
        // single row.
        return alarm.rvReminds.getChildCount() == 1
                && title.equals(((TextView) alarm.rvReminds.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    private TodayRemindFragment alarmTab(int expected) {
        // Clicks the first child of the tab layout's second child, which is taken to open the
        // alarm tab; the check below confirms that the alarm fragment is not hidden.
        click(((ViewGroup) home.tabLayout.getChildAt(1)).getChildAt(0));
        TodayRemindFragment alarm = child(TodayRemindFragment.class);
        // Waiting for the exact item count ensures the shown day's reminders have loaded before
        // the caller reads any rows.
        waitUntil("the day's reminders", () -> alarm.rvReminds.getAdapter().getItemCount() == expected);
        assertFalse(alarm.isHidden());
        return alarm;
    }

    @Test
    public void homeShowsTheDefaultBabyAndOpensEachScreen() throws Exception {
        user();
        MainActivity main = start(false);
        BabysBean baby = user.getBabys().get(0);
        JsonObject data = homeData();
        JsonObject summary = data.getAsJsonObject("INDEX_LABLE_BYGS").getAsJsonObject("data");

        // The header date must begin with today in 年月日 form; the lunar line is matched only by its
        // shape because its text depends on the day.
        assertTrue(home.timeTv.getText().toString().startsWith(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))));
        assertTrue(home.chineseTimeTv.getText().toString().matches("农历.+月.+"));
        assertEquals("李小宝", home.tvNameTop.getText().toString());
        assertEquals("小宝（" + baby.getAge() + "）", home.tvName.getText().toString());
        assertEquals("男 属牛 天秤座", home.tvAge.getText().toString());
        String text = home.monthSummaryTv.getText().toString();
        // Before any growth record, the summary is four leading spaces plus the server's summary,
        // with the average height filled in and the actual height left empty.
        assertTrue(text, text.startsWith("    " + summary.get("summary").getAsString())
                && text.contains("平均身高：" + summary.get("height").getAsString()) && text.contains("实际身高：\n"));
        JsonArray cares = data.getAsJsonObject("INDEX_CARE_REMIND_NEW").getAsJsonArray("data");
        assertEquals(cares.size(), home.rvDayReminds.getAdapter().getItemCount());
        assertEquals(cares.get(0).getAsJsonObject().get("title").getAsString(),
                ((TextView) home.rvDayReminds.getChildAt(0).findViewById(R.id.tv_title_remind)).getText().toString());
        assertEquals(View.VISIBLE, home.llNotVip.getVisibility());

        // pull to refresh: a growth record entered since shows as the actual height
        JsonObject grow = new JsonObject();
        // A height stored as 712 must show as 71.2cm after the refresh, as the wait below asserts.
        grow.addProperty("height", 712);
        grow.addProperty("recordTime", LocalDate.now().toString());
        post("babyHealthy/insert", grow.toString(), user.getToken());
        home.refreshSrl.autoRefresh();
        waitUntil("the refreshed summary", () -> home.monthSummaryTv.getText().toString().contains("实际身高：71.2cm"));

        // Each row holds a view id, the expected activity class and, for SingleFragmentActivity,
        // the simple name of the fragment. That name is matched as the suffix of the fully
        // qualified name in the fragment_class extra.
        Object[][] icons = {{R.id.ll_photos, CloudPhotoActivity.class, null}, {R.id.ll_notes, SingleFragmentActivity.class, "CloudNoteListFragment"},
                {R.id.ll_vaccine, SingleFragmentActivity.class, "VaccineListFragment"}, {R.id.ll_health_record, HealthRecordActivity.class, null},
                {R.id.ll_grow_record, GrowRecordActivity.class, null}, {R.id.tv_name, BabyInfoActivity.class, null}};
        Intent started = null;
        for (Object[] icon : icons) {
            click(home.getView().findViewById((Integer) icon[0]));
            // getNextStartedActivity takes the intent off the queue, so each click's intent is
            // checked in turn.
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) icon[1]).getName(), started.getComponent().getClassName());
            if (icon[2] != null) assertTrue(started.getStringExtra("fragment_class").endsWith("." + icon[2]));
        }
        // After the loop, started holds the last intent (tv_name to BabyInfoActivity), which must
        // carry the default baby under bundle_baby.
        assertEquals(baby.getId(), ((BabysBean) started.getParcelableExtra("bundle_baby")).getId());

        // For a non-VIP user, each of these views opens a dialog whose first text names the
        // feature in 《》.
        Object[][] vipViews = {{R.id.v_not_vip_clock, "育儿闹钟"}, {R.id.v_not_vip_note, "育儿日记"}, {R.id.ll_not_vip, "每日问答"}};
        for (Object[] v : vipViews) {
            click(home.getView().findViewById((Integer) v[0]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing() && texts(dialog.getWindow().getDecorView()).get(0).startsWith("《" + v[1] + "》功能为VIP会员专用"));
            // Dismissing the dialog keeps the next click's ShadowDialog.getLatestDialog() pointing
            // at a fresh dialog.
            dialog.dismiss();
        }
    }

    @Test
    public void turningThePhoneWhileTheHomeReloads() throws Exception {
        user();
        MainActivity main = start(true);
        // as on a phone, an exception nothing catches on the main thread ends the app
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions that reach the test thread uncaught are collected here instead of ending the
        // run; the handler is reset to null below so later tests are not affected.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        home.refreshSrl.autoRefresh();
        // The activity is recreated while the refresh request is still in flight, so its answer
        // arrives after the old screen is gone.
        main.recreate();
        waitUntil("the screen rebuilt", main::isDestroyed);
        // The recreated MainActivity is a new instance, so home is re-read from the resumed one.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof MainActivity) home = (HomeFragmentV4) ((MainActivity) a).getSupportFragmentManager().getFragments().get(0);
        }
        waitUntil("the home page", () -> home.tvAge.getText().length() > 0 && child(TodayRemindFragment.class) != null);
        Thread.currentThread().setUncaughtExceptionHandler(null);
        // Comparing the list's text with "[]" prints every caught exception in the failure
        // message.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void dayLessonsShowTheLessonsOfTheDay() throws Exception {
        user();
        start(true);
        // For a VIP user the not-VIP banner is gone.
        assertEquals(View.GONE, home.llNotVip.getVisibility());
        JsonArray lessons = homeData().getAsJsonObject("INDEX_LABLE_MRYK").getAsJsonArray("data");
        DayLessonFragment tab = child(DayLessonFragment.class);
        assertFalse(tab.isHidden());
        // Rows are compared by child index, so every lesson row must be laid out; each content
        // view shows the literal prefix followed by the server's content.
        assertEquals(lessons.size(), tab.rvDayLesson.getAdapter().getItemCount());
        for (int i = 0; i < lessons.size(); i++) {
            View row = tab.rvDayLesson.getChildAt(i);
            JsonObject lesson = lessons.get(i).getAsJsonObject();
            assertEquals(lesson.get("title").getAsString(), ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("缩进" + lesson.get("content").getAsString(), ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
    }

    @Test
    public void alarmTabStepsThroughDaysAndMarksOneDone() throws Exception {
        user();
        LocalDate today = LocalDate.now();
        // Today's reminder is open (state 0) and yesterday's is done (state 1); only today's is
        // counted when the tab opens.
        long id = remind(today + " 08:00:00", 11, "喂奶120ml", 0);
        remind(today.minusDays(1) + " 20:00:00", 22, "洗澡水温38度", 1);
        MainActivity main = start(true);
        TodayRemindFragment alarm = alarmTab(1);
        assertEquals(today.toString(), alarm.remindTimeTv.getText().toString());
        View row = alarm.rvReminds.getChildAt(0);
        assertEquals("母乳喂养", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The row shows the reminder time without seconds.
        assertEquals(today + " 08:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        TextView status = row.findViewById(R.id.tv_status);
        assertEquals("未完成", status.getText().toString());

        // Tapping the status opens a confirm dialog naming the type; confirming sets state 1 on
        // the same server record, and the row then reads 已完成.
        click(status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("母乳喂养"));
        pressConfirm(dialog);
        waitUntil("the reminder done", () -> "操作成功".equals(lastToast()));
        assertEquals(1, remindsOn(today).get(0).getAsJsonObject().get("state").getAsInt());
        assertEquals(id, remindsOn(today).get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals("已完成", ((TextView) alarm.rvReminds.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());

        fingerTap(alarm.getView().findViewById(R.id.pre_day_tv));
        waitUntil("yesterday", () -> showsOnly(alarm, "洗澡"));
        assertEquals(today.minusDays(1).toString(), alarm.remindTimeTv.getText().toString());
        // saving a reminder (yesterday's, unchanged) brings the list, its date and the day steps back to today
        click(alarm.rvReminds.getChildAt(0));
        // The form is saved without any change.
        click(view(openForm(main), R.id.btn_save));
        waitUntil("today", () -> showsOnly(alarm, "母乳喂养"));
        assertEquals(today.toString(), alarm.remindTimeTv.getText().toString());
        fingerTap(alarm.getView().findViewById(R.id.pre_day_tv));
        waitUntil("yesterday", () -> showsOnly(alarm, "洗澡"));
        fingerTap(alarm.getView().findViewById(R.id.next_day_tv));
        waitUntil("today", () -> showsOnly(alarm, "母乳喂养"));
        fingerTap(alarm.getView().findViewById(R.id.next_day_tv));
        // No reminders exist for tomorrow, so the empty view shows.
        waitUntil("tomorrow", () -> alarm.noDataLl.getVisibility() == View.VISIBLE);
        assertEquals(today.plusDays(1).toString(), alarm.remindTimeTv.getText().toString());
    }

    @Test
    public void alarmMonthGridMarksDaysWithReminders() throws Exception {
        user();
        LocalDate today = LocalDate.now();
        // Day 5 of the previous month holds the vaccine reminder, so it is the only marked cell in
        // that month.
        LocalDate earlier = today.minusMonths(1).withDayOfMonth(5);
        remind(today + " 08:00:00", 11, "喂奶", 0);
        long vaccine = remind(earlier + " 09:30:00", 33, "接种百白破", 0);
        start(true);
        TodayRemindFragment alarm = alarmTab(1);
        // Tapping the date swaps the reminder list for the month grid.
        click(alarm.remindTimeTv);
        assertEquals(View.VISIBLE, alarm.rvCalendar.getVisibility());
        assertEquals(View.GONE, alarm.rvReminds.getVisibility());
        checkGrid(alarm, today, today.getDayOfMonth());
        TextView todayCell = cell(alarm, today, today.getDayOfMonth());
        assertTrue(todayCell.isSelected());

        // the month picker shows the month before
        click(alarm.tvDate);
        // The picker's wheels are set to year, then month.
        submit(ShadowDialog.getLatestDialog(), earlier.getYear(), earlier.getMonthValue());
        assertEquals(earlier.format(DateTimeFormatter.ofPattern("yyyy.MM")), alarm.tvDate.getText().toString());
        // The earlier cell turns enabled only once that month's reminder days have loaded, so the
        // wait ends on that.
        waitUntil("the earlier month", () -> cell(alarm, earlier, 5).isEnabled());
        checkGrid(alarm, earlier, 5);
        // Selection stays on today, so the marked earlier day is not selected.
        assertFalse(cell(alarm, earlier, 5).isSelected());

        // Tapping a marked day sets it as the shown date and closes the grid.
        click(cell(alarm, earlier, 5));
        assertEquals(earlier.toString(), alarm.remindTimeTv.getText().toString());
        assertEquals(View.GONE, alarm.rvCalendar.getVisibility());
        waitUntil("the picked day's reminders", () -> showsOnly(alarm, "疫苗接种"));

        // confirmed after another phone deleted it: the server refuses, and it can be confirmed again
        post("remindToday/deleteById?id=" + vaccine, "", user.getToken());
        // After the server-side delete, confirming yields the 提醒不存在 toast; a second tap still
        // opens a RemindDialog, so the row stays confirmable.
        click(alarm.rvReminds.getChildAt(0).findViewById(R.id.tv_status));
        pressConfirm(ShadowDialog.getLatestDialog());
        waitUntil("the refusal", () -> "提醒不存在".equals(lastToast()));
        click(alarm.rvReminds.getChildAt(0).findViewById(R.id.tv_status));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof RemindDialog && again.isShowing());
        again.dismiss();

        // the month picker also reaches the months ahead
        LocalDate later = today.plusMonths(1);
        click(alarm.remindTimeTv);
        click(alarm.tvDate);
        submit(ShadowDialog.getLatestDialog(), later.getYear(), later.getMonthValue());
        assertEquals(later.format(DateTimeFormatter.ofPattern("yyyy.MM")), alarm.tvDate.getText().toString());
    }

    /** Week-day titles, blanks up to the month's first week day, its days (only the marked one enabled, flagged), blanks to 49. */
    private void checkGrid(TodayRemindFragment alarm, LocalDate month, int markedDay) {
        RecyclerView grid = alarm.rvCalendar;
        // getDayOfWeek().getValue() runs from 1 (Monday) to 7 (Sunday), and % 7 maps Sunday to 0,
        // so weeks start on Sunday. For example, a month starting on a Wednesday has 3 blanks.
        int blanks = month.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // 49 cells is 7 week-day titles plus 42 day cells (six weeks).
        assertEquals(49, grid.getChildCount());
        assertEquals("日", text(grid.getChildAt(0)));
        for (int i = 7; i < 7 + blanks; i++) assertEquals("", text(grid.getChildAt(i)));
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            // Titles fill indexes 0 to 6, so day d sits at 6 + blanks + d. With 3 blanks, day 1 is
            // at index 10.
            View c = grid.getChildAt(6 + blanks + d);
            assertEquals(String.valueOf(d), text(c));
            assertEquals(d == markedDay, c.findViewById(R.id.tv_name).isEnabled());
            assertEquals(d == markedDay, c.findViewById(R.id.v_flag).getVisibility() == View.VISIBLE);
        }
        // Only the first cell after the last day is checked for being blank.
        assertEquals("", text(grid.getChildAt(7 + blanks + month.lengthOfMonth())));
    }

    /**
     * Same index arithmetic as checkGrid; getChildAt counts laid-out children, so all 49 cells
     * must be laid out.
     */
    private static TextView cell(TodayRemindFragment alarm, LocalDate month, int day) {
        int blanks = month.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        return alarm.rvCalendar.getChildAt(6 + blanks + day).findViewById(R.id.tv_name);
    }

    private static String text(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void createEditAndDeleteAReminder() throws Exception {
        user();
        MainActivity main = start(true);
        TodayRemindFragment alarm = alarmTab(0);
        click(alarm.getView().findViewById(R.id.rl_add_remind));
        CreateTodayRemindActivity create = openForm(main);

        // The toasts follow the order of the form's checks: name, time, repeat, alarm type,
        // remark. Each save below fills one more field.
        String[] toasts = {"请先选择事项名称", "请先选择提醒时间", "请选择是否重复提醒", "请选择闹钟类型", "请先输入备注"};
        click(view(create, R.id.btn_save));
        assertEquals(toasts[0], lastToast());
        click(view(create, R.id.tv_name));
        // The two wheels are set to 1 and 3, which the form shows as 护理-剪指甲.
        submit(ShadowDialog.getLatestDialog(), 1, 3);
        assertEquals("护理-剪指甲", this.<TextView>view(create, R.id.tv_name).getText().toString());
        click(view(create, R.id.btn_save));
        assertEquals(toasts[1], lastToast());
        click(view(create, R.id.tv_date));
        // The time picker is submitted with its wheels unchanged; only the date part is checked.
        submit(ShadowDialog.getLatestDialog());
        String time = this.<TextView>view(create, R.id.tv_date).getText().toString();
        assertTrue(time.startsWith(LocalDate.now().toString()));
        click(view(create, R.id.btn_save));
        assertEquals(toasts[2], lastToast());
        click(view(create, R.id.tv_is_loop));
        // The menu item with id 0 is picked for the repeat choice.
        popup(0);
        click(view(create, R.id.btn_save));
        assertEquals(toasts[3], lastToast());
        click(view(create, R.id.tv_status));
        // Alarm type item id 2 is picked; the saved state later reads 2 and shows as 待完成.
        popup(2);
        // custom voice: picked from the app's music folder
        File music = create.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        music.mkdirs();
        File voice = new File(music, "mama.mp3");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        click(view(create, R.id.tv_remind_mode));
        popup(2);
        // Choosing custom voice starts the picker for a result. The test builds the picker from
        // that intent, clicks its first file and hands the result back to the form.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        AudioPickActivity picker = Robolectric.buildActivity(AudioPickActivity.class, pick).setup().get();
        ListView files = findAll(picker.getWindow().getDecorView(), ListView.class).get(0);
        files.performItemClick(files.getChildAt(0), 0, 0);
        shadowOf(create).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("自定义语音", this.<TextView>view(create, R.id.tv_remind_mode).getText().toString());
        click(view(create, R.id.btn_save));
        assertEquals(toasts[4], lastToast());
        this.<EditText>view(create, R.id.et_remark).setText("剪短磨圆");
        // The counter shows the remark's 4 characters out of 100.
        assertEquals("4/100", this.<TextView>view(create, R.id.tv_count).getText().toString());
        click(view(create, R.id.btn_save));
        waitUntil("the reminder saved", () -> create.isFinishing());
        assertEquals("保存成功", lastToast());
        JsonObject saved = remindsOn(LocalDate.now()).get(0).getAsJsonObject();
        assertEquals("剪指甲", saved.get("typeName").getAsString());
        assertEquals(time, saved.get("remindTime").getAsString());
        assertEquals("剪短磨圆", saved.get("content").getAsString());
        // The saved record has state 2, ringToneType 2 for custom voice, and customUrl set to the
        // picked file's path.
        assertEquals(2, saved.get("state").getAsInt());
        assertEquals(2, saved.get("ringToneType").getAsInt());
        assertEquals(voice.getAbsolutePath(), saved.get("customUrl").getAsString());
        waitUntil("the list refreshed", () -> alarm.rvReminds.getChildCount() == 1);

        // edit from the list
        click(alarm.rvReminds.getChildAt(0));
        CreateTodayRemindActivity edit = openForm(main);
        assertEquals("剪指甲", this.<TextView>view(edit, R.id.tv_name).getText().toString());
        assertEquals("待完成", this.<TextView>view(edit, R.id.tv_status).getText().toString());
        this.<EditText>view(edit, R.id.et_remark).setText("洗澡后剪");
        click(view(edit, R.id.tv_status));
        // Status item id 1 is picked, stored as state 1 and shown in the list as 已完成.
        popup(1);
        click(view(edit, R.id.btn_save));
        waitUntil("the reminder updated", () -> edit.isFinishing());
        saved = remindsOn(LocalDate.now()).get(0).getAsJsonObject();
        assertEquals("洗澡后剪", saved.get("content").getAsString());
        assertEquals(1, saved.get("state").getAsInt());
        waitUntil("the list refreshed", () -> "已完成".contentEquals(
                ((TextView) alarm.rvReminds.getChildAt(0).findViewById(R.id.tv_status)).getText()));

        // delete after confirming
        click(alarm.rvReminds.getChildAt(0));
        CreateTodayRemindActivity delete = openForm(main);
        for (ImageView icon : findAll(view(delete, R.id.app_title_bar), ImageView.class)) {
            // The delete icon is found by its drawable resource among the visible image views of
            // the title bar.
            if (icon.getVisibility() == View.VISIBLE && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_delete_today_remind) {
                click(icon);
            }
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the reminder deleted", () -> delete.isFinishing());
        assertEquals("删除成功", lastToast());
        assertEquals(0, remindsOn(LocalDate.now()).size());
        waitUntil("the list refreshed", () -> alarm.noDataLl.getVisibility() == View.VISIBLE);
    }

    /** The reminder form, once its type list has loaded. */
    private CreateTodayRemindActivity openForm(MainActivity main) {
        // Each poll idles 200 ms and then checks whether the latest dialog, shown while the form
        // loads its types, has closed.
        CreateTodayRemindActivity form = next(main, CreateTodayRemindActivity.class);
        waitUntil("the reminder types", () -> {
            idleFor(200);
            return !ShadowDialog.getLatestDialog().isShowing();
        });
        return form;
    }

    @Test
    public void careRemindersOpenTheirDetails() throws Exception {
        user();
        MainActivity main = start(false);
        click(home.getView().findViewById(R.id.tv_tip_more));
        SingleFragmentActivity list = next(main, SingleFragmentActivity.class);
        RecyclerView rows = findAll(list.getWindow().getDecorView(), RecyclerView.class).get(0);
        // Fetches the same list the screen shows: 10 per page, mode ALL, with no page number
        // given.
        JsonObject page = new JsonObject();
        page.addProperty("size", 10);
        page.addProperty("mode", "ALL");
        JsonArray all = post("careRemind/selectByPage", page.toString(), user.getToken()).getAsJsonObject("data").getAsJsonArray("list");
        waitUntil("the care reminders", () -> rows.getAdapter().getItemCount() == all.size());
        // The second row is tapped; its detail must show that reminder's content and title.
        click(rows.getChildAt(1));
        RemindDetailActivity detail = next(list, RemindDetailActivity.class);
        JsonObject second = all.get(1).getAsJsonObject();
        waitUntil("the detail", () -> texts(detail.getWindow().getDecorView()).contains(second.get("content").getAsString()));
        assertTrue(texts(detail.getWindow().getDecorView()).contains(second.get("title").getAsString()));

        // a care reminder of the home page
        click(home.rvDayReminds.getChildAt(0));
        // Tapping a home care reminder sends the RemindBean in the bean extra; the detail activity
        // is then built from that same intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        RemindBean bean = (RemindBean) started.getSerializableExtra("bean");
        JsonObject first = homeData().getAsJsonObject("INDEX_CARE_REMIND_NEW").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(first.get("id").getAsInt(), bean.getId());
        RemindDetailActivity fromHome = Robolectric.buildActivity(RemindDetailActivity.class, started).setup().get();
        waitUntil("the detail", () -> texts(fromHome.getWindow().getDecorView()).contains(first.get("content").getAsString()));
    }

    /**
     * Clicks the first button reading 确定; if there is none, it returns without clicking anything.
     */
    static void pressConfirm(Dialog dialog) {
        for (Button b : findAll(dialog.getWindow().getDecorView(), Button.class)) {
            if ("确定".contentEquals(b.getText())) {
                click(b);
                return;
            }
        }
    }

    /** Sets the picker's wheels in order and submits. */
    static void submit(Dialog picker, int... values) {
        List<NumberPicker> wheels = findAll(picker.getWindow().getDecorView(), NumberPicker.class);
        // Values fill the wheels from the first one; any later wheels keep their current values.
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        pressConfirm(picker);
    }

    static void popup(int itemId) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the item found by id, not by position.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }
}
