package com.oblatix.ui.start.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatix.R;

/**
 * Binds logoImage; unbind sets it to null, which the splash delay checks.
 */
public class StartFragment$$ViewBinder<T extends StartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logoImage, "field 'logoImage'");
    target.logoImage = finder.castView(view, R.id.logoImage, "field 'logoImage'");
  }

  @Override
  public void unbind(T target) {
    target.logoImage = null;
  }
}
