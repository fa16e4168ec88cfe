/*
 * Listener for one multipart upload. It reports progress as a percentage and signals completion.
 * Failures go to a general method plus separate methods for local-client and server-side errors.
 */
package com.zalverio.store.oss;

/**
 * 分片上传的进度与结果回调
 */
public interface MultipartUploadCallBack {

    /**
     * @param progress 0~100
     */
    void updateProgress(int progress);

    void uploadComplete();

    /**
     * 上传失败(本地或服务端原因都会回调)
     */
    void uploadFail(String info);

    /**
     * 本地异常，如网络不通
     */
    void uploadFailFromClient(String info);

    /**
     * OSS 服务端返回错误
     */
    void uploadFailFromService(String info);
}
