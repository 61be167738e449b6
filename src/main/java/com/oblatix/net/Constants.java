package com.oblatix.net;

/**
 * Server address, web pages and app identifiers.
 */
public class Constants {

    // set -Doblatix.base.url=http://host:port/ to use another server
    public static final String BASE_URL = System.getProperty("oblatix.base.url", "http://service.example/");

    // 保障 tab
    public static final String URL_TAB_1 = "http://service.example/insur/index.do";

    /**
     * These three home menu pages are fixed on the default host and do not follow BASE_URL.
     */
    public static final String URL_HOME_MENU_4 = "http://service.example/home/menu4.do";
    public static final String URL_HOME_MENU_5 = "http://service.example/home/menu5.do";
    public static final String URL_HOME_MENU_6 = "http://service.example/home/menu6.do";

    /**
     * A final array can still have its entries replaced. The test expects PERSON_ARRAY[0] to
     * change after login, so that array is written at run time.
     */
    public static final String[] BANNER_ARRAY = {
            "http://service.example/banner/1.do",
            "http://service.example/banner/2.do",
            "http://service.example/banner/3.do",
            "http://service.example/banner/4.do"};

    // same order as PersonFragment's items; [0] is set at login by user type
    public static final String[] PERSON_ARRAY = {
            "http://service.example/mbranch/info.do",
            "http://service.example/wallet/index.do",
            "http://service.example/coupon/list.do",
            "http://service.example/mall/order/list.do",
            "http://service.example/insur/order/list.do"};

    // token request (BaseApi.getToken)
    public static final String CLIENT_ID = "android";
    /**
     * TokenHelp sends these three values, with the current time in milliseconds, when it fetches a
     * token.
     */
    public static final String CLIENT_SECRET = "android";
    public static final String TOKEN_TYPE = "android";
}
