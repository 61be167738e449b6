package com.oblatix.ui.start.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatix.R;

/**
 * Binds the pager and indicator views; findRequiredView fails if either id is missing from the
 * layout.
 */
public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets callbacks see null once the view is gone.
    target.viewpager = null;
    target.indicator = null;
  }
}
