/*
 * Wires RegisterFragment's view fields and click handling to an inflated layout. bind looks up
 * each required view by id and casts it into the matching field. For four of those views it also
 * attaches a debouncing listener that forwards to the fragment's single click method. unbind
 * clears the same eight fields, so the fragment no longer holds the views. bind must run before
 * any field is read, and unbind reverses it.
 */
package com.oblatix.ui.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatix.R;

public class RegisterFragment$$ViewBinder<T extends com.oblatix.ui.login.fragment.RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so a
    // layout missing any of these ids breaks binding at once rather than leaving a null field to
    // fail later.
    view = finder.findRequiredView(source, R.id.type, "field 'typeText'");
    target.typeText = finder.castView(view, R.id.type, "field 'typeText'");
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    // The looked-up view serves as both a field and a click source, so its listener has to be set
    // before the local variable is reused for the next lookup.
    view = finder.findRequiredView(source, R.id.antic_code, "field 'anticCode' and method 'click'");
    target.anticCode = finder.castView(view, R.id.antic_code, "field 'anticCode'");
    // Every listener forwards to click, which branches on the view id. The debouncing base ignores
    // a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'click'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.type_select, "field 'typeSelect' and method 'click'");
    target.typeSelect = finder.castView(view, R.id.type_select, "field 'typeSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'click'");
    target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners set in bind are left on the views themselves.
    target.typeText = null;
    target.code = null;
    target.anticCode = null;
    target.phone = null;
    target.password = null;
    target.register = null;
    target.typeSelect = null;
    target.agreement = null;
  }
}
