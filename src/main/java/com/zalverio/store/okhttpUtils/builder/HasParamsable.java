/*
 * Lets request builders take parameters as a whole map or one pair, returning a builder.
 */
package com.zalverio.store.okhttpUtils.builder;

import java.util.Map;

public interface HasParamsable
{
    public abstract OkHttpRequestBuilder params(Map<String, String> params);

    public abstract OkHttpRequestBuilder addParams(String key, String val);
}
