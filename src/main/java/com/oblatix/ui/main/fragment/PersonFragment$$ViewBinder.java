/*
 * Binds the recycler view and the toolbar shadow view from the inflated layout into
 * PersonFragment's fields, and clears both again when unbinding.
 */
package com.oblatix.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatix.R;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.toolbarShadow = view;
  }

  /**
   * Sets both bound fields back to null, so the fragment holds no views from the destroyed layout.
   */
  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.toolbarShadow = null;
  }
}
