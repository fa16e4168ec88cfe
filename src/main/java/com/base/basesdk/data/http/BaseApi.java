/*
 * Builds and caches the network stack that every API wrapper shares. One OkHttpClient is created
 * lazily, and its interceptor adds the common headers to each request; one Retrofit is kept per
 * base URL in a map. Wrappers register through addToBaseApi, and each BaseApi instance registers
 * itself in its constructor. clearData empties the Retrofit map, tells every registered wrapper to
 * drop its service and nulls each instance's mOrderService, so the next call rebuilds against the
 * current CommonUrl values. Each static collection is guarded by locking on the collection itself.
 */
package com.base.basesdk.data.http;

import android.text.TextUtils;

import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.http.service.OrderService;
import com.base.basesdk.thirdparty.klog.KLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit 设置：所有接口共用一个 OkHttpClient，每个请求带上客户端类型、User-Agent 和登录 token；
 * 每个 baseUrl 一个 Retrofit。
 * 各 ApiWrapper 首次创建时用 addToBaseApi 登记，baseUrl 变化后 clearData 让它们丢掉已建好的 Service，
 * 下次使用时按新的地址重建。
 */
public class BaseApi {

    private static final int TIME_OUT_SECONDS = 20;

    /**
     * Built on the first getOkHttpClient call and not reset by clearData, so the timeouts and the
     * interceptor carry across base URL changes.
     */
    private static OkHttpClient sOkHttpClient;
    /**
     * Keyed by the exact base URL string, so two spellings of one host, for example with and
     * without a trailing slash, get separate Retrofit instances.
     */
    private static final Map<String, Retrofit> sRetrofitMap = new HashMap<>();
    private static final List<ClearWrapper> sClearWrappers = new ArrayList<>();
    /**
     * Holds every constructed BaseApi so that clearData can null its mOrderService.
     */
    private static final List<BaseApi> sBaseApis = new ArrayList<>();

    /**
     * clearData sets this to null, so subclasses must rebuild it whenever they find it null rather
     * than assume it persists.
     */
    protected OrderService mOrderService;

    public BaseApi() {
        synchronized (sBaseApis) {
            sBaseApis.add(this);
        }
    }

    /**
     * 子类使用的 Retrofit，地址为 CommonUrl.OrderService_BaseUrl
     */
    public Retrofit getRetrofit() {
        // Fails fast with IllegalStateException before an empty URL can reach
        // Retrofit.Builder.baseUrl.
        checkBaseUrlNotNull(CommonUrl.OrderService_BaseUrl);
        return getRetrofit(CommonUrl.OrderService_BaseUrl);
    }

    public static Retrofit getRetrofit(String baseUrl) {
        // The check and the creation run under the map lock, so concurrent callers for the same
        // URL share one Retrofit; clearData clears the map under the same lock.
        synchronized (sRetrofitMap) {
            Retrofit retrofit = sRetrofitMap.get(baseUrl);
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(getOkHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
                sRetrofitMap.put(baseUrl, retrofit);
            }
            return retrofit;
        }
    }

    /**
     * The class-level lock makes the lazy creation happen once, and every Retrofit built in
     * getRetrofit shares this client and its connection pool.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn places the network call on the io pool, and observeOn delivers
                // results and errors on the Android main thread, where subscribers may touch
                // views.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 登记 ApiWrapper，clearData 时通知它清空 Service
     */
    public static void addToBaseApi(ClearWrapper clearWrapper) {
        synchronized (sClearWrappers) {
            // Duplicate registrations are ignored, so clearData calls each wrapper's clearService
            // once.
            if (!sClearWrappers.contains(clearWrapper)) {
                sClearWrappers.add(clearWrapper);
            }
        }
    }

    /**
     * baseUrl 还没有设置（BaseApiHelper 还没有初始化地址）时不能建 Service
     */
    public static void checkBaseUrlNotNull(String baseUrl) {
        // TextUtils.isEmpty treats both null and "" as unset.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("baseUrl is not set, the api addresses have not been initialised");
        }
    }

    /**
     * 记下正在建 Service 的接口模块（CommonUrl 中 baseUrl 字段的名字）
     */
    public static void mockType(String type) {
        // Only writes a debug log line; the type is not stored.
        KLog.d("create service of " + type);
    }

    /**
     * 地址更新后调用：丢掉已建好的 Retrofit 和各 ApiWrapper 的 Service
     */
    public static void clearData() {
        synchronized (sRetrofitMap) {
            // The map is cleared before the wrappers are told, so a wrapper that rebuilds after
            // clearService gets a Retrofit for the new URL rather than a cached one for the old
            // URL.
            sRetrofitMap.clear();
        }
        synchronized (sClearWrappers) {
            // Iterates under the list lock, so an addToBaseApi call made meanwhile waits until
            // every wrapper has been cleared.
            for (ClearWrapper clearWrapper : sClearWrappers) {
                clearWrapper.clearService();
            }
        }
        synchronized (sBaseApis) {
            for (BaseApi baseApi : sBaseApis) {
                baseApi.mOrderService = null;
            }
        }
    }

    /**
     * 公共请求头
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The header values are computed again for each request, so a token saved after login
            // goes out on the next call without rebuilding the client; header() replaces any value
            // the caller already set under the same name.
            Request request = chain.request().newBuilder()
                    .header(CommonUrl.HEADER_X_HB_Client_Type, CommonUrl.FROM_ANDROID)
                    .header(CommonUrl.HEADER_USER_AGENT, HttpClientHelper.getUserAgent())
                    .header(CommonUrl.HEADER_AUTHORIZATION, HttpClientHelper.getAuthorizationStr())
                    .build();
            return chain.proceed(request);
        }
    }
}
