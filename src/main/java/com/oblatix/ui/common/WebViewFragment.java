/*
 * Shows the page at the url argument in an X5 web view, with a progress bar while it loads and an
 * error panel with a reload button on failure. newInstance stores url and title as arguments, and
 * onCreateView binds the views and calls initView, which sets up and loads the page on a later
 * message-loop pass. The fragment stays on the Otto bus from onCreate to onDestroy so that a
 * LoginEvent reloads the page. onResume refreshes the first-tab URL while logged in, and link
 * clicks are sent to other screens or apps instead of loading here.
 */
package com.oblatix.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.oblatix.R;
import com.oblatix.base.BaseFragment;
import com.oblatix.common.util.BusProvider;
import com.oblatix.common.view.webview.X5JavascriptInterface;
import com.oblatix.common.view.webview.X5WebView;
import com.oblatix.net.Constants;
import com.oblatix.ui.login.event.LoginEvent;
import com.oblatix.ui.login.event.UserEvent;
import com.oblatix.util.LogUtil;
import com.oblatix.util.SettingPreferences;
import com.oblatix.util.SystemUtil;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Locale;

public class WebViewFragment extends BaseFragment {
    @Bind(R.id.webView)
    X5WebView webView;
    @Bind(R.id.error_main)
    LinearLayout errorMain;
    @Bind(R.id.refresh)
    Button refresh;
    @Bind(R.id.loading_progress)
    ProgressBar loadingProgress;

    /**
     * Set from the arguments in initView and reused by onLogin and onResume to reload the same
     * page.
     */
    private String url;

    public static Fragment newInstance(String url, String title) {
        Fragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.cmm_webview, container, false);
        // Binding must come before initView, which reads webView and refresh.
        ButterKnife.bind(this, mainView);

        initView();

        return mainView;
    }

    private void initView() {
        url = getArguments().getString("url");
        initProgressBar();

        // Setup is posted to run after the view is attached, and it returns early if the webView
        // field has been cleared by then.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null)
                    return;

                webView.loadUrl(url);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(webViewClient);
                webView.setWebChromeClient(webChromeClient);
                webView.getSettings().setBuiltInZoomControls(true);
                webView.getSettings().setDisplayZoomControls(false);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setAllowFileAccess(true);

                // Appends the app version to the stock agent, so with VERSION_NAME 1.2.0 the agent
                // ends with two spaces and android#1.2.0.
                String userAgent = webView.getSettings().getUserAgentString() + "  android#" + SystemUtil.VERSION_NAME;
                webView.getSettings().setUserAgentString(userAgent);
                // Page scripts reach the X5JavascriptInterface object through the global name
                // Android.
                webView.addJavascriptInterface(new X5JavascriptInterface(getActivity()), "Android");
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.reload();
                    }
                });

            }
        });

        // From KitKat on, a top margin equal to the status bar height pushes the page down; the
        // cast requires the web view's parent to be a FrameLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            webView.setLayoutParams(layoutParams);
        }
        UserEvent.setCookie();
    }


    /**
     * Otto calls this for each LoginEvent posted while the fragment is registered, and it reloads
     * the stored url rather than whatever page is currently shown.
     */
    @Subscribe
    public void onLogin(LoginEvent loginEvent) {
        if (loginEvent != null) {
            LogUtil.e("重新加载:" + url);
            webView.loadUrl(url);
        }
    }

    private void initProgressBar() {

    }

    /**
     * Created when the fragment is constructed, before initView attaches it to the view.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            LogUtil.e("错误了");
            showErrorPage();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            if (!TextUtils.isEmpty(url) && url.contains("https://account.sample-host.example/login.do")) {
                CommonActivity.newInstance(getActivity(), StartType.Login);
            } else {
                if (url.toLowerCase(Locale.getDefault()).startsWith("http://") || url.toLowerCase(Locale.getDefault()).startsWith("https://")) {
                    WebViewActivity.newInstance(getActivity(), url);
                } else {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                        // If no installed app handles the scheme, the URL goes to WebViewActivity
                        // instead.
                        e.printStackTrace();
                        WebViewActivity.newInstance(getActivity(), url);
                    }

                }
            }
            return true;
        }

        // Each new load hides any earlier error panel, so a reload from the refresh button brings
        // the web view back.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            hideErrorPage();
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingProgress != null) {
                // INVISIBLE hides the bar but keeps its layout space, so the page does not shift
                // when loading ends.
                loadingProgress.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * Only defers to the base client; the progress bar is driven by onPageStarted and
     * onPageFinished, not by the percentage reported here.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the fragment receives events for its whole
        // lifetime, not just while its view exists.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the first-tab URL while logged in reloads it; other URLs keep their
        // loaded page across resume.
        if (url.equals(Constants.URL_TAB_1) && SettingPreferences.isLogin()) {
            webView.reload();
        }
    }

    /**
     * Called from the web client callbacks; errorMain is null-checked but webView is not, so this
     * and hideErrorPage need the views to be bound.
     */
    protected void showErrorPage() {
        if (errorMain != null) {
            errorMain.setVisibility(View.VISIBLE);
        }
        webView.setVisibility(View.GONE);
    }

    protected void hideErrorPage() {
        if (errorMain != null) {
            errorMain.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
    }
}
