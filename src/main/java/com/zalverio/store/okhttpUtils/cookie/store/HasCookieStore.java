/*
 * Implemented by anything that can hand out its cookie store.
 */
package com.zalverio.store.okhttpUtils.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
