/*
 * Robolectric tests that drive the account screens through their views against a test server
 * reached by the app's API. They check the session values the app stores and, through direct API
 * calls, what the server holds. setUp reaches the server and marks the user logged out; each test
 * then builds activities, fills fields, taps buttons and polls with await until toasts, finishing
 * screens or stored keys match. Fresh random phone numbers keep each test's accounts apart, and
 * tearDown idles the main looper so work queued by one test does not run into the next.
 */
package com.jalmetor.usabuy;

import static com.jalmetor.usabuy.AppTestSupport.DEMO_PASSWORD;
import static com.jalmetor.usabuy.AppTestSupport.DEMO_PHONE;
import static com.jalmetor.usabuy.AppTestSupport.await;
import static com.jalmetor.usabuy.AppTestSupport.click;
import static com.jalmetor.usabuy.AppTestSupport.lastToast;
import static com.jalmetor.usabuy.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.jalmetor.usabuy.activity.LogInActivity;
import com.jalmetor.usabuy.activity.RegisterActivity;
import com.jalmetor.usabuy.activity.TransferInfoActivity;
import com.jalmetor.usabuy.activity.UpdataPassWordActivity;
import com.jalmetor.usabuy.activity.home.FrActivity;
import com.jalmetor.usabuy.api.API;
import com.jalmetor.usabuy.util.MD5Util;
import com.jalmetor.usabuy.util.MyDialog;
import com.jalmetor.usabuy.util.SharedPreferenceTool;
import com.jalmetor.usabuy.util.Utils;

import cn.sharesdk.wechat.friends.Wechat;

