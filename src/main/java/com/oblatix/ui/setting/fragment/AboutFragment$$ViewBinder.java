/*
 * Connects an AboutFragment to its inflated views. bind looks up version_name, image and text by
 * id, stores them in the fragment's fields, and routes clicks on the about view to click(View).
 * unbind clears those three fields.
 */
package com.oblatix.ui.setting.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatix.R;

public class AboutFragment$$ViewBinder<T extends com.oblatix.ui.setting.fragment.AboutFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that names the quoted field when the id is missing
        // from source, so the layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
        target.versionName = finder.castView(view, R.id.version_name, "field 'versionName'");
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        view = finder.findRequiredView(source, R.id.about, "method 'click'");
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a quick double tap reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.versionName = null;
        target.image = null;
        target.text = null;
    }
}
