/*
 * Drives the account screens from the splash against the stub server held in the server field.
 * Helpers set accounts up directly over HTTP, reach LoginActivity through the splash, fill its
 * form and tap. The tests then check the toast, the screen started next and the user stored by
 * YBSharedPUtil. Those outcomes are compared with the server's own record through
 * server.accountsByPhone and server.lastSmsCode. The session tests gather every screen started
 * within 1.5 s through startedSoon, and logins keeps only the LoginActivity starts so they can be
 * counted.
 */
package com.zaltevel.ybye.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltevel.ybye.AppTestBase;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.SplashActivity;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.utils.MD5Util;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.views.common.UserAgreementActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

/** Logging in (password, SMS code), registering, resetting the password, the server address, the agreement pages and session expiry. */
public class AccountTest extends AppTestBase {

    /** A fresh EventBus: screens of earlier tests are never destroyed and would still hear its events. */
    /** From the splash as a user with no stored login: agree if asked, skip the countdown, reach login. */
    private LoginActivity loginFromStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement popup appears only while the user has not agreed. The box must be ticked
        // before tv_yes is tapped.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            ((CheckBox) popup.getContentView().findViewById(R.id.cb_agreement)).setChecked(true);
            click(popup.getContentView().findViewById(R.id.tv_yes));
        }
        // Tapping the countdown view skips the splash's wait.
        click(view(splash, R.id.countdownProgressView));
        return next(splash, LoginActivity.class);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /**
     * The tab is chosen first because it decides which field takes the secret: password_et on the
     * 密码登录 tab, otherwise validate_code_et. The agreement is always ticked here, so tests that
     * need it unticked clear it afterwards.
     */
    private static void fill(LoginActivity login, String tab, String phone, String secret) {
        click(withText(view(login, R.id.magic_indicator), tab));
        type(login, R.id.phone_et, phone);
        type(login, tab.equals("密码登录") ? R.id.password_et : R.id.validate_code_et, secret);
        ((CheckBox) view(login, R.id.cb_user_agreement)).setChecked(true);
    }

    private static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(lastToast()));
    }

    /**
     * Logs the phone in directly, bypassing the app. The password is MD5 hashed and uppercased,
     * then joined with the current millis, the literal PASS_WORD and the salt literal. That whole
     * string is MD5 hashed and uppercased again, and the same millis value is sent as the time
     * parameter.
     */
    private JsonObject serverLogin(String phone, String password) throws Exception {
        String time = String.valueOf(System.currentTimeMillis());
        return get("appUser/login?phone=" + phone + "&time=" + time + "&type=PASS_WORD&passWord="
                + MD5Util.encryption(MD5Util.encryption(password).toUpperCase() + time + "PASS_WORDYOUR_SIGN_SALT").toUpperCase());
    }

    @Test
    public void passwordLoginStoresTheUserAndGoesOnByBabies() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone, "abc123");
        LoginActivity login = loginFromStart();
        fill(login, "密码登录", phone, "wrong1");
        click(view(login, R.id.login_btn));
        waitForToast("手机号或密码错误");
        // A refused login stores no token.
        assertNull(YBSharedPUtil.getUserBean(app).getToken());

        type(login, R.id.password_et, "abc123");
        click(view(login, R.id.login_btn));
        // A user with no baby is led to the sex choice.
        next(login, SelectSexActivity.class);
        UserBean stored = YBSharedPUtil.getUserBean(app);
        assertEquals(phone, stored.getPhone());
        // The stored token is the one the server holds for the account.
        assertEquals(server.accountsByPhone.get(phone).token, stored.getToken());

        // With a baby the same login leads to the main screen.
        JsonObject baby = new JsonObject();
        baby.addProperty("nickName", "豆豆");
        baby.addProperty("birthday", "2024-05-01");
        post("baby/insert", baby.toString(), stored.getToken());
        // Clearing the stored user makes the next splash lead to login again.
        YBSharedPUtil.clearUserBean(app);
        login = loginFromStart();
        fill(login, "密码登录", phone, "abc123");
        click(view(login, R.id.login_btn));
        next(login, MainActivity.class);
        assertEquals("豆豆", YBSharedPUtil.getUserBean(app).getBabys().get(0).getNickName());
    }

    @Test
    public void smsCodeLoginCountsDownAndLogsIn() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone, "abc123");
        LoginActivity login = loginFromStart();
        // The code tab comes first in the indicator.
        assertEquals(texts(view(login, R.id.magic_indicator)).toString(), "[验证码登录, 密码登录]");
        fill(login, "验证码登录", phone, "");
        TextView button = view(login, R.id.validate_code_btn);
        click(button);
        waitForToast("验证码发送成功");
        // Right after a successful send the button reads 60 s, and it counts down one second per
        // 1000 ms of looper time.
        assertEquals("60s后重试", button.getText().toString());
        idleFor(1000);
        assertEquals("59s后重试", button.getText().toString());
        assertFalse(button.isEnabled());
        // Another 60 s brings back the original label and re-enables the button.
        idleFor(60000);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());

        // Types the code the server recorded for this phone.
        type(login, R.id.validate_code_et, server.lastSmsCode(phone));
        click(view(login, R.id.login_btn));
        next(login, SelectSexActivity.class);
        assertEquals(server.accountsByPhone.get(phone).token, YBSharedPUtil.getUserBean(app).getToken());
    }

    @Test
    public void formChecksToastBeforeAnyRequest() throws Exception {
        LoginActivity login = loginFromStart();
        String[][] cases = {
                // tab, phone, password or code, expected toast
                {"密码登录", "", "abc123", "请输入手机号"},
                {"密码登录", "1234567", "abc123", "手机号格式不正确"},
                {"密码登录", "13900000000", "", "请输入密码"},
                {"验证码登录", "13900000000", "", "请输入验证码"},
        };
        // Each case refills the whole form. The phone is the assertion message, so a failing case
        // can be identified.
        for (String[] c : cases) {
            fill(login, c[0], c[1], c[2]);
            click(view(login, R.id.login_btn));
            assertEquals(c[1], c[3], lastToast());
        }
        type(login, R.id.phone_et, "");
        // The code button checks the phone by itself, with no need for the login button.
        click(view(login, R.id.validate_code_btn));
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.phone_et, "2390000000");
        click(view(login, R.id.validate_code_btn));
        assertEquals("手机号格式不正确", lastToast());

        String phone = newPhone();
        String token = registerAndLogin(phone, "abc123").get("token").getAsString();
        fill(login, "密码登录", phone, "abc123");
        ((CheckBox) view(login, R.id.cb_user_agreement)).setChecked(false);
        click(view(login, R.id.login_btn));
        assertEquals("请勾选：登录表示同意使用示例APP《用户服务协议》及《隐私政策》", lastToast());
        // No screen is started within 1.5 s, and the account's token is still the one
        // registerAndLogin got.
        assertTrue(startedSoon(login).isEmpty());
        assertEquals(token, server.accountsByPhone.get(phone).token);

        click(view(login, R.id.forget_password_tv));
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        String[][] resetCases = {
                // phone, code, new password, expected toast
                {"", "123456", "abc123", "请输入手机号"},
                {"1234567", "123456", "abc123", "手机号格式不正确"},
                {"13900000000", "", "abc123", "请输入验证码"},
                {"13900000000", "123456", "", "请输入密码"},
        };
        // All three fields are retyped each time, so a value from one case never carries into the
        // next.
        for (String[] c : resetCases) {
            type(forget, R.id.phone_et, c[0]);
            type(forget, R.id.validate_code_et, c[1]);
            type(forget, R.id.password_et, c[2]);
            click(view(forget, R.id.submit_btn));
            assertEquals(c[3], lastToast());
        }
        // Validation failures keep the reset screen open.
        assertFalse(forget.isFinishing());
    }

    @Test
    public void registeringFromLoginLogsTheNewUserIn() {
        LoginActivity login = loginFromStart();
        ((CheckBox) view(login, R.id.cb_user_agreement)).setChecked(true);
        click(view(login, R.id.register_tv));
        RegisterActivity register = next(login, RegisterActivity.class);
        String phone = newPhone();
        type(register, R.id.phone_et, phone);
        click(view(register, R.id.validate_code_btn));
        waitForToast("验证码发送成功");
        type(register, R.id.validate_code_et, server.lastSmsCode(phone));
        type(register, R.id.password_et, "pass99");
        click(view(register, R.id.submit_btn));
        // Registering finishes its screen.
        waitUntil("register to close", register::isFinishing);
        assertNotNull(server.accountsByPhone.get(phone));

        // The waiting login screen then moves on as the new user.
        next(login, SelectSexActivity.class);
        assertEquals(phone, YBSharedPUtil.getUserBean(app).getPhone());
        // The stored user keeps no password.
        assertNull(YBSharedPUtil.getUserBean(app).getPassword());
        assertEquals(server.accountsByPhone.get(phone).token, YBSharedPUtil.getUserBean(app).getToken());
    }

    @Test
    public void resetPasswordLetsOnlyTheNewOneLogIn() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone, "old111");
        LoginActivity login = loginFromStart();
        ((CheckBox) view(login, R.id.cb_user_agreement)).setChecked(true);
        click(view(login, R.id.forget_password_tv));
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.phone_et, phone);
        click(view(forget, R.id.validate_code_btn));
        waitForToast("验证码发送成功");
        type(forget, R.id.validate_code_et, server.lastSmsCode(phone));
        type(forget, R.id.password_et, "new222");
        click(view(forget, R.id.submit_btn));
        waitUntil("reset to close", forget::isFinishing);
        // The login screen logs in with the new password at once.
        next(login, SelectSexActivity.class);
        assertEquals(server.accountsByPhone.get(phone).token, YBSharedPUtil.getUserBean(app).getToken());

        // A separate login screen, started as if from the splash, is used to try the old password.
        Intent again = new Intent(app, LoginActivity.class).putExtra("bundle_is_from_start", true);
        login = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        fill(login, "密码登录", phone, "old111");
        click(view(login, R.id.login_btn));
        waitForToast("手机号或密码错误");
    }

    @Test
    public void serverAddressIsSavedUsedAndAppliedAtTheNextStart() throws Exception {
        // Port 0 lets the second stub server take any free port.
        AppServer other = AppServer.start(0);
        AppServer main = server;
        String phone = newPhone();
        try {
            // The helpers talk to whatever server the field holds, so the account is created only
            // at the other server. The finally block restores the main server even if registration
            // fails.
            server = other;
            registerAndLogin(phone, "abc123");
        } finally {
            server = main;
        }
        try {
            LoginActivity login = loginFromStart();
            click(view(login, R.id.tv_update_server));
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText field = findAll(dialog.getWindow().getDecorView(), EditText.class).get(0);
            // The dialog starts filled with the current host and port.
            assertEquals(server.hostPort(), field.getText().toString());
            field.setText("");
            click(withText(dialog.getWindow().getDecorView(), "确定"));
            assertEquals("请先输入地址", lastToast());
            // An empty address is refused, and the saved one is unchanged.
            assertEquals(server.hostPort(), YBSharedPUtil.getServer(app));

            click(view(login, R.id.tv_update_server));
            dialog = ShadowDialog.getLatestDialog();
            findAll(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(other.hostPort());
            click(withText(dialog.getWindow().getDecorView(), "确定"));
            assertEquals(other.hostPort(), YBSharedPUtil.getServer(app));
            // The user exists only at the other server.
            fill(login, "密码登录", phone, "abc123");
            // The login can only succeed if the app now sends its requests to the other server.
            click(view(login, R.id.login_btn));
            next(login, SelectSexActivity.class);

            // A new process starts with another address; the splash applies the saved one.
            YBServerConfig.BASE_URL = "http://127.0.0.1:9/";
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals("http://" + other.hostPort() + "/", YBServerConfig.BASE_URL);
            click(view(splash, R.id.countdownProgressView));
            // The stored login has no baby, so the splash leads to the sex choice.
            next(splash, SelectSexActivity.class);
        } finally {
            other.stop();
        }
    }

    @Test
    public void agreementPagesShowTheirTitleAndLoadTheirUrl() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash popup and the login screen link to pages at different addresses.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.tv_user_agreement));
        assertPage(splash, "用户服务协议", "http://www.company.example/site/Index/agreement.html");
        click(popup.findViewById(R.id.tv_privacy_policy));
        assertPage(splash, "隐私政策", "http://www.company.example/site/Index/privacy.html");

        LoginActivity login = loginFromStart();
        click(view(login, R.id.tv_user_agreement));
        assertPage(login, "用户服务协议", "http://www.vendor.example/app/Index/agreement.html");
        click(view(login, R.id.tv_privacy_policy));
        assertPage(login, "隐私政策", "http://www.vendor.example/app/Index/privacy.html");
    }

    /**
     * Checks that a UserAgreementActivity was started, its title bar shows the title, and the
     * WebView inside the x5WebView container last loaded the url.
     */
    private static void assertPage(Activity from, String title, String url) {
        UserAgreementActivity page = next(from, UserAgreementActivity.class);
        assertTrue(texts(view(page, R.id.app_title_bar)).contains(title));
        android.webkit.WebView web = findAll(view(page, R.id.x5WebView), android.webkit.WebView.class).get(0);
        assertNotNull(web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    /** Every screen the app starts while its requests settle (1.5 s). */
    private static List<Intent> startedSoon(Activity from) {
        List<Intent> started = new ArrayList<>();
        // Waits on the wall clock, not the looper clock.
        long end = System.currentTimeMillis() + 1500;
        waitUntil("requests to settle", () -> {
            // getNextStartedActivity hands out one recorded start per call, so each pass drains
            // all of them in the order they were started.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            return System.currentTimeMillis() > end;
        });
        return started;
    }

    /**
     * Keeps only the intents that start LoginActivity.
     */
    private static List<Intent> logins(List<Intent> started) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : started) {
            if (i.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                out.add(i);
            }
        }
        return out;
    }

    @Test
    public void aTokenUsedElsewhereLeadsToLoginOnce() throws Exception {
        agreed();
        UserBean user = loggedInWithBaby();
        // The same user logs in on another device: the stored token is now answered with 0007.
        serverLogin(user.getPhone(), "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The assertions require exactly one login screen, even if more than one request is
        // refused.
        List<Intent> toLogin = logins(startedSoon(main));
        assertEquals(1, toLogin.size());
        // The login screen is started as if from the splash.
        assertTrue(toLogin.get(0).getBooleanExtra("bundle_is_from_start", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aTokenTheServerForgotLeadsToLoginOnce() throws Exception {
        agreed();
        UserBean user = loggedInWithBaby();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the starts from main's own first load, so the count below covers only the
        // collections screen.
        startedSoon(main);
        // The server no longer knows the session (0005) when the user opens the collections.
        JsonObject stale = new Gson().toJsonTree(user).getAsJsonObject();
        stale.addProperty("token", "00000000000000000000000000000000");
        YBSharedPUtil.saveUserBean(app, new Gson().fromJson(stale, UserBean.class));
        click(view(main, R.id.collection_rl));
        Activity collections = next(main, com.zaltevel.ybye.views.mine.CollectionActivity.class);
        List<Intent> toLogin = logins(startedSoon(collections));
        assertEquals(1, toLogin.size());
        assertTrue(toLogin.get(0).getBooleanExtra("bundle_is_from_start", false));
        assertEquals("请重新登录", lastToast());
        // The stored token is cleared as well as the screen being left.
        assertNull(YBSharedPUtil.getUserBean(app).getToken());
        assertTrue(main.isFinishing() && collections.isFinishing());
    }
}
