package com.zaltevel.ybye.views.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zaltevel.ybye.AppTestBase;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.SplashActivity;
import com.zaltevel.ybye.bean.UserBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;

/** Helpers for the record screens' tests: the start as a user with a baby, taps, typing and pickers. */
abstract class RecordScreens extends AppTestBase {

    protected UserBean user;

    /** From SplashActivity to MainActivity as a logged-in user with a default baby. */
    protected MainActivity startMain() throws Exception {
        agreed();
        user = loggedInWithBaby();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(4000);
        return next(splash, MainActivity.class);
    }

    protected static <T extends Activity> T fromHome(MainActivity main, int id, Class<T> screen) {
        click(main, id);
        return next(main, screen);
    }

    protected static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Taps the shown text, or the nearest view around it that takes taps. */
    protected static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Clicks as a user would: ButterKnife's listeners take one click per main-looper turn. */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(view(a, id));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Sets the open picker's wheels (year, month, day, ...) and confirms. */
    protected static void pick(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = findAll(root, NumberPicker.class);
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        tap(root, "确定");
    }

    protected static void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    protected static void choose(int item) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }
}
