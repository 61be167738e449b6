/*
 * Butter Knife binder that finds the required recyclerView view in the source, casts it and stores
 * it in the fragment's mRecyclerView field, while unbind clears that field again.
 */
package com.oblatix.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatix.R;

// Generated code from Butter Knife. Do not modify!
public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, findRequiredView throws, and the quoted field name goes into its
    // message.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
