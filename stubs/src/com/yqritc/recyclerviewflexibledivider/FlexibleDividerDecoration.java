// Stand-in for the RecyclerView-FlexibleDivider library's base decoration: makes room for and draws a divider after list items, sized and drawn per position by providers.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    /** Without a size provider every divider is mSize pixels; without a drawable provider it is mColor. */
    protected SizeProvider mSizeProvider;
    protected DrawableProvider mDrawableProvider;
    protected int mSize;
    protected int mColor;
    protected boolean mShowLastDivider;
    private final Paint mPaint = new Paint();
    private final Rect mBounds = new Rect();

    /** The room that a divider of this size takes next to its item. */
    protected abstract void setDividerOffsets(Rect outRect, int size);

    /** Where the divider of this size next to child goes. */
    protected abstract void getDividerBounds(Rect bounds, View child, RecyclerView parent, int size);

    private boolean hasDivider(int position, RecyclerView parent) {
        return position != RecyclerView.NO_POSITION
                && (mShowLastDivider || position < parent.getAdapter().getItemCount() - 1);
    }

    private int getSize(int position, RecyclerView parent) {
        return mSizeProvider == null ? mSize : mSizeProvider.dividerSize(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setDividerOffsets(outRect, getSize(position, parent));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent) || child.getVisibility() == View.GONE) {
                continue;
            }
            getDividerBounds(mBounds, child, parent, getSize(position, parent));
            if (mDrawableProvider != null) {
                Drawable drawable = mDrawableProvider.drawableProvider(position, parent);
                drawable.setBounds(mBounds);
                drawable.draw(c);
            } else {
                mPaint.setColor(mColor);
                c.drawRect(mBounds, mPaint);
            }
        }
    }
}
