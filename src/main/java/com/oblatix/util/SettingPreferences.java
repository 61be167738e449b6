package com.oblatix.util;

import android.text.TextUtils;

import com.oblatix.base.DoApplication;

/**
 * Named keys and accessors for app settings stored through PreferenceUtil.
 */
public class SettingPreferences {
    private static final String FIRST_USE = "first_use";
    private static final String HOME_LOGIN_REMIND = "home_login_remind";
    private static final String SAVE_TOKEN = "save_token";
    private static final String USER_TOKEN = "user_token";
    private static final String MESSAGE_COUNT = "message_count";
    private static final String USER_ID = "user_id";

    private static String STATIC_TOKEN = "";

    public static boolean hasFirstUse() {
        // Defaults to true, so a fresh install counts as first use.
        return DoApplication.getPreferenceUtil().getBoolean(FIRST_USE, true);
    }

    public static void setFirstUse(boolean use) {
        DoApplication.getPreferenceUtil().setBoolean(FIRST_USE, use);
    }

    public static void saveToken(String token) {
        // The token is cached in memory so later reads can skip the preference lookup.
        STATIC_TOKEN = token;
        DoApplication.getPreferenceUtil().setString(SAVE_TOKEN, token);
    }

    public static String getToken() {
        // An empty cached token falls through to the stored value.
        return !TextUtils.isEmpty(STATIC_TOKEN) ? STATIC_TOKEN : DoApplication.getPreferenceUtil().getString(SAVE_TOKEN);
    }

    public static boolean hasToken() {
        // SAVE_TOKEN and USER_TOKEN are separate keys; isLogin checks only USER_TOKEN.
        return !TextUtils.isEmpty(STATIC_TOKEN) || !TextUtils.isEmpty(getToken());
    }

    public static void saveUserStatus(String token) {
        DoApplication.getPreferenceUtil().setString(USER_TOKEN, token);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(DoApplication.getPreferenceUtil().getString(USER_TOKEN));
    }

    public static void setHomeLoginRemind(boolean flag) {
        DoApplication.getPreferenceUtil().setBoolean(HOME_LOGIN_REMIND, flag);
    }

    public static boolean hasHomeLoginRemind() {
        return DoApplication.getPreferenceUtil().getBoolean(HOME_LOGIN_REMIND, false);
    }

    public static void setMessageCount(int count) {
        DoApplication.getPreferenceUtil().setInt(MESSAGE_COUNT, count);
    }

    public static int getMessageCount() {
        return DoApplication.getPreferenceUtil().getInt(MESSAGE_COUNT, 0);
    }

    public static void setUserId(String userId) {
        DoApplication.getPreferenceUtil().setString(USER_ID, userId);
    }

    public static String getUserId() {
        return DoApplication.getPreferenceUtil().getString(USER_ID);
    }

}
