package com.zaltevel.ybye;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.core.tools.YBSharedP;
import com.zaltevel.ybye.utils.MD5Util;
import com.zaltevel.ybye.utils.YBSharedPUtil;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

/**
 * Runs the app under Robolectric against the back-end replacement, started once in-process. Each
 * test gets a fresh app whose server setting points at that replacement.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static AppServer server;
    private static int phoneSeq = (int) (System.nanoTime() % 10000);
    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = AppServer.start(0);
        }
        app = RuntimeEnvironment.getApplication();
        // Screens of earlier tests are never destroyed: give each test a bus they are not on.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife's click listeners stay off if an earlier test's looper dropped their re-enable.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        YBSharedPUtil.saveServer(app, server.hostPort());
        // What SplashActivity and LoginActivity do with the stored setting, for tests that open a
        // screen directly.
        YBServerConfig.BASE_URL = "http://" + server.hostPort() + "/";
    }

    /** A phone number no other test has used. */
    protected static synchronized String newPhone() {
        return "139" + String.format("%08d", (phoneSeq++ * 7919) % 100000000);
    }

    /** Stores the agreement consent, as a user who started the app before. */
    protected void agreed() {
        YBSharedP.putBoolean(app, "bt_sp", "is_agree_agreement", true);
    }

    /** Registers a user at the back end (SMS code and all) and returns its login answer's data. */
    protected JsonObject registerAndLogin(String phone, String password) throws Exception {
        String time = String.valueOf(System.currentTimeMillis());
        get("sendMsg?phone=" + phone + "&time=" + time + "&type=1&sign="
                + MD5Util.encryption(phone + 1 + time + "YOUR_SIGN_SALT").toUpperCase());
        JsonObject reg = new JsonObject();
        reg.addProperty("phone", phone);
        reg.addProperty("code", server.lastSmsCode(phone));
        reg.addProperty("passWord", MD5Util.encryption(password).toUpperCase());
        post("appUser/register", reg.toString());
        String type = "PASS_WORD";
        return get("appUser/login?phone=" + phone + "&time=" + time + "&type=" + type + "&passWord="
                + MD5Util.encryption(MD5Util.encryption(password).toUpperCase() + time + type + "YOUR_SIGN_SALT").toUpperCase())
                .getAsJsonObject("data");
    }

    /** A registered user with one baby, stored on the device as logged in. */
    protected UserBean loggedInWithBaby() throws Exception {
        JsonObject user = registerAndLogin(newPhone(), "abc123");
        String token = user.get("token").getAsString();
        JsonObject baby = new JsonObject();
        baby.addProperty("nickName", "小宝");
        baby.addProperty("sex", 1);
        baby.addProperty("birthday", java.time.LocalDate.now().minusMonths(7).toString());
        baby.addProperty("zodiac", "属龙");
        baby.addProperty("constellation", "天秤座");
        baby.addProperty("familyRelation", "妈妈");
        post("baby/insert", baby.toString(), token);
        UserBean bean = new Gson().fromJson(get("appUser/refreshUser", token).get("data"), UserBean.class);
        YBSharedPUtil.saveUserBean(app, bean);
        return bean;
    }

    protected JsonObject get(String path) throws Exception {
        return get(path, null);
    }

    protected JsonObject get(String path, String token) throws Exception {
        return call(new Request.Builder().url(server.baseUrl() + "baby-grow-app-mserver/rest/" + path), token);
    }

    protected JsonObject post(String path, String json) throws Exception {
        return post(path, json, null);
    }

    protected JsonObject post(String path, String json, String token) throws Exception {
        return call(new Request.Builder().url(server.baseUrl() + "baby-grow-app-mserver/rest/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)), token);
    }

    private JsonObject call(Request.Builder builder, String token) throws Exception {
        if (token != null) {
            builder.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    protected static String encode(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Lets the main looper run until the condition holds (requests go to the real replacement). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Advances the main looper's clock, e.g. for the splash countdown. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Launches the activity that {@code from} started last, waiting for it if a request leads to it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(), () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            return started[0] != null;
        });
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " but " + started[0].getComponent().getClassName() + " started");
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** A tap, then what it posted runs (ButterKnife's click listeners ignore a second tap until then). */
    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the middle of the view, through its window: whatever is on top there gets it. */
    protected static void fingerTap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view in the tree showing exactly this text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView with exactly this text, or null. */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every view of this type in the tree, in layout order. */
    protected static <T extends View> List<T> findAll(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(findAll(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return out;
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends View> T view(Activity activity, int id) {
        T v = activity.findViewById(id);
        assertNotNull(v);
        return v;
    }

    /** Every text shown in a view tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
