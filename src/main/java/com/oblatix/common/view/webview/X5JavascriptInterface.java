package com.oblatix.common.view.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.oblatix.ui.pay.PaySelectActivity;

/**
 * Methods that web pages call as window.Android.xxx(...).
 */
public class X5JavascriptInterface {
    private Activity mActivity;

    public X5JavascriptInterface(Activity activity) {
        mActivity = activity;
    }

    /**
     * 页面发起支付,打开支付方式选择页
     */
    @JavascriptInterface
    public void pay(final String insur, final String id, final String name, final String price) {
        // JavaScript calls arrive off the UI thread, so the page is opened on it. The four values
        // are passed on as the page gave them.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaySelectActivity.newInstance(mActivity, insur, id, name, price);
            }
        });
    }
}
