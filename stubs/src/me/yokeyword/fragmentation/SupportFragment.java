// Stand-in for the Fragmentation library's SupportFragment: starts pages on top of this one in the same container, and offers swipe-back.
package me.yokeyword.fragmentation;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SupportFragment extends Fragment {

    public void start(SupportFragment toFragment) {
        start(toFragment, 0);
    }

    /**
     * Adds toFragment to this page's container and hides this page in the same transaction, on
     * the back stack. The launch mode is accepted for the callers; every start adds a new page.
     */
    public void start(SupportFragment toFragment, int launchMode) {
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .add(getId(), toFragment, toFragment.getClass().getName())
                .hide(this)
                .addToBackStack(toFragment.getClass().getName())
                .commit();
        fm.executePendingTransactions();
    }

    /** Wraps content so that a rightward swipe starting at the left edge closes this page. */
    public View attachToSwipeBack(View content) {
        SwipeBackLayout layout = new SwipeBackLayout(content.getContext());
        layout.addView(content);
        return layout;
    }

    /** Pops this page off the back stack, or finishes the activity when it is the first page. */
    private void swipeBack() {
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    /** The swipe must start within 24 dp of the left edge and end at least 64 dp to its right. */
    private class SwipeBackLayout extends FrameLayout {
        private final float mEdge;
        private final float mDistance;
        private final int mTouchSlop;
        private float mDownX, mDownY;
        private boolean mTracking;

        SwipeBackLayout(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            mEdge = 24 * density;
            mDistance = 64 * density;
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return trackSwipe(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            trackSwipe(ev);
            return mTracking;
        }

        private boolean trackSwipe(MotionEvent ev) {
            float dx = ev.getX() - mDownX;
            boolean rightward = dx > Math.abs(ev.getY() - mDownY);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX();
                    mDownY = ev.getY();
                    mTracking = mDownX <= mEdge;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    return mTracking && rightward && dx > mTouchSlop;
                case MotionEvent.ACTION_UP:
                    boolean swiped = mTracking && rightward && dx >= mDistance;
                    mTracking = false;
                    if (swiped) {
                        swipeBack();
                    }
                    return swiped;
                default:
                    mTracking = false;
                    return false;
            }
        }
    }
}
