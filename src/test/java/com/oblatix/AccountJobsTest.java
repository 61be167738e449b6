package com.oblatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.oblatix.net.APIManager;
import com.oblatix.net.Constants;
import com.oblatix.net.cookie.CookieManger;
import com.oblatix.ui.common.CommonActivity;
import com.oblatix.ui.common.StartType;
import com.oblatix.util.SettingPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login, register, find password and logout, from their screens against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends TestApp {


    /**
     * This opens CommonActivity on the screen named by type through the act_type extra.
     */
    private static Activity open(StartType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("act_type", type);
        return open(CommonActivity.class, intent);
    }

    /** Asks for a code with the code button and reads the SMS the server sent. */
    private String requestCode(Activity activity, final String kind, final String mobile) throws Exception {
        // The tap sends the request, and the server replies asynchronously, hence the wait.
        tap(activity, R.id.antic_code);
        idleUntil("SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // api.smsCode stays null until the server has sent a code for that kind and
                // number.
                return api.smsCode(kind, mobile) != null;
            }
        });
        return api.smsCode(kind, mobile);
    }

    @Test
    public void loginStoresTheSession() throws Exception {
        // The stored token is reset first. The call log below must then show a token being fetched
        // before the login.
        SettingPreferences.saveToken("");
        // Calls made before this point are skipped, so only this login's calls are checked.
        int before = api.calls().size();
        Activity activity = login("13800000001", "123456");
        // no stored token: one is fetched first and sent with the login
        List<String> calls = api.calls().subList(before, api.calls().size());
        assertEquals("token.do null", calls.get(0));
        // The login call must carry the token just fetched, not null.
        assertTrue(calls.get(1).startsWith("login.do ") && !calls.get(1).endsWith("null"));
        assertTrue(activity.isFinishing());
        assertTrue(SettingPreferences.isLogin());
        assertEquals("1001", SettingPreferences.getUserId());
        // The login reply sets a cookie, which the jar keeps as its last cookie.
        assertNotNull(CookieManger.getInstance().getLastCookie());
        // This account's user type sets the first profile entry to the mmaster page.
        assertEquals("http://service.example/mmaster/info.do", Constants.PERSON_ARRAY[0]);
    }

    /** The phone's SMS inbox, holding the message last received. */
    public static class Inbox extends ContentProvider {
        /**
         * The field is static, so a test sets the message before notifying observers.
         */
        static String body;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The query always returns one row with a body column, whatever it asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{body});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void registerLogsInAndCloses() throws Exception {
        // Inbox must be registered before the screen opens and starts watching the inbox.
        Robolectric.buildContentProvider(Inbox.class).create("sms");
        final Activity activity = open(StartType.Register);
        type(activity, R.id.phone, "13900000011");
        String code = requestCode(activity, "register", "13900000011");
        // This waits for the countdown to start, so the code request is handled before the SMS
        // arrives.
        idleUntil("countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.findViewById(R.id.antic_code).isEnabled();
            }
        });
        // the SMS arrives and fills the code
        Inbox.body = "【悠悠】您的验证码是" + code + "，5分钟内有效";
        // Notifying the inbox uri wakes the screen's observer, which reads Inbox.body and fills
        // the code field.
        activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        idle();
        assertEquals(code, ((TextView) activity.findViewById(R.id.code)).getText().toString());
        type(activity, R.id.password, "secret1");
        // 网点 is picked from the type popup, and the server stores it as type 50.
        tap(activity, R.id.type_select);
        tapInTopWindow("网点");
        tap(activity, R.id.register);
        waitForToast("注册成功");
        assertTrue(activity.isFinishing());
        // The chosen type reached the server as 50.
        assertEquals(50, api.user("13900000011").get("type").getAsInt());
        assertTrue(SettingPreferences.isLogin());
    }

    @Test
    public void findPasswordResetsItAndLogsIn() throws Exception {
        // Find password is reached from the login screen.
        Activity activity = open(StartType.Login);
        tap(activity, R.id.find_password);
        type(activity, R.id.mobile, "13800000002");
        String code = requestCode(activity, "forgot", "13800000002");
        type(activity, R.id.code, code);
        type(activity, R.id.password, "newpass");
        tap(activity, R.id.find_btn);
        waitForToast("登录成功");
        assertTrue(activity.isFinishing());
        // The server now holds the new password.
        assertEquals("newpass", api.user("13800000002").get("password").getAsString());
        assertTrue(SettingPreferences.isLogin());
        // user type 50 opens the branch profile page
        assertEquals("http://service.example/mbranch/info.do", Constants.PERSON_ARRAY[0]);
    }

    @Test
    public void logoutFromSettingsClearsTheSession() throws Exception {
        login("13800000001", "123456");
        // the API's logout call reaches the server
        APIManager.getInstance().getBaseApi().logout().toBlocking().first();
        assertTrue(api.calls().get(api.calls().size() - 1).startsWith("logout.do"));
        Activity settings = open(StartType.Setting);
        tap(findText(settings.getWindow().getDecorView(), "退出登录"));
        // The logout button asks first, and the dialog must show this exact prompt.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出登录？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming runs the logout, while 取消 would only close the dialog.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("已退出登录");
        assertTrue(settings.isFinishing());
        assertFalse(SettingPreferences.isLogin());
        // Logging out also clears the cookie jar.
        assertNull(CookieManger.getInstance().getLastCookie());
    }

    @Test
    public void loginChecksEachFieldThenTheServer() throws Exception {
        Activity activity = open(StartType.Login);
        // Each row is username, password and expected toast. The order follows the screen's
        // checks: empty name, empty password, bad number, short password, then the server.
        String[][] cases = {
                {"", "123456", "请输入用户名"},
                {"13800000001", "", "请输入密码"},
                {"1380000", "123456", "请输入正确的手机号码"},
                {"13800000001", "12345", "密码长度不能小于6位"},
                {"13800000001", "wrong-password", "手机号或密码错误"}};
        // The same screen is reused, and each case overwrites both fields.
        for (String[] c : cases) {
            type(activity, R.id.username, c[0]);
            type(activity, R.id.pass, c[1]);
            tap(activity, R.id.login);
            waitForToast(c[2]);
        }
        // No case may log in or close the screen.
        assertFalse(activity.isFinishing());
        assertFalse(SettingPreferences.isLogin());
    }

    @Test
    public void registerChecksEachFieldThenTheCode() throws Exception {
        Activity activity = open(StartType.Register);
        // The code button checks the phone first: empty, then invalid.
        tap(activity, R.id.antic_code);
        waitForToast("请输入手机号码");
        type(activity, R.id.phone, "12345");
        tap(activity, R.id.antic_code);
        waitForToast("请输入正确的手机号码");
        // Each row is code, password and expected toast, checked before any request is sent.
        String[][] cases = {
                {"", "secret1", "请输入验证码"},
                {"123456", "", "请输入密码"},
                {"123456", "12345", "密码长度不能小于6位"}};
        for (String[] c : cases) {
            type(activity, R.id.code, c[0]);
            type(activity, R.id.password, c[1]);
            tap(activity, R.id.register);
            waitForToast(c[2]);
        }
        type(activity, R.id.phone, "13900000012");
        String code = requestCode(activity, "register", "13900000012");
        // This types a code that differs from the one sent.
        type(activity, R.id.code, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.password, "secret1");
        tap(activity, R.id.register);
        waitForToast("验证码错误");
        // A rejected code creates no user.
        assertNull(api.user("13900000012"));
    }

    @Test
    public void findPasswordChecksEachField() throws Exception {
        Activity activity = open(StartType.Login);
        tap(activity, R.id.find_password);
        // Each row is mobile, code, password and toast. 1234 passes every local check, so only the
        // last row reaches the server.
        String[][] cases = {
                {"", "1234", "abcdef", "请输入手机号码"},
                {"13800000002", "", "abcdef", "请输入验证码"},
                {"13800000002", "1234", "", "请输入密码"},
                {"138", "1234", "abcdef", "请输入正确的手机号码"},
                {"13800000002", "1234", "abc", "密码长度不能小于6位"},
                {"13800000002", "1234", "abcdef", "验证码错误"}};
        for (String[] c : cases) {
            type(activity, R.id.mobile, c[0]);
            type(activity, R.id.code, c[1]);
            type(activity, R.id.password, c[2]);
            tap(activity, R.id.find_btn);
            waitForToast(c[3]);
        }
    }

    /**
     * The field shows the latest choice and can be changed more than once.
     */
    @Test
    public void typePickerSetsMasterOrOutlet() throws Exception {
        Activity activity = open(StartType.Register);
        TextView type = activity.findViewById(R.id.type);
        tap(activity, R.id.type_select);
        tapInTopWindow("网点");
        assertEquals("网点", type.getText().toString());
        tap(activity, R.id.type_select);
        tapInTopWindow("师傅");
        assertEquals("师傅", type.getText().toString());
    }
}
