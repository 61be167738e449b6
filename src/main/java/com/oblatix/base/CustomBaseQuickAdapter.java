package com.oblatix.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * BaseQuickAdapter with a shared "no data" view.
 */
public abstract class CustomBaseQuickAdapter<T> extends BaseQuickAdapter<T> {

    public CustomBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Builds a new centered text view on each call. The notifyDataSetChanged at the end redraws an
     * attached list so it shows the empty view.
     */
    public void showEmptyView(RecyclerView recyclerView) {
        TextView emptyView = new TextView(recyclerView.getContext());
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无数据");
        setEmptyView(emptyView);
        notifyDataSetChanged();
    }
}
