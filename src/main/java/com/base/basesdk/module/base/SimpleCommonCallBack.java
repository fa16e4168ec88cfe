/*
 * An RxJava 1 Subscriber that turns a request's outcome into the onCall hooks and ties its
 * lifetime to a CompositeSubscription. It joins the composite in onStart and leaves it after
 * onCompleted or onError, and the error path never calls onCallCompleted. For HTTP errors,
 * toHttpExceptionBean builds an HttpExceptionBean from the response, which goes first to
 * onCallHttpException and then to onCallError.
 */
package com.base.basesdk.module.base;

import android.text.TextUtils;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.ToastUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 接口请求的回调。
 * 订阅时加入 Presenter 的 CompositeSubscription，Presenter unSubscribe 时请求随之取消；结束后移出。
 * 出错时：
 * <ul>
 * <li>HTTP 错误先把响应体 {"code", "message"} 交给 onCallHttpException（默认提示 message），再调用 onCallError；</li>
 * <li>返回内容无法解析时调用 onCallJsonException（默认转给 onCallError）；</li>
 * <li>其他错误（如网络不通）直接调用 onCallError。</li>
 * </ul>
 */
public abstract class SimpleCommonCallBack<T> extends Subscriber<T> {

    protected CompositeSubscription mCompositeSubscription;

    public SimpleCommonCallBack(CompositeSubscription compositeSubscription) {
        this.mCompositeSubscription = compositeSubscription;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs at subscription, before any item arrives, so unsubscribing the composite
        // cancels a request still in flight; a null composite leaves the request untied.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.add(this);
        }
    }

    @Override
    public void onNext(T t) {
        onCallNext(t);
    }

    @Override
    public void onCompleted() {
        onCallCompleted();
        removeFromComposite();
    }

    @Override
    public void onError(Throwable e) {
        // Resolves to KLog.e(Object), which logs the full stack trace.
        KLog.e(e);
        if (e instanceof HttpException) {
            HttpExceptionBean httpExceptionBean = toHttpExceptionBean((HttpException) e);
            onCallHttpException(httpExceptionBean);
            // The same bean is passed as an Exception, so HttpExceptionBean is itself an
            // Exception.
            onCallError(httpExceptionBean);
        } else if (e instanceof JsonParseException) {
            onCallJsonException(e);
        } else if (e instanceof Exception) {
            onCallError((Exception) e);
        } else {
            // Throwables that are not Exceptions, such as Errors, are wrapped so onCallError
            // always receives an Exception.
            onCallError(new Exception(e));
        }
        removeFromComposite();
    }

    /**
     * 请求成功
     */
    public abstract void onCallNext(T value);

    /**
     * 请求失败（HTTP 错误时在 onCallHttpException 之后调用）
     */
    public abstract void onCallError(Exception ex);

    /**
     * 请求结束
     */
    public void onCallCompleted() {
    }

    /**
     * 服务端返回了错误，默认提示服务端给出的 message
     */
    public void onCallHttpException(HttpExceptionBean httpExceptionBean) {
        if (!TextUtils.isEmpty(httpExceptionBean.getMessage())) {
            ToastUtils.showShort(httpExceptionBean.getMessage());
        }
    }

    /**
     * 返回内容无法解析，默认按请求失败处理
     */
    public void onCallJsonException(Throwable e) {
        onCallError(e instanceof Exception ? (Exception) e : new Exception(e));
    }

    /**
     * 读取错误响应体；响应体不是 {"code", "message"} 时，code 为 HTTP 状态码，message 为状态说明
     */
    private static HttpExceptionBean toHttpExceptionBean(HttpException httpException) {
        HttpExceptionBean bean = null;
        try {
            // A missing response or error body skips parsing and goes straight to the fallback
            // below; the body stream is read once.
            ResponseBody errorBody = httpException.response() == null ? null : httpException.response().errorBody();
            if (errorBody != null) {
                // A body that is not a JSON object, such as HTML, an array or empty text, throws
                // here and is caught below, leaving bean null.
                JsonObject body = new JsonParser().parse(errorBody.string()).getAsJsonObject();
                bean = new HttpExceptionBean(string(body, "code"), string(body, "message"));
            }
        } catch (Exception e) {
            KLog.e(e);
        }
        if (bean == null) {
            bean = new HttpExceptionBean();
        }
        // Missing fields come from the status line: a 404 whose body is {"message":"not found"}
        // ends with code "404" and the server's message.
        if (bean.getCode() == null) {
            bean.setCode(String.valueOf(httpException.code()));
        }
        if (bean.getMessage() == null) {
            bean.setMessage(httpException.message());
        }
        return bean;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        // Absent and JSON null both give null, so the caller's fallback applies; a nested object
        // or array makes getAsString throw, and the caller's catch then discards the whole body.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void removeFromComposite() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.remove(this);
        }
    }
}
