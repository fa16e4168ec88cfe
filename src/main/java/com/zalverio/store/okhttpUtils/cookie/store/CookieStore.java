/*
 * Storage for OkHttp cookies keyed by URL: add them, fetch per URL or all, remove one or
 * everything.
 */
package com.zalverio.store.okhttpUtils.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore
{
    void add(HttpUrl uri, List<Cookie> cookie);

    List<Cookie> get(HttpUrl uri);

    List<Cookie> getCookies();

    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();
}
