/*
 * Drives the growth-record screens end to end through the shared helpers of RecordScreens, against
 * the test server those helpers talk to. The first test does three things: it recovers a chart
 * whose first load failed, it enters one day's measurements while checking the validation toasts
 * in order, and it confirms the stored values, the day flag and the chart headline. The second
 * test seeds a record through the API and reads the headline on each tab. It then swipes and
 * probes the line chart until a point opens the entry screen. Both tests depend on today's date,
 * so some steps vary with the day of the month.
 */
package com.zaltevel.ybye.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.entity.BodyMetaBeanDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

/** Issue 10: the growth chart and entering measurements. */
public class GrowRecordsTest extends RecordScreens {

    @Test
    public void measurementsEnteredForADayAreMarkedAndShownOnTheChart() throws Exception {
        MainActivity main = startMain();
        click(view(main, R.id.ll_grow_record));
        YBServerConfig.BASE_URL = "http://127.0.0.1:9/"; // offline: the chart's first load fails
        // launch hands back the controller, so the chart can be paused and resumed later in the
        // test.
        ActivityController<GrowRecordActivity> chart = launch(main, GrowRecordActivity.class);
        click(view(chart.get(), R.id.heightBtn)); // a tab tapped with nothing loaded
        YBServerConfig.BASE_URL = "http://" + server.hostPort() + "/";
        // With the base URL restored, the test relies on cycling pause and resume to load the
        // chart again; the wait below proves the reload reached the empty state.
        chart.pause().resume();
        waitUntil("the empty chart", () -> screen(chart.get()).contains("暂无记录，点击右上角“添加”记录宝宝的生长数据"));
        tap(chart.get(), "添加");
        GrowRecordHistoryActivity entry = next(chart.get(), GrowRecordHistoryActivity.class);
        LocalDate today = LocalDate.now();
        RecyclerView calendar = view(entry, R.id.rv_calendar);
        waitUntil("the month", () -> calendar.getAdapter() != null);
        // Saving before any day is picked must be refused first.
        tap(entry, "保存");
        assertEquals("请先选择需要录入数据的日期", lastToast());
        // On the last day of a month there is no later day in the grid to tap, so the future-date
        // check runs only on other days.
        if (today.getDayOfMonth() < today.lengthOfMonth()) {
            tap(entry, String.valueOf(today.getDayOfMonth() + 1));
            tap(entry, "保存");
            assertEquals("录入日期不能晚于当前日期", lastToast());
        }
        // Today is an accepted date, so the refusal that follows comes from the empty fields.
        tap(entry, String.valueOf(today.getDayOfMonth()));
        tap(entry, "保存");
        assertEquals("请先填写完整数据", lastToast());
        type(entry, R.id.et_height, "75.8");
        type(entry, R.id.et_weight, "9.25");
        type(entry, R.id.et_head_girth, "44.3");
        tap(entry, "保存");
        // The success toast appears asynchronously, so it is polled for instead of being asserted
        // at once.
        waitUntil("saved", () -> "保存成功".equals(lastToast()));
        // v_flag sits in the same cell as the day's number, and cell() finds that cell.
        assertEquals(View.VISIBLE, cell(entry, today.getDayOfMonth()).findViewById(R.id.v_flag).getVisibility());
        // The month key is today's ISO date cut to yyyy-MM with the dash removed, giving yyyyMM.
        // The returned data array holds one entry per day, so day d sits at index d - 1.
        JsonObject day = get("babyHealthy/selectMonthAndData?time=" + today.toString().substring(0, 7).replace("-", ""), user.getToken())
                .getAsJsonArray("data").get(today.getDayOfMonth() - 1).getAsJsonObject();
        // The server returns each measure with its unit attached, so the three values joined by
        // spaces must read exactly as typed plus cm, kg and cm.
        assertEquals("75.8cm 9.25kg 44.3cm", day.get("height").getAsString() + " " + day.get("weight").getAsString()
                + " " + day.get("headSize").getAsString());
        // another month picked: its day has to be chosen again
        LocalDate earlier = today.minusMonths(1);
        click(entry, R.id.tv_date);
        pick(earlier.getYear(), earlier.getMonthValue(), 1);
        tap(entry, "保存");
        assertEquals("请先选择需要录入数据的日期", lastToast());

        entry.finish();
        // Finishing the entry and cycling the chart reloads it, and the new height is then polled
        // for.
        chart.pause().resume();
        waitUntil("the new point", () -> screen(chart.get()).contains("75.8cm"));
        // The expected percentage is the overshoot over the reference maximum, cut toward zero.
        // With a maximum of 70.0 it would be (75.8 - 70.0) / 70.0 * 100 = 8.28, shown as 8%. The
        // text assumes 75.8 is above today's maximum.
        assertTrue(screen(chart.get()).contains("目前身高比一般宝宝超出" + (int) ((75.8f - maxHeightToday()) / maxHeightToday() * 100) + "%"));
        tap(chart.get(), "添加");
        GrowRecordHistoryActivity again = next(chart.get(), GrowRecordHistoryActivity.class);
        waitUntil("the month", () -> ((RecyclerView) view(again, R.id.rv_calendar)).getAdapter() != null);
        // A fresh entry screen must show the flag again and refill the fields when today is
        // tapped, so the values come back from the server rather than from the finished screen.
        assertEquals(View.VISIBLE, cell(again, today.getDayOfMonth()).findViewById(R.id.v_flag).getVisibility());
        tap(again, String.valueOf(today.getDayOfMonth()));
        assertEquals("75.8", text(again, R.id.et_height));
        assertEquals("9.25", text(again, R.id.et_weight));
    }

