// Stand-in for the WeChat SDK's factory: WeChat counts as not installed, so no payment is made.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static volatile boolean sInstalled = false;

    /** For tests only: whether the stand-in reports WeChat as installed. */
    public static void setWXAppInstalled(boolean installed) {
        sInstalled = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return sInstalled;
            }

            @Override
            public boolean isWXAppInstalled() {
                return sInstalled;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return sInstalled;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Nothing is sent anywhere; only reports whether WeChat would have taken it.
                return sInstalled && req != null;
            }
        };
    }
}
