// Stand-in for the Fragmentation library's SupportActivity: hosts a stack of SupportFragments in one container; back pops the stack, then finishes.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends Activity {

    /** Page change animations; the stand-in shows page changes without animation. */
    protected FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /** Adds the first page to the container, not on the back stack. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().add(containerId, toFragment, toFragment.getClass().getName()).commit();
        fm.executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate();
        } else {
            finish();
        }
    }
}
