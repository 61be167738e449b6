package com.oblatix.common.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that moves to the next page every interval while auto scroll is on.
 */
public class AutoScrollViewPager extends ViewPager {
    private long mInterval = 3000;
    private boolean mBorderAnimation;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With no adapter or a single page nothing moves, but the task still reschedules
            // itself.
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // At the last page without border animation the pager stays put while the timer
                // keeps ticking.
                if (next < adapter.getCount()) {
                    setCurrentItem(next, true);
                } else if (mBorderAnimation) {
                    // 最后一页之后回到第一页
                    setCurrentItem(0, true);
                }
            }
            postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removed first, so repeated starts never queue two tasks.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, mInterval);
    }

    public void stopAutoScroll() {
        removeCallbacks(mScrollTask);
    }

    public void setInterval(long interval) {
        // Read at each reschedule, so a new interval applies after the next tick.
        mInterval = interval;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        mBorderAnimation = borderAnimation;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
