/*
 * Result passed to the task's success callback. It copies the bucket, key, ETag and location of
 * the completed multipart upload. It also carries over the request id, status code and response
 * headers, so it reads like any other OSS result.
 */
package com.zalverio.store.oss;

import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * 分片上传完成的结果
 */
public class PauseableUploadResult extends OSSResult {

    private String bucketName;
    private String objectKey;
    private String eTag;
    private String location;

    public PauseableUploadResult(CompleteMultipartUploadResult completeResult) {
        this.bucketName = completeResult.getBucketName();
        this.objectKey = completeResult.getObjectKey();
        this.eTag = completeResult.getETag();
        this.location = completeResult.getLocation();
        setRequestId(completeResult.getRequestId());
        setStatusCode(completeResult.getStatusCode());
        setResponseHeader(completeResult.getResponseHeader());
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getETag() {
        return eTag;
    }

    public String getLocation() {
        return location;
    }
}
