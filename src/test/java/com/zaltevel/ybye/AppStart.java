package com.zaltevel.ybye;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * README's start command (not part of the test run): starts the app from SplashActivity against the
 * back-end replacement as a first-time user (-Dstart.as=new, the default) or as a user already
 * logged in (-Dstart.as=member), and prints the activity reached and the texts on its screen.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        boolean member = "member".equals(System.getProperty("start.as", "new"));
        if (member) {
            agreed();
            loggedInWithBaby();
        }
        System.out.println("Back end replacement at " + server.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (!member) {
            PopupWindow popup = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
            View content = popup.getContentView();
            System.out.println("Agreement popup: " + texts(content));
            ((CheckBox) content.findViewById(R.id.cb_agreement)).setChecked(true);
            content.findViewById(R.id.tv_yes).performClick();
        }
        idleFor(4000);
        Class<? extends Activity> expected = member ? MainActivity.class : com.zaltevel.ybye.views.LoginActivity.class;
        Activity reached = next(splash, expected);
        waitUntil("the screen to settle", () -> true);
        System.out.println("Reached: " + reached.getClass().getName());
        System.out.println("Screen texts: " + texts(reached.getWindow().getDecorView()));
    }
}
