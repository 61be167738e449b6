package com.oblatix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.oblatix.R;

/**
 * Page dots for a ViewPager: one dot per page, the current one highlighted. It listens to the
 * pager and reports each selected page to its own listener.
 */
public class MaterialIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mCurrent;
    private OnPagerChangeListener mListener;

    public MaterialIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 14 * density;
    }

    /**
     * The count is read once here. Call this again after the adapter's size changes.
     */
    public void setAdapter(PagerAdapter adapter) {
        setCount(adapter.getCount());
    }

    /**
     * 引导页最后一页是空白页,不画点
     */
    public void setGuideAdapter(PagerAdapter adapter) {
        // Draws one dot fewer than there are pages: 4 pages give 3 dots.
        setCount(adapter.getCount() - 1);
    }

    private void setCount(int count) {
        // Clamped so an empty adapter gives 0 dots, never a negative count.
        mCount = Math.max(count, 0);
        requestLayout();
        invalidate();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One spacing per dot: 3 dots at density 2 need 3 * 28 = 84px plus padding.
        int width = (int) (mCount * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // First dot centre, chosen to centre the row. Width 200 with 3 dots at spacing 28 gives
        // (200 - 84 + 28) / 2 = 72, then 100 and 128.
        float x = (getWidth() - mCount * mSpacing + mSpacing) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mCurrent ? getResources().getColor(R.color.cmm_main_red) : Color.parseColor("#cccccc"));
            canvas.drawCircle(x + i * mSpacing, y, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Not clamped to mCount. On the guide's blank last page, no dot is highlighted.
        mCurrent = position;
        invalidate();
        if (mListener != null) {
            mListener.onChange(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnPagerChangeListener {
        void onChange(int position);
    }
}
