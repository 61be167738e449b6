package com.oblatix.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose content pulses its alpha while the shimmer runs.
 */
public class ShimmerFrameLayout extends FrameLayout {
    private ValueAnimator mAnimator;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmerAnimation() {
        // Returning here keeps a single animator, the only one that stop can cancel.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(1f, 0.5f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // With REVERSE and INFINITE, alpha goes from 1 to 0.5 in one second, back to 1 in the
        // next, and repeats without end.
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setAlpha((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    public void stopShimmerAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        setAlpha(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator and restores full alpha when the view leaves the window.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
