/*
 * Binds and releases WebViewFragment's four view fields in ButterKnife's binder form. bind finds
 * each id in the source through the Finder and casts it to the field's type, and it fails with the
 * quoted field name if a view is absent. unbind nulls the same four fields so the fragment stops
 * holding its views.
 */
package com.oblatix.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatix.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.error_main, "field 'errorMain'");
    target.errorMain = finder.castView(view, R.id.error_main, "field 'errorMain'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.loading_progress, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loading_progress, "field 'loadingProgress'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.errorMain = null;
    target.refresh = null;
    target.loadingProgress = null;
  }
}
