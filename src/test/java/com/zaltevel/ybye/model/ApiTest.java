/*
 * Calls the user endpoints through YBApiManager with callbacks that record the answer, then idles
 * the main looper until it arrives. The first test sends codes, registers, logs in by password and
 * by SMS code, and refreshes the user with a superseded token, a current token and no token,
 * expecting codes 0000, 0007 and 0005. The second test makes one real banner call, then feeds
 * HttpCallback.onNext hand-written bodies to reach each branch. The token-invalid branch is seen
 * through the default EventBus, which this test registers on only for that part.
 */
package com.zaltevel.ybye.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.AppTestBase;
import com.zaltevel.ybye.bean.ConfigImageBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.event.TokenInvalidEvent;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.MD5Util;
import com.zaltevel.ybye.utils.YBSharedPUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** The user endpoints through YBApiManager as the screens call them, and HttpCallback's branches. */
public class ApiTest extends AppTestBase {

    /** Collects the answer of one call made through the app's client. */
    private static class Answer extends RxStringCallback {
        /**
         * Set by onNext; either this or error ends the wait in code().
         */
        JsonObject body;
        String error;

        @Override
        public void onNext(Object tag, String response) {
            body = new Gson().fromJson(response, JsonObject.class);
        }

        @Override
        public void onError(Object tag, Throwable e) {
            error = e.getMessage();
        }

        @Override
        public void onCancel(Object tag, Throwable e) {
        }

        /**
         * Blocks for up to ten seconds while idling the main looper until an answer or error
         * arrives, then reads the "code" field of the body.
         */
        String code() {
            waitUntil("an answer", () -> body != null || error != null);
            return body.get("code").getAsString();
        }
    }

    private YBApiManager api() {
        return YBApiManager.getInstance(app);
    }

    /**
     * The sign is the uppercase MD5 of phone, type, time and the salt joined in that order, and
     * the LinkedHashMap keeps the parameters in insertion order. The returned code is the one the
     * replacement recorded for this phone.
     */
    private String sendCode(String phone, int type) {
        String time = String.valueOf(System.currentTimeMillis());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("time", time);
        params.put("type", type);
        params.put("sign", MD5Util.encryption(phone + type + time + "YOUR_SIGN_SALT").toUpperCase());
        Answer answer = new Answer();
        api().sendCode(params, answer);
        assertEquals("0000", answer.code());
        return server.lastSmsCode(phone);
    }

    /**
     * Password mode hashes the uppercase MD5 of the password with time, type and salt. SMS mode
     * hashes the code itself with the same three values, so neither secret is sent as typed.
     * Calling code() here waits for the answer before returning it.
     */
    private Answer login(String phone, String type, String secret) {
        String time = String.valueOf(System.currentTimeMillis());
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("time", time);
        params.put("type", type);
        if ("PASS_WORD".equals(type)) {
            params.put("passWord", MD5Util.encryption(MD5Util.encryption(secret).toUpperCase() + time + type + "YOUR_SIGN_SALT").toUpperCase());
        } else {
            params.put("code", MD5Util.encryption(secret + time + type + "YOUR_SIGN_SALT").toUpperCase());
        }
        Answer answer = new Answer();
        api().login(params, answer);
        answer.code();
        return answer;
    }

