// Stand-in for the RecyclerView-FlexibleDivider library's horizontal divider: a line under each item of a vertical list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    @Override
    protected void setDividerOffsets(Rect outRect, int size) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    protected void getDividerBounds(Rect bounds, View child, RecyclerView parent, int size) {
        int top = child.getBottom();
        if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            top += ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin;
        }
        bounds.set(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
    }

    /** By default the divider is 1 dp high and light grey, and the last item has none. */
    public static class Builder {
        private final Context mContext;
        private final HorizontalDividerItemDecoration mDecoration = new HorizontalDividerItemDecoration();

        public Builder(Context context) {
            mContext = context;
            // The library's default is the theme's listDivider drawable, not this.
            mDecoration.mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
            mDecoration.mColor = Color.LTGRAY;
        }

        /** Also draws a divider under the last item. */
        public Builder showLastDivider() {
            mDecoration.mShowLastDivider = true;
            return this;
        }

        public Builder colorResId(int colorResId) {
            // Context.getColor needs API 23; the library also supports older versions.
            mDecoration.mColor = mContext.getColor(colorResId);
            return this;
        }

        /** Divider height in pixels. */
        public Builder size(int size) {
            mDecoration.mSize = size;
            return this;
        }

        public Builder sizeProvider(SizeProvider provider) {
            mDecoration.mSizeProvider = provider;
            return this;
        }

        public Builder drawableProvider(DrawableProvider provider) {
            mDecoration.mDrawableProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return mDecoration;
        }
    }
}
