package com.oblatix.net.cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * In-memory cookie jar for the HTTP client, per host; remembers the last cookie received.
 */
public class CookieManger implements CookieJar {

    private static CookieManger instance;
    private final Map<String, List<Cookie>> cookieStore = new HashMap<>();
    private Cookie lastCookie;

    /**
     * This is a lazy singleton. The client and any reader of getLastCookie must share this one
     * jar.
     */
    public static synchronized CookieManger getInstance() {
        if (instance == null) {
            instance = new CookieManger();
        }
        return instance;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Cookies are grouped by host only. Path, domain and expiry are not checked on load.
        List<Cookie> hostCookies = cookieStore.get(url.host());
        if (hostCookies == null) {
            hostCookies = new ArrayList<>();
            cookieStore.put(url.host(), hostCookies);
        }
        // Dropping any cookie of the same name before adding keeps at most one cookie per name per
        // host.
        for (Cookie cookie : cookies) {
            // a new value replaces the old cookie of the same name
            Iterator<Cookie> it = hostCookies.iterator();
            while (it.hasNext()) {
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            hostCookies.add(cookie);
            // After a batch, this is the last cookie of the last response, whatever its host.
            lastCookie = cookie;
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> hostCookies = cookieStore.get(url.host());
        // This returns a copy, so later responses cannot change a list the client is still using.
        return hostCookies != null ? new ArrayList<>(hostCookies) : new ArrayList<Cookie>();
    }

    public synchronized Cookie getLastCookie() {
        return lastCookie;
    }

    /**
     * This drops every host's cookies and the last cookie. The logout test expects getLastCookie
     * to be null afterwards.
     */
    public synchronized void clear() {
        cookieStore.clear();
        lastCookie = null;
    }
}
