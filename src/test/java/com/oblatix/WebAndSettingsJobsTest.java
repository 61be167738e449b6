package com.oblatix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.oblatix.common.view.webview.X5JavascriptInterface;
import com.oblatix.common.view.webview.X5WebView;
import com.oblatix.net.cookie.CookieManger;
import com.oblatix.ui.common.CommonActivity;
import com.oblatix.ui.common.StartType;
import com.oblatix.ui.common.WebViewActivity;
import com.oblatix.ui.pay.PaySelectActivity;
import com.oblatix.ui.setting.fragment.SettingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen, settings and about, run from their screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public class WebAndSettingsJobsTest extends TestApp {

    private static final String PAGE = "http://service.example/insur/order.do";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Activity openWeb(String url) {
        return open(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("url", url));
    }

    /**
     * Opens CommonActivity with the page type in "act_type", as the app's own starts do.
     */
    private Activity open(StartType type) {
        return open(CommonActivity.class, new Intent(app, CommonActivity.class).putExtra("act_type", type));
    }

    private static X5WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<?> screen, String url) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    /** The settings row (or button) showing this text, or null when none is shown. */
    private static View row(Activity activity, String text) {
        View label = findText(activity.getWindow().getDecorView(), text);
        // A label with id text sits inside its row, so the row is returned; taps then reach the
        // row's listener, and cache_size is found in it. Other matches, such as buttons, come back
        // as they are.
        return label == null || label.getId() != R.id.text ? label : (View) label.getParent();
    }

    private static String cacheSize(Activity settings) {
        // The clear cache row must be shown, or this throws.
        return ((TextView) row(settings, "清理缓存").findViewById(R.id.cache_size)).getText().toString();
    }

    private static void login(Activity loginScreen) throws Exception {
        type(loginScreen, R.id.username, "13800000001");
        type(loginScreen, R.id.pass, "123456");
        tap(loginScreen, R.id.login);
        waitForToast("登录成功");
    }

    @Test
    public void webScreenLoadsThePageWithTheBridgeThatOpensPay() throws Exception {
        X5WebView webView = webView(openWeb(PAGE));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The page can tell the app by this user agent suffix, which begins with two spaces.
        assertTrue(webView.getSettings().getUserAgentString().endsWith("  android#1.0"));
        // The page reaches the bridge under the name "Android".
        X5JavascriptInterface bridge = (X5JavascriptInterface) shadowOf(webView).getJavascriptInterface("Android");
        bridge.pay("insur", "p100", "保单100", "99.00");
        idle();
        Intent pay = nextStarted();
        assertEquals(PaySelectActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("insur p100 保单100 99.00", pay.getStringExtra("insur") + " " + pay.getStringExtra("id")
                + " " + pay.getStringExtra("name") + " " + pay.getStringExtra("price"));
    }

    @Test
    public void linksFollowTheOverrideRules() {
        X5WebView webView = webView(openWeb(PAGE));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // With this on, starting an intent that nothing resolves throws. That makes the tel: and
        // weixin: cases differ.
        shadowOf(app).checkActivities(true);
        // a phone app takes tel: links; nothing takes weixin: links
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("tel:10086")), dialer);

        // The account login page is not loaded. The login screen opens in its place.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://account.sample-host.example/login.do?back=1"));
        Intent login = nextStarted();
        assertEquals(CommonActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(StartType.Login, login.getSerializableExtra("act_type"));

        // The scheme is matched without case, and another page opens in a new web screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, "HTTPS://service.example/other.do"));
        assertOpens(nextStarted(), WebViewActivity.class, "HTTPS://service.example/other.do");

        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // With no app for weixin:, the link opens in a new web screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://pay"));
        assertOpens(nextStarted(), WebViewActivity.class, "weixin://pay");
    }

    @Test
    public void errorPageRefreshReloads() {
        Activity activity = openWeb(PAGE);
        X5WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        View errorMain = activity.findViewById(R.id.error_main);
        // -2 is the error code passed with a name that cannot be resolved.
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", PAGE);
        assertEquals(View.VISIBLE, errorMain.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        tap(activity, R.id.refresh);
        // Refresh reloads the current page exactly once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        // The next page start hides the error view again.
        client.onPageStarted(webView, PAGE, null);
        assertEquals(View.GONE, errorMain.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void loginFromTheWebScreenCopiesTheCookieAndReloads() throws Exception {
        // Clears the app's cookies, so a session from an earlier test is not copied.
        CookieManger.getInstance().clear();
        X5WebView webView = webView(openWeb(PAGE));
        assertNull(android.webkit.CookieManager.getInstance().getCookie("http://service.example/"));
        // the page moves on; a LoginEvent loads the screen's URL again
        webView.loadUrl("about:blank");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://account.sample-host.example/login.do");
        // The intent the override started is the login screen.
        login(open(CommonActivity.class, nextStarted()));
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        String cookie = android.webkit.CookieManager.getInstance().getCookie("http://service.example/");
        // The cookie is the assertion message, so a failure shows what was copied.
        assertTrue(cookie, cookie.startsWith("SESSION="));
    }

    @Test
    public void settingsRowsFollowTheLogin() throws Exception {
        // With no app market installed, the rating start fails and the toast below appears.
        shadowOf(app).checkActivities(true);
        Activity settings = open(StartType.Setting);
        for (String shown : new String[]{"意见反馈", "给悠悠评分", "清理缓存", "关于悠悠"}) {
            assertNotNull(shown, row(settings, shown));
        }
        assertNull(row(settings, "修改密码"));
        assertNull(row(settings, "退出登录"));
        // a rebuilt view keeps the same rows
        rebuildView(settings, SettingFragment.class);
        for (String shown : new String[]{"意见反馈", "给悠悠评分", "清理缓存", "关于悠悠"}) {
            assertNotNull(shown, row(settings, shown));
        }
        tap(row(settings, "意见反馈"));
        // The double slash is part of the URL as the app builds it.
        assertOpens(nextStarted(), WebViewActivity.class, "http://server.example//me/feedback.do");
        tap(row(settings, "给悠悠评分"));
        waitForToast("找不到应用市场");

        login("13800000001", "123456");
        // A fresh settings screen after login, rebuilt so that the logout row is shown only once.
        settings = open(StartType.Setting);
        rebuildView(settings, SettingFragment.class);
        assertEquals(1, countText(settings.getWindow().getDecorView(), "退出登录"));
        tap(row(settings, "修改密码"));
        assertOpens(nextStarted(), WebViewActivity.class, "http://server.example//me/password.do");
        tap(row(settings, "关于悠悠"));
        assertEquals("V 1.0", ((TextView) settings.findViewById(R.id.version_name)).getText().toString());
        tap(settings, R.id.about);
        assertOpens(nextStarted(), WebViewActivity.class, "http://server.example//me/about.do");
    }

    @Test
    public void clearCacheEmptiesTheCachesAndShowsTheSize() throws Exception {
        // This file must be deleted when the cache is cleared.
        File images = new File(app.getCacheDir(), "image");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "pick_1.jpg"))) {
            out.write(new byte[4096]);
        }
        Fresco.getImagePipelineFactory().getMainFileCache().insert(new SimpleCacheKey("banner"),
                WriterCallbacks.from(new byte[3000]));
        Activity settings = open(StartType.Setting);
        // The size is worked out off the main thread, so its text comes later.
        idleUntil("cache size", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cacheSize(settings).endsWith("KB");
            }
        });
        // 3000 / 1024 = 2.93 to two places. The shown size is that of the Fresco entry; the
        // 4096-byte file does not add to it.
        assertEquals("2.93KB", cacheSize(settings));
        tap(row(settings, "清理缓存"));
        idleUntil("cleared size", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cacheSize(settings).equals("0KB");
            }
        });
        assertEquals(0, images.listFiles().length);
        assertFalse(Fresco.getImagePipelineFactory().getMainFileCache().hasKey(new SimpleCacheKey("banner")));
    }
}
