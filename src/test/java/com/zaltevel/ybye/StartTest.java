/*
 * Builds the stored state for each kind of start, builds SplashActivity, then either advances the
 * main looper by 4 seconds or taps the countdown view, and checks with next() which activity the
 * splash started. The cases are a first start with the agreement popup, declining that popup, no
 * stored user, a user with a baby, a user without a baby, and a user whose token a newer login has
 * superseded. The popup state comes from the application shadow's latest popup window.
 */
package com.zaltevel.ybye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.bean.AreaBean;
import com.zaltevel.ybye.core.tools.YBSharedP;
import com.zaltevel.ybye.entity.BodyMetaBean;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.views.LoginActivity;
import com.zaltevel.ybye.views.SelectSexActivity;

import com.google.gson.Gson;
import com.zaltevel.ybye.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: agreement popup, seeding, countdown and where each kind of user lands. Text is measured for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    /**
     * The first test reads this once and keeps the same content view across both clicks on yes.
     */
    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void firstStartAsksForConsentThenSeedsAndReachesLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View popup = popup();
        // A touch at the view's centre, not performClick, so the tap reaches what the text shows
        // there. The activity it starts carries the policy title in its "title" extra.
        fingerTap(popup.findViewById(R.id.tv_privacy_policy));
        assertEquals("隐私政策", shadowOf(splash).getNextStartedActivity().getStringExtra("title"));
        // With the box unchecked, yes only toasts: consent stays unstored and no database session
        // is opened.
        popup.findViewById(R.id.tv_yes).performClick();
        assertEquals("请勾选查看并同意《用户服务协议》《隐私政策》", lastToast());
        assertFalse(YBSharedP.getBoolean(app, "bt_sp", "is_agree_agreement"));
        assertNull(YBApplication.getApplication().getDaoSession());

        ((CheckBox) popup.findViewById(R.id.cb_agreement)).setChecked(true);
        // The assertions follow the click without idling the looper, so consent is stored and the
        // seeded session opened before performClick returns.
        popup.findViewById(R.id.tv_yes).performClick();
        assertTrue(YBSharedP.getBoolean(app, "bt_sp", "is_agree_agreement"));
        assertNotNull(YBApplication.getApplication().getDaoSession());
        assertTrue(YBApplication.getApplication().getDaoSession().queryBuilder(AreaBean.class).count() > 0);
        // The product of three, two and 1081 growth-band rows; DatabaseTest counts 1081 for a
        // single type and sex pair.
        assertEquals(3 * 2 * 1081, YBApplication.getApplication().getDaoSession().queryBuilder(BodyMetaBean.class).count());

        // Advancing 4 seconds lets the countdown run out, so the splash starts LoginActivity
        // itself with the from-start extra set.
        idleFor(4000);
        assertTrue(next(splash, LoginActivity.class).getIntent().getBooleanExtra("bundle_is_from_start", false));
    }

    @Test
    public void declingTheAgreementEndsTheApp() {
        // The manager below allows every permission but turns System.exit into a SecurityException
        // that records the status, so the test JVM keeps running. exitStatus starts at -1, so a
        // click that never exits fails the check at the end.
        Robolectric.buildActivity(SplashActivity.class).setup();
        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // The exception thrown by the blocked exit is expected; the previous manager comes
            // back in finally whether or not it is thrown.
            popup().findViewById(R.id.tv_no).performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void laterStartWithoutTokenGoesToLoginAndTapSkipsTheWait() {
        agreed();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With consent already stored, no popup is shown at all.
        assertNull(shadowOf(app).getLatestPopupWindow());
        view(splash, R.id.countdownProgressView).performClick();
        next(splash, LoginActivity.class);
    }

    @Test
    public void storedUserWithBabyReachesMainActivity() throws Exception {
        agreed();
        loggedInWithBaby();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(4000);
        next(splash, MainActivity.class);
        // The splash finishes itself once it has started MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserWithoutBabyReachesSelectSex() throws Exception {
        agreed();
        // The login data goes straight into the stored user with no baby added, unlike
        // loggedInWithBaby, which sends the splash to SelectSexActivity.
        UserBean user = new Gson().fromJson(registerAndLogin(newPhone(), "abc123"), UserBean.class);
        YBSharedPUtil.saveUserBean(app, user);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        view(splash, R.id.countdownProgressView).performClick();
        next(splash, SelectSexActivity.class);
    }

    @Test
    public void staleTokenToastsAndGoesToLogin() throws Exception {
        agreed();
        String phone = newPhone();
        UserBean user = new Gson().fromJson(registerAndLogin(phone, "abc123"), UserBean.class);
        YBSharedPUtil.saveUserBean(app, user);
        registerAndLogin(phone, "abc123"); // a newer login supersedes the stored token
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        view(splash, R.id.countdownProgressView).performClick();
        next(splash, LoginActivity.class);
        // This is the toast expected after the back end rejects the superseded stored token.
        assertEquals("登录失效，请重新登录", lastToast());
    }
}
