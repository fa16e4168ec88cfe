/*
 * Holds everything needed for one HTTP request and turns it into an OkHttp Request on demand.
 * build wraps this object in a RequestCall, which calls generateRequest each time it makes a call.
 * The URL, headers and body are therefore rebuilt from these final fields on every execution.
 */
package com.zalverio.store.okhttpUtils.request;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * 指定方法(GET/HEAD/DELETE/PUT/PATCH)的请求。
 * GET、HEAD 的参数拼到地址的查询串上；需要请求体的方法用 requestBody，没有时用 content 作为纯文本请求体。
 */
public class OtherRequest
{
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id)
    {
        // Rejecting a null url here makes the failure appear when the request object is created,
        // not later inside generateRequest.
        if (url == null)
        {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public RequestCall build()
    {
        return new RequestCall(this);
    }

    Request generateRequest()
    {
        Request.Builder builder = new Request.Builder().url(appendParams(url, params)).tag(tag);
        if (headers != null)
        {
            Headers.Builder headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet())
            {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
            builder.headers(headerBuilder.build());
        }
        // An explicit requestBody wins. Methods that require a body, such as PUT or PATCH, get
        // content as text/plain when no requestBody is given, or an empty string when content is
        // null. DELETE without a requestBody stays bodiless. GET and HEAD get null even when a
        // body was supplied, because OkHttp rejects a body for them.
        RequestBody body = requestBody;
        if (body == null && HttpMethod.requiresRequestBody(method))
        {
            body = RequestBody.create(MEDIA_TYPE_PLAIN, content == null ? "" : content);
        }
        if (!HttpMethod.permitsRequestBody(method))
        {
            body = null;
        }
        return builder.method(method, body).build();
    }

    private static String appendParams(String url, Map<String, String> params)
    {
        // Null or empty params return the url untouched. Otherwise entries with a null or empty
        // key are skipped, and each value is encoded and appended after any query already in the
        // url. For example, a url ending "/p?a=1" with {b="x y"} ends "/p?a=1&b=x%20y".
        if (params == null || params.isEmpty())
        {
            return url;
        }
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            if (!TextUtils.isEmpty(entry.getKey()))
            {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return uriBuilder.build().toString();
    }
}
