package com.zalverio.store.oss;

/**
 * 音视频上传服务
 */
public class AybOssService {

    /** 上传类型：音频 */
    public static final int TYPE_AUDIO = 0;
    /** 上传类型：视频 */
    public static final int TYPE_VIDEO = 1;

    /**
     * 上传任务的创建与文件读取失败的回调
     */
    public interface AybOssServiceCallBack {

        /**
         * 分片上传任务已执行(完成、暂停或失败后返回)
         *
         * @param audioOrVideo {@link #TYPE_AUDIO} 或 {@link #TYPE_VIDEO}
         * @param uploadId     分片上传 id，新任务时为 null
         * @param totalMd5     文件 + bucket + object + 分片大小 的 MD5，续传的标识
         */
        void onCreateUploadTask(int audioOrVideo, String uploadId, String totalMd5, String object, String localFile);

        /**
         * 读取本地文件失败
         */
        void uploadFailFromFileIO(String message, String object);
    }
}
