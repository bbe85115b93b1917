/*
 * Stores consent and a logged-in user with a baby, starts the splash, taps its countdown view and
 * launches the MainActivity that the splash started. One test drains the recorded service starts,
 * then clicks each tab and checks the page, text colours, selection and status bar. It then
 * selects a page in code and drags the pager. The other test sends back twice: the first press
 * only toasts, the second kills the process and finishes the activity.
 */
package com.zaltevel.ybye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zaltevel.ybye.service.TodayRemindService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

/** MainActivity's four tabs, its service and the double back press, reached from the splash. */
public class MainTabsTest extends AppTestBase {

    /**
     * Consent and the stored user must exist before the splash is built, since the splash picks
     * its next screen from them. Tapping the countdown view avoids advancing the clock by 4
     * seconds.
     */
    private MainActivity startMain() throws Exception {
        agreed();
        loggedInWithBaby();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        view(splash, R.id.countdownProgressView).performClick();
        return next(splash, MainActivity.class);
    }

    @Test
    public void tabsSwitchPagesByTagRecolourAndSetTheStatusBar() throws Exception {
        MainActivity main = startMain();
        List<String> services = new ArrayList<>();
        // Drains every service start the application shadow recorded; getNextStartedService
        // returns null once none are left.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(i.getComponent().getClassName());
        }
        assertTrue(services.contains(TodayRemindService.class.getName()));

        ViewPager vp = view(main, R.id.main_vp);
        // The tabs and texts arrays run in parallel by page: clicking tab i must show page i and
        // colour text i.
        int[] tabs = {R.id.home_ll, R.id.yuer_ll, R.id.message_ll, R.id.mine_ll};
        int[] texts = {R.id.home_tv, R.id.recommend_tv, R.id.member_tv, R.id.mine_tv};
        int red = main.getResources().getColor(R.color.common_red_color_FF7877);
        // Expected status bar colour for each page: transparent for page 0, white for page 1, and
        // the red resource for pages 2 and 3.
        int[] bars = {Color.TRANSPARENT, Color.WHITE, red, red};
        // The order 3, 1, 2, 0 makes each click leave a different page, so every tab is checked
        // after a real change.
        for (int i : new int[]{3, 1, 2, 0}) {
            view(main, tabs[i]).performClick();
            assertTabShown(main, vp, texts, tabs, i, bars[i]);
        }
        // A page selected in code recolours its tab (the page listener is registered).
        vp.setCurrentItem(2);
        assertTabShown(main, vp, texts, tabs, 2, red);

        // A swipe towards the previous page does not change the page.
        view(main, R.id.mine_ll).performClick();
        // The drag starts at x=10 and moves right in steps of 40 (30, 70 … 310), eight moves each
        // stamped x ms after the DOWN, then ends at t+320. idleFor(500) lets any settling scroll
        // finish before the page is read.
        long t = SystemClock.uptimeMillis();
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        for (int x = 30; x <= 310; x += 40) {
            vp.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        vp.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, 310, 200, 0));
        idleFor(500);
        assertEquals(3, vp.getCurrentItem());
    }

    /**
     * Checks that page is the only active page: only its tab is selected and only its text uses
     * the active colour. It also checks the window's status bar colour against bar.
     */
    private static void assertTabShown(MainActivity main, ViewPager vp, int[] texts, int[] tabs, int page, int bar) {
        assertEquals(page, vp.getCurrentItem());
        for (int j = 0; j < texts.length; j++) {
            int colour = main.getResources().getColor(j == page ? R.color.tab_act_text_color : R.color.tab_nor_text_color);
            assertEquals(colour, ((TextView) view(main, texts[j])).getCurrentTextColor());
            assertEquals(j == page, view(main, tabs[j]).isSelected());
        }
        assertEquals(bar, main.getWindow().getStatusBarColor());
    }

    @Test
    public void backOnceToastsAndTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = startMain();
        // The same ACTION_DOWN event is sent twice with nothing in between, so the second press
        // lands well inside the two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.public_double_exit), lastToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(back);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(main.isFinishing());
    }
}
