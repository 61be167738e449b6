// Stand-in for the Tencent X5 browser engine's WebChromeClient (events come from android.webkit).
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
