package com.oblatix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.oblatix.net.Constants;
import com.oblatix.ui.common.CommonActivity;
import com.oblatix.ui.common.StartType;
import com.oblatix.ui.login.event.UserEvent;
import com.oblatix.ui.main.MainActivity;
import com.oblatix.ui.main.fragment.MessageFragment;
import com.oblatix.ui.main.fragment.PersonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person page, logged out and in, its avatar upload, and the message centre. */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest extends TestApp {


    /**
     * Clears the start queue, so later checks see only what a tap on the person page starts, not
     * what opening the main screen started.
     */
    private static Activity openPersonPage() {
        Activity main = open(MainActivity.class, null);
        tap(main, R.id.tab_person);
        started().clearNextStartedActivities();
        return main;
    }

    /** The text set last: Robolectric's ViewAnimator shadow keeps its own displayed child, so setText always
     * writes the second child. */
    private static String shown(Activity activity, int switcherId) {
        TextSwitcher switcher = activity.findViewById(switcherId);
        return ((TextView) switcher.getChildAt(1)).getText().toString();
    }

    /**
     * Position counts the rows below the header: position 0 is child 1 of the list.
     */
    private static View row(Activity activity, int position) {
        // row 0 is the header
        return ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(1 + position);
    }

    /**
     * Gives null when the tap started nothing. Clearing the queue keeps an earlier start from
     * being read as this tap's.
     */
    private static Intent tapAndGetStarted(View view) {
        tap(view);
        Intent intent = started().getNextStartedActivity();
        started().clearNextStartedActivities();
        return intent;
    }

    @Test
    public void loggedOutPageAsksForLogin() {
        Activity main = openPersonPage();
        assertTrue(main.findViewById(R.id.login_btn).isShown());
        assertEquals("- -", shown(main, R.id.total_integral));
        assertEquals("- -", shown(main, R.id.total_order));
        // Logged out, each of these opens the login screen instead of its own page.
        for (View view : new View[]{row(main, 0), main.findViewById(R.id.message), main.findViewById(R.id.head_image),
                main.findViewById(R.id.integral_view)}) {
            assertEquals(StartType.Login, tapAndGetStarted(view).getSerializableExtra("act_type"));
        }
        // Settings open without a login.
        assertEquals(StartType.Setting, tapAndGetStarted(main.findViewById(R.id.setting)).getSerializableExtra("act_type"));
    }

    @Test
    public void loggedInPageShowsTheProfileAndItsPages() throws Exception {
        final Activity main = openPersonPage();
        login("13800000001", "123456");
        // The total points come with the profile answer, so their text shows that the answer has
        // been applied.
        idleUntil("profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1280".equals(shown(main, R.id.total_integral));
            }
        });
        assertEquals("王师傅", ((TextView) main.findViewById(R.id.username)).getText().toString());
        assertEquals("36", shown(main, R.id.total_order));
        assertTrue(findText(row(main, 2), "3张") != null);
        assertTrue(main.findViewById(R.id.image_renzhen).isShown());
        assertTrue(main.findViewById(R.id.image_level).isShown());
        assertTrue(main.findViewById(R.id.image_xb).isShown());
        assertTrue(!main.findViewById(R.id.image_tb).isShown());
        assertTrue(!main.findViewById(R.id.login_btn).isShown());

        // Rows and PERSON_ARRAY share their index: row n opens entry n.
        assertEquals(Constants.PERSON_ARRAY[0], tapAndGetStarted(row(main, 0)).getStringExtra("url"));
        assertEquals(Constants.PERSON_ARRAY[4], tapAndGetStarted(row(main, 4)).getStringExtra("url"));
        assertEquals("http://master.example/score/list.do",
                tapAndGetStarted(main.findViewById(R.id.integral_view)).getStringExtra("url"));
        // The message tap opens the message centre with the S_Message type in the "type" extra.
        Intent messages = tapAndGetStarted(main.findViewById(R.id.message));
        assertEquals(StartType.Message, messages.getSerializableExtra("act_type"));
        assertEquals(MessageFragment.S_Message, messages.getIntExtra("type", -1));

        // Logging out puts back the placeholders and the login button without reopening the page.
        UserEvent.logout();
        idle();
        assertEquals("- -", shown(main, R.id.total_integral));
        assertTrue(main.findViewById(R.id.login_btn).isShown());
    }

    @Test
    public void personPageRebuiltShowsOneFilledHeaderAndTheRows() throws Exception {
        final Activity main = openPersonPage();
        login("13800000001", "123456");
        // The view is rebuilt after login, while the profile request may still be on its way. The
        // answer must fill the new header only once.
        rebuildView(main, PersonFragment.class);
        idleUntil("profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1280".equals(shown(main, R.id.total_integral));
            }
        });
        assertEquals("36", shown(main, R.id.total_order));
        // One shown user name means the rebuilt header did not add a second header.
        assertEquals(1, countText(main.getWindow().getDecorView(), "王师傅"));
        assertEquals(Constants.PERSON_ARRAY[1], tapAndGetStarted(row(main, 1)).getStringExtra("url"));
    }

    @Test
    public void avatarIsPickedAndUploaded() throws Exception {
        Activity main = openPersonPage();
        login("13800000002", "654321");
        tap(main, R.id.head_image);
        // The pick request is kept so that its result is delivered for the same request.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();

        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        final byte[] bytes = "a picture".getBytes("UTF-8");
        Files.write(picture.toPath(), bytes);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The test reads the profile object held by the server. The upload is done once headPicUrl
        // is no longer empty.
        final JsonObject profile = api.user("13800000002").getAsJsonObject("profile");
        idleUntil("upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !profile.get("headPicUrl").getAsString().isEmpty();
            }
        });
        try (InputStream in = new URL(profile.get("headPicUrl").getAsString()).openStream()) {
            byte[] served = new byte[bytes.length];
            // "a picture" is 9 UTF-8 bytes, and one read must return all 9.
            assertEquals(bytes.length, in.read(served));
            assertArrayEquals(bytes, served);
        }
    }

    /**
     * Opens the message centre the way the person page's message tap does.
     */
    private static Activity openMessageCentre() {
        return open(CommonActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("act_type", StartType.Message).putExtras(MessageFragment.getParams(MessageFragment.S_Message)));
    }

    @Test
    public void messageCentreListsTheUsersMessages() throws Exception {
        login("13800000001", "123456");
        final Activity messages = openMessageCentre();
        idleUntil("messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(messages.getWindow().getDecorView(), "订单已派发") != null;
            }
        });
        assertTrue(findText(messages.getWindow().getDecorView(), "积分到账") != null);
        // a rebuilt view asks again and shows each message once
        rebuildView(messages, MessageFragment.class);
        // No condition marks the end here. settle lets a second answer arrive, so a repeated list
        // would show up in the count.
        settle();
        assertEquals(2, ((ViewGroup) messages.findViewById(R.id.recyclerView)).getChildCount());
        // Drops anything the list started while it was built, so the taps below are read alone.
        started().clearNextStartedActivities();
        // action type 1 opens its page; others open nothing
        assertEquals("http://service.example/morder/list.do",
                tapAndGetStarted(((ViewGroup) messages.findViewById(R.id.recyclerView)).getChildAt(0)).getStringExtra("url"));
        assertNull(tapAndGetStarted(((ViewGroup) messages.findViewById(R.id.recyclerView)).getChildAt(1)));
    }

    @Test
    public void messageCentreShowsTheEmptyViewForAUserWithNone() throws Exception {
        // This user has no messages on the server, so the list shows its empty view.
        login("13800000002", "654321");
        final Activity messages = openMessageCentre();
        idleUntil("empty view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(messages.getWindow().getDecorView(), "暂无数据") != null;
            }
        });
    }
}
