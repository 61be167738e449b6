package com.oblatix.ui.start;

import android.os.Bundle;

import com.oblatix.R;
import com.oblatix.base.BaseActivity;
import com.oblatix.ui.start.fragment.GuideFragment;
import com.oblatix.ui.start.fragment.StartFragment;
import com.oblatix.util.SettingPreferences;

/**
 * Launcher: the guide on first use, the splash otherwise.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // On recreation the restored fragment is kept, and adding it again would stack another.
        if (savedInstanceState == null) {
            // The guide shows while hasFirstUse() is true, otherwise the splash.
            loadRootFragment(R.id.fl_container, SettingPreferences.hasFirstUse()
                    ? GuideFragment.newInstance() : StartFragment.newInstance());
        }
    }
}
