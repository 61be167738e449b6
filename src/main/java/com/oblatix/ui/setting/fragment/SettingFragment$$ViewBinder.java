/*
 * Binds a SettingFragment's recyclerView id into its mRecyclerView field, failing if the view is
 * missing, and clears the field again in unbind.
 */
package com.oblatix.ui.setting.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblatix.R;

public class SettingFragment$$ViewBinder<T extends com.oblatix.ui.setting.fragment.SettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
