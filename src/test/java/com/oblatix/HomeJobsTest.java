package com.oblatix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatix.net.Constants;
import com.oblatix.ui.common.CommonActivity;
import com.oblatix.ui.common.StartType;
import com.oblatix.ui.common.WebViewActivity;
import com.oblatix.ui.main.MainActivity;
import com.oblatix.common.view.autoscrollviewpager.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page: banners, menu buttons and the product list from the server and its cache. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends TestApp {

    /**
     * Reads and then clears the started-activity queue, so each check sees only the intent from
     * the tap just before it, not one left from earlier.
     */
    private static Intent next() {
        Intent intent = started().getNextStartedActivity();
        started().clearNextStartedActivities();
        return intent;
    }

    /**
     * Five rows is the full product list; the checks read row 0, so checking any earlier could hit
     * a row that is not there yet.
     */
    private static void waitForProducts(final Activity main) throws Exception {
        idleUntil("products", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) main.findViewById(R.id.content)).getChildCount() == 5;
            }
        });
    }

    @Test
    public void homeShowsBannersMenusAndProducts() throws Exception {
        Activity main = open(MainActivity.class, null);
        waitForProducts(main);
        ViewGroup first = (ViewGroup) ((ViewGroup) main.findViewById(R.id.content)).getChildAt(0);
        assertEquals("空调清洗套装", ((TextView) first.findViewById(R.id.product_name)).getText().toString());
        assertEquals("家用挂机专用", ((TextView) first.findViewById(R.id.product_dist)).getText().toString());
        assertEquals("￥89.00", ((TextView) first.findViewById(R.id.product_price)).getText().toString());
        TextView oldPrice = first.findViewById(R.id.product_old_price);
        assertEquals("￥129.00", oldPrice.getText().toString());
        // The old price must also be drawn struck through, not just be present.
        assertTrue((oldPrice.getPaint().getFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("月销320笔     好评98%", ((TextView) first.findViewById(R.id.product_comment)).getText().toString());
        // Opening the main screen may already have queued starts, so the queue is cleared for
        // next() to return the product page.
        started().clearNextStartedActivities();
        tap(first.findViewById(R.id.item_main));
        assertEquals("http://service.example/mall/product/1.do", next().getStringExtra("url"));

        // the banner turns every 3 s; a tap opens the banner's page
        AutoScrollViewPager banner = main.findViewById(R.id.info_banner);
        assertEquals(4, banner.getAdapter().getCount());
        // Advancing the main looper by exactly 3 s turns the banner once, from item 0 to item 1; a
        // tap on child 0 must then open entry 1 of the banner list.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
        tap(banner.getChildAt(0));
        assertEquals(Constants.BANNER_ARRAY[1], next().getStringExtra("url"));

        tap(main, R.id.tab1);
        assertEquals("http://portal.example/master.do", next().getStringExtra("url"));
        tap(main, R.id.tab6);
        assertEquals(Constants.URL_HOME_MENU_6, next().getStringExtra("url"));
    }

    @Test
    public void ordersAskForLoginFirst() throws Exception {
        Activity main = open(MainActivity.class, null);
        tap(main, R.id.tab2);
        Intent intent = next();
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(StartType.Login, intent.getSerializableExtra("act_type"));
        // Closes this instance so that, after login, a fresh main screen is checked.
        closeAll();

        login("13800000001", "123456");
        main = open(MainActivity.class, null);
        started().clearNextStartedActivities();
        tap(main, R.id.tab2);
        intent = next();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://portal.example/morder/list.do", intent.getStringExtra("url"));
    }

    @Test
    public void productsAreCachedAndShownFromTheCacheWhenTheServerIsDown() throws Exception {
        Activity main = open(MainActivity.class, null);
        waitForProducts(main);
        // The cache file is written apart from the list being shown, so the test waits for it to
        // have content before closing.
        final File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gson/home_product");
        idleUntil("cache", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cache.length() > 0;
            }
        });
        closeAll();

        // The server is restarted in finally, so later tests get a server even when a check here
        // fails.
        stopServer();
        try {
            main = open(MainActivity.class, null);
            // Both must happen: the network error toast shows, and the five rows still come from
            // the cache.
            waitForToast("网络连接失败");
            waitForProducts(main);
            assertEquals("空调清洗套装", ((TextView) ((ViewGroup) main.findViewById(R.id.content)).getChildAt(0)
                    .findViewById(R.id.product_name)).getText().toString());
        } finally {
            restartServer();
        }
    }
}
