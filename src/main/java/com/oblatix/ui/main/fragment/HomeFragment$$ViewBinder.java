/*
 * Connects HomeFragment's layout to the fragment. bind looks up four views by id and writes them
 * into the fragment's fields, then gives the six tab views click listeners that all forward to the
 * fragment's click method; unbind clears those four fields. ButterKnife.bind and
 * ButterKnife.unbind on the fragment reach this class, so bind must run after the layout is
 * inflated, and the fields are usable only between the two calls.
 */
package com.oblatix.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblatix.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // and castView fails the same way when the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.info_banner,
                "field 'infoBanner'");
        target.infoBanner = finder.castView(view, R.id.info_banner,
                "field 'infoBanner'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        view = finder.findRequiredView(source, R.id.main_scroll,
                "field 'mainScroll'");
        target.mainScroll = finder.castView(view, R.id.main_scroll,
                "field 'mainScroll'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.tab1, "method 'click'");
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // handled, and that state is shared across listeners, so a quick double tap or two tabs
        // tapped together start only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tab2, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tab3, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tab4, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tab5, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tab6, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Only the four fields are nulled; the tab listeners are left on their views.
     */
    @Override
    public void unbind(T target) {
        target.infoBanner = null;
        target.indicator = null;
        target.mainScroll = null;
        target.content = null;
    }
}
