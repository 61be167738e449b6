/*
 * Binds the activity's recycler list and pay button by view id, failing if either view is absent
 * from the layout, and clears both fields on unbind so the activity no longer holds the views.
 */
package com.oblatix.ui.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatix.R;

public class PaySelectActivity$$ViewBinder<T extends PaySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'payBtn'");
    target.payBtn = finder.castView(view, R.id.pay_btn, "field 'payBtn'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.payBtn = null;
  }
}
