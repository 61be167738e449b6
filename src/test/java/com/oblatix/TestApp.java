package com.oblatix;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.oblatix.ui.common.CommonActivity;
import com.oblatix.ui.common.StartType;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the API server replacement, screens opened and closed as a user would, taps,
 * typing and toasts.
 */
public class TestApp {

    /**
     * One server is shared by every test class in the same class loader.
     */
    private static ApiServer server;

    /** For test classes that extend this: the server running, and the screens closed after each test. */
    protected ApiServer api;

    @Before
    public void startServer() throws IOException {
        // The same instance is given to every test until restartServer replaces it.
        api = server();
    }

    /** An exception that would stop the app on a device fails the test, also one passed to the thread's handler. */
    @Before
    public void failOnCrash() {
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                throw new AssertionError("the app stopped", e);
            }
        });
    }

    @After
    public void closeScreens() {
        closeAll();
    }
    /**
     * Every controller made by open, in order. closeAll empties it after each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Started once per test class loader, before the app first reads Constants.BASE_URL. */
    public static synchronized ApiServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the server choose a free port. The property must be set before the app
            // first reads Constants.BASE_URL, or the app keeps its other address.
            server = new ApiServer(0, new File("stubs/server-data.json"));
            System.setProperty("oblatix.base.url", server.getBaseUrl());
        }
        return server;
    }

    /** Stops the server and starts a new one on the same port (its state starts afresh). */
    public static void stopServer() {
        server.stop();
    }

    public static void restartServer() throws IOException {
        // Reuses the port from the current base URL, so the oblatix.base.url property already read
        // by the app still points at the server. The data file is read again.
        server = new ApiServer(Uri.parse(server.getBaseUrl()).getPort(), new File("stubs/server-data.json"));
    }

    /** Logs in through the login screen and waits for it to close. */
    public static Activity login(String mobile, String password) throws Exception {
        // Returns the login screen. It waits on the success toast, so a failed login times out
        // showing the last toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class);
        intent.putExtra("act_type", StartType.Login);
        Activity activity = open(CommonActivity.class, intent);
        type(activity, R.id.username, mobile);
        type(activity, R.id.pass, password);
        tap(activity, R.id.login);
        waitForToast("登录成功");
        return activity;
    }

    /** Opens the screen the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity openNext() throws Exception {
        Intent next = null;
        // Empties the start queue and keeps the last intent. When nothing was started, next stays
        // null and getComponent throws.
        for (Intent intent; (intent = started().getNextStartedActivity()) != null; ) {
            next = intent;
        }
        // The class is known only by name at run time, hence the unchecked cast.
        return open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    public static ShadowApplication started() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    public static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup takes the screen through create, start and resume. idle then runs the work it
        // posted.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Closes what the test opened, so no page stays registered on the bus for the next test. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Screens the app already closed are not driven through the lifecycle a second time.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        // 10 s in all. The condition is checked after each idle, and the 20 ms sleep lets answers
        // from network threads be posted.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws, which ends the loop.
                fail("timed out waiting for " + what + "; last toast: " + latestToast());
            }
            Thread.sleep(20);
        }
    }

    public static void waitForToast(final String text) throws Exception {
        idleUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(latestToast());
            }
        });
    }

    /** Text of the last toast, plain or the red error toast's own view. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // The error toast has its own view with message_textview. Any other toast falls back to
        // its plain text.
        if (toast != null && toast.getView() != null) {
            TextView message = toast.getView().findViewById(R.id.message_textview);
            if (message != null) {
                return message.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        // Runs the work the click posted, so the next assertion sees its result.
        view.performClick();
        idle();
    }

    /** Taps the shown view with this text in the newest window (a popup or a dialog). */
    public static void tapInTopWindow(String text) {
        ArrayList<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The last window view is the newest. The text must be shown there, or tap gets null.
        tap(findText(windows.get(windows.size() - 1), text));
    }

    /** Destroys and makes again the view of the screen's page of this class, the page itself kept. */
    public static void rebuildView(Activity activity, Class<? extends Fragment> page) {
        FragmentManager fm = activity.getFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (page.isInstance(fragment)) {
                // commitNow applies each step at once. Detaching destroys the view and attaching
                // makes it again, while the fragment instance stays.
                fm.beginTransaction().detach(fragment).commitNow();
                fm.beginTransaction().attach(fragment).commitNow();
            }
        }
        idle();
    }

    /** Lets an answer already on its way arrive. */
    public static void settle() throws InterruptedException {
        // 20 rounds of 50 ms, about 1 s of idling.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    private static boolean showsText(View view, String text) {
        // Only an exact, shown match counts. Text under a hidden parent is skipped.
        return view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown();
    }

    /**
     * Counts the view itself and every view below it.
     */
    public static int countText(View view, String text) {
        int count = showsText(view, text) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countText(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return count;
    }

    /**
     * Depth first: gives the first match in child order, or null.
     */
    public static View findText(View view, String text) {
        if (showsText(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
