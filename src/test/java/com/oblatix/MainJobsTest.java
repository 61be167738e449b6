package com.oblatix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatix.ui.main.MainActivity;
import com.oblatix.ui.main.fragment.MessageFragment;
import com.oblatix.ui.main.fragment.NoticeDetailFragment;
import com.oblatix.ui.start.StartActivity;
import com.oblatix.util.SettingPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide, the main screen with its notice badge and notices, and the location upload. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest extends TestApp {


    /**
     * All points lie at y = 100, so the move is purely horizontal: 240 px to the left in 100 ms.
     * The guide test relies on each swipe turning exactly one page.
     */
    private static void swipeLeft(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 280, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 180, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 40, 100, 0));
        // Runs the pager's posted scroll work before the caller checks the page.
        idle();
    }

    @Test
    public void guideSwipedPastItsLastPageOpensTheMainScreen() throws Exception {
        Activity guide = open(StartActivity.class, null);
        // The first-use flag is still unset, which is why the guide, not the splash, is open.
        assertFalse(SettingPreferences.hasFirstUse());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        for (int page = 1; page <= 3; page++) {
            swipeLeft(pager);
            assertEquals(page, pager.getCurrentItem());
        }
        // The swipe that reaches page 3 finishes the guide and starts the main screen.
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(),
                started().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadNoticesShowAsABadgeThatOpensTheNotices() throws Exception {
        final Activity main = open(MainActivity.class, null);
        // Taps are made only after the unread count of 2 has arrived from the server.
        idleUntil("unread count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SettingPreferences.getMessageCount() == 2;
            }
        });
        // the tabs switch pages; the notice entry shows on the home tab only
        tap(main, R.id.tab_person);
        assertTrue(main.findViewById(R.id.login_btn).isShown());
        assertFalse(main.findViewById(R.id.notice).isShown());
        tap(main, R.id.tab_home);
        tap(main, R.id.notice);
        final Activity notices = openNext();
        idleUntil("notice list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(notices.getWindow().getDecorView(), "系统升级公告") != null;
            }
        });
        // Opening the notice list resets the stored unread count to zero.
        assertEquals(0, SettingPreferences.getMessageCount());
        // a rebuilt view asks again and shows each notice once
        rebuildView(notices, MessageFragment.class);
        settle();
        // Two rows means the repeated request did not add the notices a second time.
        assertEquals(2, ((ViewGroup) notices.findViewById(R.id.recyclerView)).getChildCount());

        // leaving a notice before it loads
        ((ViewGroup) notices.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // Going back before the detail has loaded must leave the list as it was: two rows, neither
        // cleared nor doubled.
        notices.onBackPressed();
        settle();
        assertEquals(2, ((ViewGroup) notices.findViewById(R.id.recyclerView)).getChildCount());

        tap(((ViewGroup) notices.findViewById(R.id.recyclerView)).getChildAt(0));
        idleUntil("notice detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) notices.findViewById(R.id.message_detail)).getText().toString()
                        .contains("系统升级，期间暂停接单与支付");
            }
        });
        View detail = notices.getFragmentManager().findFragmentByTag(NoticeDetailFragment.class.getName()).getView();
        assertEquals("系统升级公告", ((TextView) detail.findViewById(R.id.message_title)).getText().toString());
        // The expected time is formatted in the default zone and locale, like the screen's, so the
        // check holds in any time zone.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(1765450000000L)),
                ((TextView) detail.findViewById(R.id.message_time)).getText().toString());
    }

    @Test
    public void locationIsUploadedEveryThreeMinutesWhenNorthOfTheEquator() throws Exception {
        // Granted before the main screen opens, so that it can read the last known fix set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // When no token is stored, the recorded fixes are looked up under null.
        final String token = SettingPreferences.getToken().isEmpty() ? null : SettingPreferences.getToken();
        open(MainActivity.class, null);
        // Counted after opening, so only the timed uploads that follow are compared.
        final int before = gpsCalls();

        // One 3-minute tick should send one upload. The request finishes off the main thread, so
        // the test polls for it.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.MINUTES);
        idleUntil("first upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gpsCalls() == before + 1;
            }
        });
        // The recorded fix holds longitude at index 0 and latitude at index 1.
        assertEquals(121.47, api.gps(token)[0], 1e-9);
        assertEquals(31.23, api.gps(token)[1], 1e-9);

        // a latitude that truncates to 0 is not sent
        fix.setLatitude(0.5);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.MINUTES);
        // An absent call cannot be waited for, so the test sleeps briefly, idles, and then expects
        // the count to be unchanged.
        Thread.sleep(300);
        idle();
        assertEquals(before + 1, gpsCalls());

        // and the poll goes on
        fix.setLatitude(30.0);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.MINUTES);
        idleUntil("second upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gpsCalls() == before + 2;
            }
        });
    }

    /**
     * Counts every recorded savegps.do call; the recorder also holds calls from earlier work,
     * which is why callers compare against a starting count.
     */
    private int gpsCalls() {
        int count = 0;
        for (String call : api.calls()) {
            if (call.startsWith("savegps.do")) {
                count++;
            }
        }
        return count;
    }
}