import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, third-party sign-in, forgotten password, and an ended session. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Application app;

    @Before
    public void setUp() {
        server();
        app = RuntimeEnvironment.getApplication();
        // Logged out (the app's flag falls back to a value kept in a static field).
        app.getSharedPreferences(Utils.SP_FILE, Context.MODE_PRIVATE).edit().putBoolean("is_login", false).commit();
    }

    @After
    public void idle() {
        // Running what is left on the main looper keeps a late callback of one test from acting
        // during the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String freshPhone() {
        // 139 followed by eight zero-padded digits gives 11 digits: 1234567 becomes 13901234567,
        // so each run most likely uses a phone the server has not seen.
        return String.format("139%08d", ThreadLocalRandom.current().nextInt(100000000));
    }

    /**
     * setText fires the field's text watchers as typing would, without a keyboard.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void awaitLoggedIn(Activity login) {
        // Login counts as done once the app's flag is set and the login screen is finishing; both
        // session keys must then be stored.
        await("logged in", () -> Utils.getIsLogin(app) && login.isFinishing());
        assertFalse(SharedPreferenceTool.getString(app, "my_key").isEmpty());
        assertFalse(SharedPreferenceTool.getString(app, "my_unique").isEmpty());
    }

    @Test
    public void registerMakesAccountAndChatAccountAndLogsIn() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(login.findViewById(R.id.tv_to_register));
        RegisterActivity reg = (RegisterActivity) AppTestSupport.next(login);
        String phone = freshPhone();
        type(reg, R.id.et_phone, phone);
        TextView getCode = (TextView) reg.findViewById(R.id.tv_get_auth_code);
        click(getCode);
        // The code must have been sent and the button must show its countdown, whose text ends in
        // " s".
        await("the code", () -> server().lastCode(phone) != null && getCode.getText().toString().endsWith(" s"));
        assertFalse(getCode.isEnabled());
        type(reg, R.id.et_auth_code, server().lastCode(phone));
        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_password_right, "abc123");
        click(reg.findViewById(R.id.btn_register));

        awaitLoggedIn(login);
        assertTrue(reg.isFinishing());
        // Result "1" (not "2"): the server has the account and its chat account.
        assertEquals("1", API.SERVICE.login(phone, MD5Util.encrypt("abc123")).execute().body().getResult());
        // The chat login above used the password the app bound, which is not the phone number.
        assertNotEquals(phone, API.SERVICE.login(phone, MD5Util.encrypt("abc123")).execute().body().getData()
                .getEasemob_info().getEasemob_password());
        // Making the same chat account again must throw, since registering already made it.
        assertThrows(HyphenateException.class, () -> EMClient.getInstance().createAccount(phone, phone));
    }

    @Test
    public void loginFromMineTab() {
        FrActivity fr = Robolectric.buildActivity(FrActivity.class).setup().get();
        // When logged out, tapping this tab opens the login screen, which next() picks up.
        click(fr.findViewById(R.id.tab4));
        Activity login = AppTestSupport.next(fr);
        assertTrue(login instanceof LogInActivity);
        type(login, R.id.et_phone, DEMO_PHONE);
        type(login, R.id.et_password, DEMO_PASSWORD);
        click(login.findViewById(R.id.btn_login));
        awaitLoggedIn(login);
        assertEquals(DEMO_PHONE, SharedPreferenceTool.getString(app, "phone"));
        // The chat login toast can come after the session is stored, so it is awaited on its own.
        await("the chat login", () -> "登录成功".equals(lastToast()));
    }

    @Test
    public void loginMakesTheMissingChatAccount() throws Exception {
        String phone = freshPhone();
        // The account is registered through the API alone, so the app has not made its chat
        // account; logging in below must make it.
        API.SERVICE.getAuthCode(phone, "1").execute();
        assertEquals("1", API.SERVICE.register(phone, server().lastCode(phone), MD5Util.encrypt("abc123")).execute().body().getResult());
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "abc123");
        click(login.findViewById(R.id.btn_login));
        awaitLoggedIn(login);
        await("the chat login", () -> "登录成功".equals(lastToast()));
        assertEquals(phone, SharedPreferenceTool.getString(app, "easemob_name"));
        assertNotEquals(phone, SharedPreferenceTool.getString(app, "easemob_password"));
    }

    @Test
    public void loginEndsItsLoadingOnServerErrorAndFailedChatBinding() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        type(login, R.id.et_phone, DEMO_PHONE);
        type(login, R.id.et_password, DEMO_PASSWORD);
        // apiAnswers switches the test server's replies: 500 gives an error status, 0 a dropped
        // connection and -1 normal replies; the finally blocks reset it so later steps are
        // unaffected.
        AppTestSupport.apiAnswers(500);
        try {
            click(login.findViewById(R.id.btn_login));
            await("the loading to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        // A new account's login asks for its chat account; the network drops before it is bound.
        String phone = freshPhone();
        API.SERVICE.getAuthCode(phone, "1").execute();
        API.SERVICE.register(phone, server().lastCode(phone), MD5Util.encrypt("abc123")).execute();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "abc123");
        // The tap goes in with normal replies and the drop is switched on right after it, so the
        // login request can succeed while the follow-up that binds the chat account fails.
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.apiAnswers(0);
        try {
            await("the loading to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        // The failed binding must leave the app logged out with the login screen still open.
        assertFalse(Utils.getIsLogin(app));
        assertFalse(login.isFinishing());
        // Logging in again binds the password the chat account was made with: chat logs in.
        click(login.findViewById(R.id.btn_login));
        awaitLoggedIn(login);
        await("the chat login", () -> "登录成功".equals(lastToast()));
    }

    @Test
    public void loginRefusesBadInput() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // Each row holds the phone, the password and the expected toast: an empty phone, 7 and 12
        // digits, an empty password, 5 characters, then a well-formed but wrong password that only
        // the server can refuse.
        String[][] cases = {
                {"", DEMO_PASSWORD, "手机号不能为空"},
                {"1380000", DEMO_PASSWORD, "手机号位数不正确"},
                {"138000000001", DEMO_PASSWORD, "手机号位数不正确"},
                {DEMO_PHONE, "", "密码不能为空"},
                {DEMO_PHONE, "12345", "请输入6～20位密码"},
                {DEMO_PHONE, "654321", "手机号或密码错误"},
        };
        for (String[] c : cases) {
            // Clearing toasts first keeps the previous case's message from satisfying this wait.
            ShadowToast.reset();
            type(login, R.id.et_phone, c[0]);
            type(login, R.id.et_password, c[1]);
            click(login.findViewById(R.id.btn_login));
            await(c[2], () -> c[2].equals(lastToast()));
            assertFalse(Utils.getIsLogin(app));
            assertFalse(login.isFinishing());
        }
        // No refused attempt may have stored a session key.
        assertEquals("", SharedPreferenceTool.getString(app, "my_key"));
    }

    @Test
    public void registerAndResetRefuseBadInput() throws Exception {
        String phone = freshPhone();
        API.SERVICE.getAuthCode(phone, "1").execute();
        String code = server().lastCode(phone);
        // The field order matches the first four columns of every case row below.
        int[] fields = {R.id.et_phone, R.id.et_auth_code, R.id.et_password, R.id.et_password_right};
        // The rows try an empty phone, a 5-digit code, passwords that differ, and a code of the
        // right length with its last digit changed.
        String[][] registerCases = {
                {"", code, "abc123", "abc123", "手机号不能为空"},
                {phone, "12345", "abc123", "abc123", "验证码位数不正确"},
                {phone, code, "abc123", "abc124", "两次密码输入不一致"},
                {phone, wrong(code), "abc123", "abc123", "验证码错误或已失效"},
        };
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        for (String[] c : registerCases) {
            refused(reg, fields, R.id.btn_register, c);
        }
        // An error status gives the register button back.
        String[] right = {phone, code, "abc123", "abc123"};
        for (int i = 0; i < fields.length; i++) {
            type(reg, fields[i], right[i]);
        }
        AppTestSupport.apiAnswers(500);
        try {
            click(reg.findViewById(R.id.btn_register));
            await("the button back", () -> reg.findViewById(R.id.btn_register).isEnabled());
        } finally {
            AppTestSupport.apiAnswers(-1);
        }
        // The refused tries used up nothing: the right code still registers the phone.
        assertEquals("1", API.SERVICE.register(phone, code, MD5Util.encrypt("abc123")).execute().body().getResult());

        // A second code is sent for the reset form, so resetCode is read only after it.
        API.SERVICE.getAuthCode(phone, "2").execute();
        UpdataPassWordActivity forget = Robolectric.buildActivity(UpdataPassWordActivity.class).setup().get();
        String resetCode = server().lastCode(phone);
        refused(forget, fields, R.id.btn_right, new String[] {phone, resetCode, "new456", "new457", "两次密码输入不一致"});
        refused(forget, fields, R.id.btn_right, new String[] {phone, wrong(resetCode), "new456", "new456", "验证码错误或已失效"});
        // The password stays as it was.
        assertEquals("0", API.SERVICE.login(phone, MD5Util.encrypt("new456")).execute().body().getResult());
    }

    private static String wrong(String code) {
        // Keeps the first five characters and flips the sixth between 0 and 1: 482913 becomes
        // 482910 and 482910 becomes 482911, so the code stays six characters but no longer
        // matches.
        return code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
    }

    /** Fills the form, taps its button, and expects the message and the screen still open. */
    private void refused(Activity form, int[] fields, int button, String[] c) {
        ShadowToast.reset();
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], c[i]);
        }
        click(form.findViewById(button));
        // Each case row puts its expected message right after the field values, at index
        // fields.length.
        await(c[fields.length], () -> c[fields.length].equals(lastToast()));
        assertFalse(form.isFinishing());
        assertFalse(Utils.getIsLogin(app));
    }

    @Test
    public void wechatSignIn() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(login.findViewById(R.id.img_login_wechat));
        awaitLoggedIn(login);
        // The Wechat platform's stored user id must be the name the app saved for the chat
        // account.
        String openId = new Wechat(app).getDb().getUserId();
        assertFalse(openId.isEmpty());
        assertEquals(openId, SharedPreferenceTool.getString(app, "easemob_name"));
        await("the chat login", () -> "登录成功".equals(lastToast()));
        assertNotEquals(openId, SharedPreferenceTool.getString(app, "easemob_password"));
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        String phone = freshPhone();
        API.SERVICE.getAuthCode(phone, "1").execute();
        assertEquals("1", API.SERVICE.register(phone, server().lastCode(phone), MD5Util.encrypt("old123")).execute().body().getResult());
        // Kept to tell the reset code apart from this one; the wait below ends once a different
        // code is sent.
        String registerCode = server().lastCode(phone);

        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(login.findViewById(R.id.tv_forget_pwd));
        UpdataPassWordActivity forget = (UpdataPassWordActivity) AppTestSupport.next(login);
        type(forget, R.id.et_phone, phone);
        click(forget.findViewById(R.id.tv_get_auth_code));
        await("the code", () -> !registerCode.equals(server().lastCode(phone)));
        type(forget, R.id.et_auth_code, server().lastCode(phone));
        type(forget, R.id.et_password, "new456");
        type(forget, R.id.et_password_right, "new456");
        click(forget.findViewById(R.id.btn_right));
        await("password changed", () -> forget.isFinishing() && "密码修改成功!".equals(lastToast()));

        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "new456");
        click(login.findViewById(R.id.btn_login));
        awaitLoggedIn(login);
    }

    @Test
    public void endedSessionClearsLoginAndOffersLoginAgain() throws Exception {
        // Screens of earlier tests stay registered in static fields (login listeners, the dialog).
        Arrays.fill(Utils.arr, null);
        MyDialog.dialogChange = null;
        // The demo account is logged in, then its session is ended on the server through the API
        // while the app still holds its keys.
        AppTestSupport.loginDemo(app);
        API.SERVICE.getmemberLogout(SharedPreferenceTool.getString(app, "my_key"),
                SharedPreferenceTool.getString(app, "my_unique")).execute();
        // Opening this screen after that logout is what brings up the session dialog awaited next.
        TransferInfoActivity screen = Robolectric.buildActivity(TransferInfoActivity.class).setup().get();
        await("the session dialog", () -> MyDialog.dialogChange != null && MyDialog.dialogChange.isShowing());
        assertEquals("", SharedPreferenceTool.getString(app, "my_key"));
        assertEquals("", SharedPreferenceTool.getString(app, "my_unique"));
        assertFalse(Utils.getIsLogin(app));

        AlertDialog dialog = (AlertDialog) MyDialog.dialogChange;
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("重新登录"));
        // Confirming the dialog must open the login screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppTestSupport.next(screen) instanceof LogInActivity);
    }
}
