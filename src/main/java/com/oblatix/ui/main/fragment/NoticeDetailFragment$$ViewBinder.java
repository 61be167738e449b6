/*
 * Butter Knife binder for NoticeDetailFragment that finds the required title, time and detail
 * views in the source and casts each into its TextView field. Each lookup throws if its id is
 * missing, naming the field in the message, and unbind sets all three fields back to null.
 */
package com.oblatix.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatix.R;

// Generated code from Butter Knife. Do not modify!
public class NoticeDetailFragment$$ViewBinder<T extends NoticeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
    target.messageTitle = finder.castView(view, R.id.message_title, "field 'messageTitle'");
    view = finder.findRequiredView(source, R.id.message_time, "field 'messageTime'");
    target.messageTime = finder.castView(view, R.id.message_time, "field 'messageTime'");
    view = finder.findRequiredView(source, R.id.message_detail, "field 'messageDetail'");
    target.messageDetail = finder.castView(view, R.id.message_detail, "field 'messageDetail'");
  }

  @Override public void unbind(T target) {
    target.messageTitle = null;
    target.messageTime = null;
    target.messageDetail = null;
  }
}
