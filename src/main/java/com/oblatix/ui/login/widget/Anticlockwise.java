package com.oblatix.ui.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The 获取验证码 button: after a code is sent it is disabled and counts down 60 s.
 */
public class Anticlockwise extends TextView {
    private static final String TEXT = "获取验证码";
    /**
     * The countdown lasts 60 s, in milliseconds.
     */
    private static final long DURATION = 60 * 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mEndTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // uptimeMillis is the clock postAtTime uses, so the remaining time and the next tick
            // agree.
            long left = mEndTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                reset();
                return;
            }
            // This rounds up. 59001 ms left shows 60s and 1 ms shows 1s, so 0s is never shown. The
            // next tick falls where the shown value drops: end minus 59000 ms while 60s is shown.
            long seconds = (left + 999) / 1000;
            setText(seconds + "s");
            // 按结束时间对齐每一秒,不累计误差
            mHandler.postAtTime(this, mEndTime - (seconds - 1) * 1000);
        }
    };

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTime() {
        // Dropping a pending tick first keeps a repeated call from running two countdowns.
        mHandler.removeCallbacks(mTick);
        mEndTime = SystemClock.uptimeMillis() + DURATION;
        setEnabled(false);
        // The first tick runs at once, so 60s shows without waiting a second.
        mTick.run();
    }

    private void reset() {
        mHandler.removeCallbacks(mTick);
        setText(TEXT);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops pending ticks, so the handler no longer holds the detached view, and restores
        // the idle text.
        reset();
        super.onDetachedFromWindow();
    }
}
