/*
 * Uploads a local file to OSS and converts between object keys and public URLs. uploadAsObservable
 * first fetches STS credentials and remembers the returned domain in sDomain. It then builds an
 * OSS client for the returned endpoint, puts the file under a random key in ossDir, and emits that
 * key once the put succeeds. getRealOssUrl reads the cached domain, so URLs built before any
 * successful credential fetch use the fallback prefix.
 */
package com.zalverio.store.oss;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.base.basesdk.data.http.common.CommonUrl;
import com.zalverio.store.ZalveRioApplication;

import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

/**
 * 阿里云 OSS 上传：先经 {@link AybSTSGetterMethod} 取得 STS 临时凭证，再把本地文件上传到 ossDir 目录下；
 * 以及 object key 与访问地址之间的转换。
 */
public class OssUtils {

    /**
     * 访问地址的前缀：最近一次 STS 返回的 domain，没有时用 {@link CommonUrl#URL_OSS_PREFIX}
     */
    private static volatile String sDomain;

    private static String getDomain() {
        String domain = TextUtils.isEmpty(sDomain) ? CommonUrl.URL_OSS_PREFIX : sDomain;
        if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
            domain = "https://" + domain;
        }
        while (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        return domain;
    }

    /**
     * object key 转为可访问的地址；已是 http(s) 地址时原样返回
     */
    public static String getRealOssUrl(String objectKey) {
        if (TextUtils.isEmpty(objectKey) || objectKey.startsWith("http://") || objectKey.startsWith("https://")) {
            return objectKey;
        }
        // One leading slash is dropped, so "/college/a.mp3" and "college/a.mp3" both give prefix +
        // "/college/a.mp3". Null or empty keys are returned unchanged by the check above.
        String key = objectKey.startsWith("/") ? objectKey.substring(1) : objectKey;
        return getDomain() + "/" + key;
    }

    /**
     * 从访问地址中取出 object key(去掉域名、开头的 / 和查询参数)；不是 http(s) 地址时原样返回
     */
    public static String getOssKeyFromUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /**
     * 上传本地文件
     *
     * @param localFile 本地文件路径
     * @param ossDir    OSS 上的目录，如 "college/"
     * @return 发射上传后的 object key
     */
    public static Observable<String> uploadAsObservable(final String localFile, final String ossDir) {
        // Nothing happens until subscription. Each subscription fetches new credentials and
        // uploads again under a new random key. Emissions and errors come from inside the
        // credential and SDK callbacks.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                AybSTSGetterMethod.getOssCredentials(new AybSTSGetterMethod.STSGetterMethodCallBack() {
                    @Override
                    public void onError(Throwable e, boolean isShow) {
                        // Every emission is guarded, so a subscriber that has unsubscribed
                        // receives no further calls.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                    }

                    @Override
                    public void onSuccess(String accessKeyId, String accessKeySecret, String securityToken,
                                          String bucket, String domain, String endpoint) {
                        // An empty domain keeps the previous value, so getRealOssUrl keeps using
                        // the last known domain or the fallback.
                        if (!TextUtils.isEmpty(domain)) {
                            sDomain = domain;
                        }
                        String ep = endpoint;
                        if (!TextUtils.isEmpty(ep) && !ep.startsWith("http://") && !ep.startsWith("https://")) {
                            ep = "https://" + ep;
                        }
                        OSSCredentialProvider provider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                        // Each upload builds its own client around the credentials just fetched.
                        OSS oss = new OSSClient(ZalveRioApplication.getInstance(), ep, provider);
                        final String objectKey = buildObjectKey(ossDir, localFile);
                        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localFile);
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(objectKey);
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException,
                                                  ServiceException serviceException) {
                                if (!subscriber.isUnsubscribed()) {
                                    // The client error is preferred when both are present. If the
                                    // SDK reports neither, a generic exception still ends the
                                    // stream with onError.
                                    Exception e = clientException != null ? clientException : serviceException;
                                    subscriber.onError(e != null ? e : new Exception("upload failed"));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * ossDir + 随机名 + 原扩展名
     */
    private static String buildObjectKey(String ossDir, String localFile) {
        // A null dir puts the key at the bucket root, and a non-empty dir gets one trailing slash
        // if it lacks one.
        String dir = ossDir == null ? "" : ossDir;
        if (dir.length() > 0 && !dir.endsWith("/")) {
            dir = dir + "/";
        }
        String ext = "";
        // An extension is kept only when the last dot comes after the last slash. For example,
        // "/sdcard/a.b/clip.mp4" with ossDir "college" gives "college/" + 32 hex characters +
        // ".mp4", while "/sdcard/a.b/clip" gets no extension.
        int dot = localFile.lastIndexOf('.');
        if (dot >= 0 && dot > localFile.lastIndexOf('/')) {
            ext = localFile.substring(dot);
        }
        return dir + UUID.randomUUID().toString().replace("-", "") + ext;
    }
}
