/*
 * Runs an OtherRequest through one OkHttpClient that is created lazily and shared by every
 * RequestCall. execute and enqueue each build a fresh OkHttp Call from the request and keep it, so
 * cancel affects only the most recently started call.
 */
package com.zalverio.store.okhttpUtils.request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 一次可执行的请求：execute 同步执行，enqueue 异步执行，cancel 取消
 */
public class RequestCall
{
    private static OkHttpClient sClient;

    private final OtherRequest okHttpRequest;
    private Call call;

    public RequestCall(OtherRequest request)
    {
        this.okHttpRequest = request;
    }

    /**
     * Synchronized so that concurrent first calls create only one client.
     */
    private static synchronized OkHttpClient getClient()
    {
        if (sClient == null)
        {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public Call buildCall()
    {
        call = getClient().newCall(okHttpRequest.generateRequest());
        return call;
    }

    public Response execute() throws IOException
    {
        buildCall();
        return call.execute();
    }

    public void enqueue(Callback callback)
    {
        buildCall();
        call.enqueue(callback);
    }

    public void cancel()
    {
        // Before any execute or enqueue there is no call, so cancel does nothing.
        if (call != null)
        {
            call.cancel();
        }
    }
}
