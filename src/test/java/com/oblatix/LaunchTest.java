package com.oblatix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatix.ui.main.MainActivity;
import com.oblatix.ui.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: launches the app from its launcher as a user would, prints what each screen
 * shows and saves a screenshot of the main screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchTest {

    @Test
    public void launchReachesMainScreenWithHomeTab() throws Exception {
        System.out.println("API server: " + TestApp.server().getBaseUrl());
        // First run: the guide; its third page's enter button opens the main screen.
        Activity guide = Robolectric.buildActivity(StartActivity.class).setup().get();
        print("引导页", guide);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.viewpager);
        // Jumps straight to the third page; idling lets the pager build that page's view before
        // its button is clicked.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // the pager holds just the page it shows
        pager.getChildAt(0).findViewById(R.id.button).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Later runs: the splash, then the main screen after 2 s.
        Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        print("启动页", splash);
        // The splash waits 2 s before starting the main screen; idling for any less leaves no
        // started activity to read.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so the main screen gets whatever extras the splash
        // sent.
        final Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestApp.idleUntil("products", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) main.findViewById(R.id.content)).getChildCount() == 5;
            }
        });
        print("主页", main);
        assertTrue(main.findViewById(R.id.info_banner).isShown());
        screenshot(main, new File("target/screenshot-main.png"));
    }

    private static void print(String title, Activity activity) {
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + "):" + text);
    }

    private static void collectText(View view, StringBuilder text) {
        // A hidden view is skipped with its whole subtree, so pages of other tabs are not printed;
        // views with empty text are skipped too.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 360 dp by 640 dp at xxhdpi (3x) is 1080 by 1920 px, the same size the class's qualifiers
        // give the screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The draw needs a measured and laid-out tree at the bitmap's size, or the picture could
        // come out empty or cut off.
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Throws if target/ does not exist under the working directory.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality value of 100 is ignored for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("截图: " + file.getAbsolutePath());
    }
}
