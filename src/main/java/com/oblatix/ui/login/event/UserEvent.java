/*
 * Keeps the signed-in session consistent across preferences, the disk cache, push aliasing, the
 * WebView cookie store and the event bus. login saves token and id, caches the UserInfo, copies
 * the last HTTP cookie to the WebView, picks the profile endpoint and posts LoginEvent. logout
 * reverses the preference, cookie and alias parts and posts LogoutEvent. Cached data comes back
 * asynchronously through Callback rather than as return values.
 */
package com.oblatix.ui.login.event;

import com.oblatix.base.DoApplication;
import com.oblatix.bean.user.PersonInfo;
import com.oblatix.bean.user.UserInfo;
import com.oblatix.common.util.BusProvider;
import com.oblatix.net.Constants;
import com.oblatix.net.cookie.CookieManger;
import com.oblatix.util.SettingPreferences;
import com.oblatix.util.ToastUtil;
import com.oblatix.util.cache.DiskCacheHelper;
import com.oblatix.util.thread.Callback;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import okhttp3.Cookie;

public class UserEvent {
    public static final String S_USER = "user";
    public static final String S_PERSON = "person";

    public static void login(UserInfo userInfo) {
        // A null userInfo makes the whole call a no-op: nothing is saved and no LoginEvent is
        // posted.
        if (userInfo != null) {
            SettingPreferences.saveUserStatus(userInfo.getToken());
            SettingPreferences.saveToken(userInfo.getToken());
            SettingPreferences.setUserId(userInfo.getId());
            // Ties push delivery to this user id; logout removes the alias using the id read back
            // from the S_USER cache.
            MiPushClient.setAlias(DoApplication.getInstance(), userInfo.getId(), "");
            DiskCacheHelper.putGson(S_USER, userInfo, UserInfo.class);
            setCookie();
            // user type 60 loads its profile from the master endpoint, all others from the branch one
            if (userInfo != null && userInfo.getUserType() == 60) {
                // This overwrites shared static state, and the chosen URL stays in place until the
                // next login sets it again.
                Constants.PERSON_ARRAY[0] = "http://service.example/mmaster/info.do";
            } else {
                Constants.PERSON_ARRAY[0] = "http://service.example/mbranch/info.do";
            }


            // Posted last so that subscribers find the preferences, cache entry, cookie and
            // endpoint already in place.
            BusProvider.getInstance().post(new LoginEvent());
        }
    }

    public static void getUserInfo(Callback<UserInfo> callback) {
        DiskCacheHelper.getGson(S_USER, UserInfo.class, callback);
    }

    public static void savePersonInfo(PersonInfo personInfo) {
        if (personInfo != null) {
            DiskCacheHelper.putGson(S_PERSON, personInfo, PersonInfo.class);
        }
    }

    public static void getPersonInfo(Callback<PersonInfo> callback) {
        DiskCacheHelper.getGson(S_PERSON, PersonInfo.class, callback);
    }

    /**
     * Replaces every WebView cookie with the single last cookie from CookieManger. For example, a
     * cookie named sid with value 42 on domain service.example becomes "sid=42;
     * domain=service.example", set for the service root URL. With no last cookie, the WebView is
     * left with none. createInstance runs first so that the CookieSyncManager.getInstance() call
     * at the end has an instance, and sync() pushes the change through.
     */
    public static void setCookie() {
        CookieSyncManager.createInstance(DoApplication.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        Cookie cookie = CookieManger.getInstance().getLastCookie();
        if (cookie != null) {
            String value = cookie.name() + "=" + cookie.value() + "; domain=" + cookie.domain();
            cookieManager.setCookie("http://service.example/", value);
        }
        CookieSyncManager.getInstance().sync();
    }


    public static void logout() {
        SettingPreferences.saveUserStatus("");
        SettingPreferences.setUserId("");
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        CookieManger.getInstance().clear();
        // The S_USER entry is left in place here, which is what lets this lookup still find the id
        // to unalias. The toast and LogoutEvent below do not wait for it.
        getUserInfo(new Callback<UserInfo>() {
            @Override
            public void onValue(UserInfo value) {
                if (value != null) {
                    MiPushClient.unsetAlias(DoApplication.getInstance(), value.getId(), "");
                }
            }
        });
        ToastUtil.showSuperToast("已退出登录");
        BusProvider.getInstance().post(new LogoutEvent());
    }
}
