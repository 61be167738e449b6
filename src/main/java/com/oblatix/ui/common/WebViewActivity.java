package com.oblatix.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblatix.R;
import com.oblatix.base.BaseActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Shows one web page in a WebViewFragment.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * The url is passed on unchanged, and the page is opened with an empty second argument.
     */
    public static void newInstance(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // After recreation the framework restores the fragment itself, and adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra("url");
            loadRootFragment(R.id.fl_container, (SupportFragment) WebViewFragment.newInstance(url, ""));
        }
    }
}
