/*
 * Asks the account API for temporary storage credentials and hands the parts to a caller's
 * callback. Requests made through the static entry point share one composite of subscriptions,
 * created lazily on first use. A failure is logged, shown as a toast and passed to the callback
 * with isShow set to true.
 */
package com.zalverio.store.oss;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.response.OssInfo;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.utils.NetWorkUtils;
import com.socks.library.KLog;

import rx.subscriptions.CompositeSubscription;

/**
 * @description 获取OSS对应的token
 */
public class AybSTSGetterMethod {
    
    private static final String TAG = "AybSTSGetterMethod";
    /**
     * Static and created on first call, so it is shared by every request for the life of the
     * process.
     */
    private static CompositeSubscription mCompositeSubscription;
    
    public AybSTSGetterMethod() {
    }
    
    
    /**
     * 获取到数据
     *
     * @param methodCallBack
     */
    public static void getOssCredentials(final STSGetterMethodCallBack methodCallBack) {
        // With no callback or no network the method returns at once, and the callback is never
        // invoked.
        if (null == methodCallBack || !NetWorkUtils.isNetConnected()) {
            return;
        }
        if (null == mCompositeSubscription) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // The callback puts itself in the shared composite when it starts and takes itself out when
        // it finishes.
        AccountApiWrapper.getInstance().accessAuthentication()
                .subscribe(new SimpleCommonCallBack<OssInfo>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception ex) {
                        KLog.i(TAG, "onError: " + ex.getMessage());
                        ToastUtils.showShort("获取签名失败！");
                        methodCallBack.onError(ex, true);
                    }
                    
                    @Override
                    public void onCallNext(OssInfo result) {
                        // A null result produces neither onSuccess nor onError, so the caller
                        // hears nothing back.
                        if (null != result) {
                            OssInfo.Credentials credentials = result.Credentials;
                            // Argument order must match the interface: key id, key secret,
                            // security token, bucket, domain, endpoint.
                            methodCallBack.onSuccess(
                                    credentials.AccessKeyId,
                                    credentials.AccessKeySecret,
                                    credentials.SecurityToken,
                                    result.bucket,
                                    result.domain,
                                    result.endpoint);
                        }
                    }
                });
    }
    
    /**
     * 获取数据返回callback
     */
    public interface STSGetterMethodCallBack {
        /**
         * isShow is true here because the error has already been shown to the user as a toast.
         */
        void onError(Throwable e, boolean isShow);
        
        void onSuccess(String accessKeyId,
                       String accessKeySecret,
                       String securityToken,
                       String bucket,
                       String domain,
                       String endpoint);
    }
    
}
