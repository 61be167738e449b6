/*
 * Connects FindPasswordFragment's package-private view fields to views in its inflated layout.
 * Clicks on the code-request widget and on the submit button are routed to the fragment's click
 * method. bind must run before the fields are used. unbind nulls them again, and the fragment's
 * null checks rely on that after its view is destroyed.
 */
package com.oblatix.ui.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatix.R;

public class FindPasswordFragment$$ViewBinder<T extends FindPasswordFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the field description, if the id is missing from the
        // layout, so the layout and the fields must stay in sync.
        view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
        target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
        view = finder.findRequiredView(source, R.id.code, "field 'code'");
        target.code = finder.castView(view, R.id.code, "field 'code'");
        view = finder.findRequiredView(source, R.id.antic_code, "field 'anticCode' and method 'click'");
        target.anticCode = finder.castView(view, R.id.antic_code, "field 'anticCode'");
        // Debounced listener: a burst of taps produces a single click call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        view = finder.findRequiredView(source, R.id.find_btn, "field 'findBtn' and method 'click'");
        target.findBtn = finder.castView(view, R.id.find_btn, "field 'findBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.click(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mobile = null;
        target.code = null;
        target.anticCode = null;
        target.password = null;
        target.findBtn = null;
    }
}
