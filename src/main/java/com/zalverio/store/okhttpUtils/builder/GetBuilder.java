/*
 * Builds GET requests with a chained API. The url, tag, headers and id come from the shared base
 * builder, and query parameters are collected here. build passes them to OtherRequest with method
 * GET and no body.
 */
package com.zalverio.store.okhttpUtils.builder;

import com.zalverio.store.okhttpUtils.request.OtherRequest;
import com.zalverio.store.okhttpUtils.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET 请求构建器：参数拼接到地址的查询串上
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params)
    {
        // Stores the caller's map itself, so later addParams calls put into that same map.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val)
    {
        if (this.params == null)
        {
            // Created on the first addParams. Insertion order is kept, so the query string lists
            // parameters in the order they were added, and a repeated key overwrites the earlier
            // value.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
