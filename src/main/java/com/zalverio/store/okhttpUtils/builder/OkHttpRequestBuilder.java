/*
 * Holds the shared fields and chainable setters for request builders. The self-type T lets each
 * setter return the concrete subclass, so a chain such as url(...).addParams(...) keeps the
 * subclass methods available. Each subclass decides how build turns these fields into a
 * RequestCall.
 */
package com.zalverio.store.okhttpUtils.builder;

import com.zalverio.store.okhttpUtils.request.RequestCall;

import java.util.Map;

/**
 * 请求构建器的公共部分：地址、tag、请求头、参数和 id，各 setter 可链式调用
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder>
{
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T id(int id)
    {
        this.id = id;
        return (T) this;
    }

    public T url(String url)
    {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag)
    {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers)
    {
        this.headers = headers;
        return (T) this;
    }

    public abstract RequestCall build();
}