    @Test
    public void registerThenLogInWithPasswordOrSmsCodeAndRefresh() {
        String phone = newPhone();
        JsonObject reg = new JsonObject();
        reg.addProperty("phone", phone);
        // Type 1 asks for a registration code; type 3 at the SMS login asks for a login code.
        reg.addProperty("code", sendCode(phone, 1));
        reg.addProperty("passWord", MD5Util.encryption("pass88").toUpperCase());
        Answer registered = new Answer();
        api().register(reg.toString(), registered);
        assertEquals("0000", registered.code());

        // A wrong password must give some code other than 0000.
        assertNotEquals("0000", login(phone, "PASS_WORD", "wrong1").code());
        Answer byPassword = login(phone, "PASS_WORD", "pass88");
        assertEquals("0000", byPassword.code());
        UserBean user = new Gson().fromJson(byPassword.body.get("data"), UserBean.class);
        assertEquals(phone, user.getPhone());

        Answer bySms = login(phone, "SEND_MSG", sendCode(phone, 3));
        assertEquals("0000", bySms.code());
        // A code of seven characters cannot match the six-character code just sent.
        assertNotEquals("0000", login(phone, "SEND_MSG", "000000x").code());

        // The token of the first login is superseded by the SMS login.
        YBSharedPUtil.saveUserBean(app, user);
        // The refresh uses the stored user; the first login's token now gets 0007 because the SMS
        // login superseded it.
        Answer stale = new Answer();
        api().refreshUser(new LinkedHashMap<>(), stale);
        assertEquals("0007", stale.code());

        // Storing the SMS login's user gives the same call a current token.
        YBSharedPUtil.saveUserBean(app, new Gson().fromJson(bySms.body.get("data"), UserBean.class));
        Answer fresh = new Answer();
        api().refreshUser(new LinkedHashMap<>(), fresh);
        assertEquals("0000", fresh.code());
        assertEquals(phone, fresh.body.getAsJsonObject("data").get("phone").getAsString());

        // After logging out no token is sent any more.
        YBSharedPUtil.clearUserBean(app);
        Answer loggedOut = new Answer();
        api().refreshUser(new LinkedHashMap<>(), loggedOut);
        // With no stored user the back end answers 0005.
        assertEquals("0005", loggedOut.code());
    }

    /** Records what HttpCallback reports. */
    private static class Result extends HttpCallback<List<ConfigImageBean>> {
        /**
         * Set only by onSuccess, which may pass null data; succeeded tells a null success apart
         * from no answer.
         */
        List<ConfigImageBean> data;
        String failCode;
        boolean succeeded;

        @Override
        protected void onSuccess(List<ConfigImageBean> data) {
            succeeded = true;
            this.data = data;
        }

        @Override
        protected void onFail(String code, String msg) {
            failCode = code;
        }
    }

    /**
     * Filled only while this test is registered on the default bus. AppTestBase clears the default
     * bus before each test, so earlier screens are not on it.
     */
    private final List<TokenInvalidEvent> tokenEvents = new ArrayList<>();

    @Subscribe
    public void onTokenInvalid(TokenInvalidEvent event) {
        tokenEvents.add(event);
    }

    @Test
    public void httpCallbackBranches() throws Exception {
        // A stored, logged-in user must exist before the banner request is made.
        loggedInWithBaby();
        Result typed = new Result();
        api().getConfigImage("INDEX_TOP_BANNER", typed);
        waitUntil("the banner", () -> typed.succeeded || typed.failCode != null);
        assertTrue(typed.succeeded);
        assertTrue(typed.data.size() > 0);

        Result nullData = new Result();
        // Calling onNext directly runs HttpCallback's parsing without the network; a 0000 body
        // with null data still counts as success.
        nullData.onNext(null, "{\"code\":\"0000\",\"msg\":\"ok\",\"data\":null}");
        assertTrue(nullData.succeeded);
        assertNull(nullData.data);

        EventBus.getDefault().register(this);
        try {
            Result invalid = new Result();
            // Code 0007 both reports a failure and posts exactly one TokenInvalidEvent.
            invalid.onNext(null, "{\"code\":\"0007\",\"msg\":\"账号已在其他设备登录\"}");
            assertEquals("0007", invalid.failCode);
            assertEquals(1, tokenEvents.size());

            Result other = new Result();
            // Any other failure code is reported without posting an event, so the count stays at
            // one.
            other.onNext(null, "{\"code\":\"0001\",\"msg\":\"x\"}");
            assertEquals("0001", other.failCode);
            assertEquals(1, tokenEvents.size());
        } finally {
            // Unregistering in finally keeps the test off the bus even when an assertion fails.
            EventBus.getDefault().unregister(this);
        }

        Result malformed = new Result();
        // A body that is not JSON is reported as failure code 9999.
        malformed.onNext(null, "<html>");
        assertEquals("9999", malformed.failCode);
    }
}
