/*
 * Assigns LoginFragment's package-private fields from its layout by id. Clicks on the login button
 * and the find-password link go to the fragment's click method through debounced listeners, and
 * unbind clears the same fields. A missing id makes findRequiredView fail, naming the field in its
 * message.
 */
package com.oblatix.ui.login.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatix.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.pass, "field 'pass'");
        target.pass = finder.castView(view, R.id.pass, "field 'pass'");
        // The same view serves as both the field and the click source, so one lookup covers both.
        view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'click'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.find_password, "field 'findPassword' and method 'click'");
        target.findPassword = finder.castView(view, R.id.find_password, "field 'findPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Nulling these fields lets LoginFragment's null checks on username detect a destroyed view.
     */
    @Override public void unbind(T target) {
        target.username = null;
        target.pass = null;
        target.login = null;
        target.findPassword = null;
    }
}
