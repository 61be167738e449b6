package com.oblatix.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Toolbar;

/**
 * ScrollView that fades the given toolbar in as the content scrolls up.
 */
public class ObservableScrollView extends ScrollView {
    private Toolbar mToolbar;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionBar(Toolbar toolbar) {
        mToolbar = toolbar;
        updateToolbar(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateToolbar(t);
    }

    private void updateToolbar(int scrollY) {
        if (mToolbar == null) {
            return;
        }
        // 滚动150dp后完全不透明
        float fade = 150 * getResources().getDisplayMetrics().density;
        // Clamped to 0..1. At density 2 the fade distance is 300px, so scrollY 150 gives alpha
        // 0.5, drawn as 127.
        float alpha = Math.max(0f, Math.min(1f, scrollY / fade));
        Drawable background = mToolbar.getBackground();
        if (background != null) {
            // mutate() keeps a background drawable shared with other views from fading too.
            background.mutate().setAlpha((int) (alpha * 255));
        } else {
            mToolbar.setAlpha(alpha);
        }
    }
}