    @Test
    public void chartTellsWhereTheLatestValueLiesAndAPointOpensTheEntry() throws Exception {
        MainActivity main = startMain();
        JsonObject rec = new JsonObject();
        // The expected texts show the scaling: 960 appears as 96.0cm, 5250 as 5.25 and 443 as
        // 44.3cm.
        rec.addProperty("height", 960);
        rec.addProperty("weight", 5250);
        rec.addProperty("headSize", 443);
        rec.addProperty("recordTime", LocalDate.now().toString());
        post("babyHealthy/insert", rec.toString(), user.getToken());
        click(view(main, R.id.ll_grow_record));
        GrowRecordActivity chart = next(main, GrowRecordActivity.class);
        waitUntil("the chart", () -> screen(chart).contains("96.0cm"));
        Spanned headline = (Spanned) ((TextView) view(chart, R.id.mainTextView)).getText();
        // Only the first AbsoluteSizeSpan is read, and it must cover exactly the number, leaving
        // the unit outside the enlarged text.
        Object big = headline.getSpans(0, headline.length(), AbsoluteSizeSpan.class)[0];
        assertEquals("96.0", headline.subSequence(headline.getSpanStart(big), headline.getSpanEnd(big)).toString());
        assertTrue(screen(chart).contains("目前身高比一般宝宝超出30%"));
        // The tabs switch the headline and verdict with no new wait, so all three measures must
        // come from the one load.
        click(view(chart, R.id.bodyWeightBtn));
        assertTrue(screen(chart).containsAll(Arrays.asList("5.25公斤", "目前体重比一般宝宝低于21%")));
        click(view(chart, R.id.headSizeBtn));
        assertTrue(screen(chart).containsAll(Arrays.asList("44.3cm", "小宝的头围在正常范围内")));

        click(view(chart, R.id.heightBtn));
        View line = ((LinearLayout) view(chart, R.id.lineChartLayout)).getChildAt(0);
        // a 7-month point lies right of the first screen: swipe left, then tap where it is drawn
        touch(line, MotionEvent.ACTION_DOWN, line.getWidth());
        touch(line, MotionEvent.ACTION_MOVE, line.getWidth() - 500);
        // The chart is drawn once into an offscreen bitmap of the view's size, at its scrolled
        // position, before any point is probed.
        line.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)));
        // The probe sends a bare ACTION_DOWN at every x on every second row and stops at the first
        // started activity. peekNextStartedActivity leaves the intent queued, so next() below
        // still finds it. A view w wide and h high gets at most w * ceil(h / 2) touches.
        for (int y = 0; y < line.getHeight() && shadowOf(chart).peekNextStartedActivity() == null; y += 2) {
            for (int x = 0; x < line.getWidth() && shadowOf(chart).peekNextStartedActivity() == null; x++) {
                line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            }
        }
        // The opened entry screen must receive the tapped point's height as its value extra.
        assertEquals("96.0", next(chart, GrowRecordHistoryActivity.class).getIntent().getStringExtra("value"));
    }

    private static void touch(View v, int action, float x) {
        // Sends one event at height 1 with zero times and meta state; only x varies, which is
        // enough to drag the chart sideways.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 1, 0));
    }

    /** The reference maximum for the default test baby (a boy) at today's age in days. */
    private float maxHeightToday() {
        // Age is counted in whole days from the first baby's birthday. The query filters on type
        // 1, sex 1 and that day, and it must find exactly one row or the test cannot go on.
        long days = ChronoUnit.DAYS.between(LocalDate.parse(user.getBabys().get(0).getBirthday()), LocalDate.now());
        return YBApplication.getApplication().getDaoSession().getBodyMetaBeanDao().queryBuilder()
                .where(BodyMetaBeanDao.Properties.Type.eq(1), BodyMetaBeanDao.Properties.Sex.eq(1),
                        BodyMetaBeanDao.Properties.Day.eq(days)).unique().getMaxValue();
    }

    private static View cell(Activity entry, int day) {
        // The day's number text is found inside the calendar, and its parent is taken as the cell
        // that holds the v_flag marker.
        View v = find(view(entry, R.id.rv_calendar), String.valueOf(day));
        return (View) v.getParent();
    }

    private static <T extends Activity> ActivityController<T> launch(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda hand the intent out. getNextStartedActivity
        // consumes the intent, so each started screen is taken only once.
        waitUntil(screen.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        // The activity is built from the very intent that was started, fully set up, and handed
        // back as a controller so the test can drive its lifecycle.
        return Robolectric.buildActivity(screen, started[0]).setup();
    }
}
