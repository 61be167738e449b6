package com.oblatix.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toolbar;

import com.oblatix.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base page: toolbar helpers, the progress dialog of the activity, and onPageStart/onPageEnd,
 * called in strict pairs as the page shows and hides.
 */
public class BaseFragment extends SupportFragment implements Toolbar.OnMenuItemClickListener {

    // found in onViewCreated; null when the layout has no toolbar
    protected Toolbar mToolbar;
    private MenuItem mLoadingItem;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page is not started on resume. onHiddenChanged starts it when shown, so each
        // start has exactly one end.
        if (!isHidden()) {
            onPageStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: only a page that was started while visible is ended here.
        if (!isHidden()) {
            onPageEnd();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // while paused, onResume/onPause do the pairing
        if (isResumed()) {
            if (hidden) {
                onPageEnd();
            } else {
                onPageStart();
            }
        }
    }

    /** 页面显示 */
    public void onPageStart() {
    }

    /** 页面隐藏 */
    public void onPageEnd() {
    }

    public void setTitle(String title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public void inflateMenu(int menuRes, String title) {
        if (mToolbar == null) {
            return;
        }
        mToolbar.inflateMenu(menuRes);
        // Only the actionbar_setting item gets the title. A menu without that id is inflated
        // unchanged.
        MenuItem item = mToolbar.getMenu().findItem(R.id.actionbar_setting);
        if (item != null) {
            item.setTitle(title);
        }
        mToolbar.setOnMenuItemClickListener(this);
    }

    /** The menu item becomes a small loading spinner, hidden until showLoadingMenu(true). */
    public void inflateLoadingMenu(int menuRes) {
        if (mToolbar == null) {
            return;
        }
        mToolbar.inflateMenu(menuRes);
        mLoadingItem = mToolbar.getMenu().findItem(R.id.actionbar_setting);
        if (mLoadingItem != null) {
            // An indeterminate action view turns the item into a spinner in place of its icon.
            ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleSmall);
            progressBar.setIndeterminate(true);
            mLoadingItem.setActionView(progressBar);
            mLoadingItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mLoadingItem.setVisible(false);
        }
    }

    public void showLoadingMenu(boolean show) {
        if (mLoadingItem != null) {
            mLoadingItem.setVisible(show);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false: nothing is handled here, and subclasses override this to act on items.
        return false;
    }

    public void showProDialog(String msg) {
        // Does nothing when the host is not a BaseActivity, including after detach, when
        // getActivity() is null.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProDialog(msg);
        }
    }

    public void hideProDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProDialog();
        }
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform dimen is not found.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public Toolbar getSupportActionBar() {
        return mToolbar;
    }

    public void openActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
