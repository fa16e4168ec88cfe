/*
 * Runs resumable multipart uploads to an OSS bucket on background threads and remembers each
 * unfinished upload so it can be resumed or paused later. Each upload is keyed by an MD5 built
 * from the file's content digest, the bucket, the object name and the part size. multiPartStatus
 * maps that key to the server uploadId and is persisted through CacheUtils, while mTaskMap maps
 * the uploadId to the PauseableUploadTask registered in the current process. The asyncUpload
 * variants build a request and task, then hand a PauseUploadRunnable, directly or through
 * UploadFileRunnable, to a thread that creates or reuses the uploadId, registers the task, uploads
 * and clears both maps on completion. The pause methods find tasks through these two maps.
 */
package com.zalverio.store.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.tinker.crash.CrashHandlerUtils;
import com.zalverio.store.utils.CacheUtils;
import com.socks.library.KLog;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 封装分片上传的类
 */
public class MultiPartUploadManager {
    /**
     * Shared instance handed out by newInstance; it is built with the private constructor, so its
     * oss and bucket stay null until setOss and setBucket are called.
     */
    private static MultiPartUploadManager sMultiPartUploadManager;
    private static final String TASK_MAP = "task_map";
    private static final String MULTI_PART_STATUS = "multi_part_Status";
    /**
     * 分片上传状态，key为分片上传的MD5码，value为分片上传的uploadId
     */
    private ConcurrentHashMap<String, String> multiPartStatus = new ConcurrentHashMap<>();
    /**
     * 分片上传的任务列表，key为多分片上传的uploadID，value为多分片上传任务
     */
    private ConcurrentHashMap<String, PauseableUploadTask> mTaskMap = new ConcurrentHashMap<>();
    /**
     * 上传任务分发给线程池，默认单线程。
     */
    private ExecutorService mExecutorService;
    /**
     * Pool size read only by the constructors; changing it afterwards through setThreadNumber
     * leaves the size of the existing pool unchanged.
     */
    private int threadNumber = 1;
    private OSS oss;
    private String bucket;
    /**
     * partSize是分片大小，这里设置1MB也就是1024*1024。
     */
    private int partSize = 1024 * 1024 * 1;
    private static final String TAG = MultiPartUploadManager.class.getSimpleName();
    /**
     * Set only by newInstance; while null, status changes stay in memory and are not written to
     * the cache.
     */
    private Context mContext;
    /**
     * One callback shared by every upload started from this instance, so progress and results of
     * concurrent uploads all arrive at whichever callback was set last.
     */
    public MultipartUploadCallBack mCallBack;

    /**
     * Used only by newInstance; builds the pool with the default single thread and leaves oss and
     * bucket unset.
     */
    private MultiPartUploadManager() {
        mExecutorService = Executors.newFixedThreadPool(threadNumber);
    }

    /**
     * Builds a manager with the default single-thread pool; mContext is never set on such an
     * instance, so its status map is never persisted.
     */
    public MultiPartUploadManager(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
        mExecutorService = Executors.newFixedThreadPool(threadNumber);
    }

    /**
     * threadNumber is assigned before the pool is built so the pool gets the requested size;
     * Executors.newFixedThreadPool throws IllegalArgumentException when it is zero or less.
     */
    public MultiPartUploadManager(OSS oss, String bucket, int threadNumber) {
        this.oss = oss;
        this.bucket = bucket;
        this.threadNumber = threadNumber;
        mExecutorService = Executors.newFixedThreadPool(threadNumber);
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards. Every
     * call replaces its context, a null one included, which turns off persistence for later
     * changes; with a non-null context a stored status map, if present, replaces the in-memory one
     * so uploads interrupted in an earlier run can be resumed.
     */
    public static MultiPartUploadManager newInstance(Context context) {
        if (sMultiPartUploadManager == null) {
            sMultiPartUploadManager = new MultiPartUploadManager();
        }
        sMultiPartUploadManager.mContext = context;
        if (context != null) {
            CacheUtils fileManager = CacheUtils.get(context);
            // The cache returns whatever object was stored under this key; the cast relies on it
            // being the map saved by PauseUploadRunnable.
            ConcurrentHashMap<String, String> multi_part_status = (ConcurrentHashMap<String, String>) fileManager.getAsObject(MULTI_PART_STATUS);
            if (multi_part_status != null) {
                sMultiPartUploadManager.multiPartStatus = multi_part_status;
            }
        }
        return sMultiPartUploadManager;
    }

    public MultipartUploadCallBack getCallBack() {
        return mCallBack;
    }

    public void setCallBack(MultipartUploadCallBack callBack) {
        mCallBack = callBack;
    }

    public int getThreadNumber() {
        return threadNumber;
    }

    public void setThreadNumber(int threadNumber) {
        this.threadNumber = threadNumber;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public OSS getOss() {
        return oss;
    }

    public void setOss(OSS oss) {
        this.oss = oss;
    }

    /**
     * Worker that starts or resumes one upload: it chooses between creating a new uploadId and
     * reusing a stored one, keeps both maps in step with the task's state and saves the status
     * after each change.
     */
    class PauseUploadRunnable implements Runnable {

        /**
         * Null for a fresh upload; run replaces it with the id from initUpload, and callers that
         * invoke run directly read this field afterwards to learn the new id.
         */
        private String uploadId;
        private PauseableUploadTask mTask;
        private String totalMd5;

        public PauseUploadRunnable(String uploadId, String totalMd5,
                                   PauseableUploadTask task) {
            this.uploadId = uploadId;
            this.totalMd5 = totalMd5;
            mTask = task;
        }

        @Override
        public void run() {
            try {
                // No stored id for this key means no unfinished upload exists, so a new one is
                // initialised and its id recorded and saved before upload is called; an upload
                // interrupted midway can then still be found again by its key.
                if (uploadId == null) {
                    uploadId = mTask.initUpload();
                    // 添加到任务列表中便于用户中断多分片上传
                    mTaskMap.put(uploadId, mTask);
                    // 记录分片上传状态并持久化，便于之后继续上传
                    multiPartStatus.put(totalMd5, uploadId);
                    // Saving the whole map after each change keeps the cache equal to the
                    // in-memory status.
                    if (mContext != null) {
                        CacheUtils fileManager = CacheUtils.get(mContext);
                        fileManager.put(MULTI_PART_STATUS, multiPartStatus);
                    }
                } else {
                    // A stored id means the same file, bucket, object and part size were uploaded
                    // before without finishing, so the task is registered under that id and
                    // continues it.
                    KLog.d("GetPausedUploadId", uploadId);
                    mTaskMap.put(uploadId, mTask);
                }

                // Completion is checked right after upload returns; a task that did not complete
                // stays in both maps, so its key still leads to its uploadId.
                mTask.upload(uploadId);
                if (mTask.isComplete()) {
                    mTaskMap.remove(uploadId);
                    multiPartStatus.remove(totalMd5);
                    if (mContext != null) {
                        CacheUtils fileManager = CacheUtils.get(mContext);
                        fileManager.put(MULTI_PART_STATUS, multiPartStatus);
                    }
                }
            } catch (ServiceException e) {
                // Exceptions from initUpload or upload are only printed; the uploadId field stays
                // null if initUpload failed.
                e.printStackTrace();
            } catch (ClientException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts an upload on the pool and returns {uploadId, totalMd5}. The uploadId is the one found
     * in the status map before the worker runs, so it is null for a fresh upload whose id is only
     * created later on the worker thread. The file is read for its MD5 on the calling thread, and
     * an IOException there reaches the caller before anything is queued.
     */
    public String[] asyncUpload(String objectName, String localFileName) throws IOException {
        /**
         * object是OSS上的object，也是保存在OSS上的唯一标识。
         */
        String object = new String(objectName);
        /**
         * localFile是本地要上传的文件。
         */
        String localFile = new String(localFileName);

        // The part size is part of both the request and the resume key below, so a different
        // partSize gives different keys and earlier stored ids are no longer found.
        PauseableUploadRequest request = new PauseableUploadRequest(bucket, object, localFile, partSize);
        // 设置上传进度回调
        request.setProgressCallback(new OSSProgressCallback<PauseableUploadRequest>() {
            @Override
            public void onProgress(PauseableUploadRequest request, long currentSize, long totalSize) {
                // Percentage in long arithmetic before the cast: 3145728 of 10485760 bytes gives
                // 100*3145728/10485760 = 30; a totalSize of 0 throws ArithmeticException.
                int progress = (int) (100 * currentSize / totalSize);
                KLog.i(TAG, "onProgress: currentSize=" + currentSize);
                KLog.i(TAG, "onProgress: total size=" + totalSize);
                KLog.i(TAG, "onProgress: progress=" + progress);
                if (mCallBack != null) {
                    mCallBack.updateProgress(progress);
                }
            }
        });

        // The task reports its outcome through this callback, and both branches forward to the
        // shared mCallBack only when one is set.
        PauseableUploadTask task = new PauseableUploadTask(oss, request, new OSSCompletedCallback<PauseableUploadRequest, PauseableUploadResult>() {
            @Override
            public void onSuccess(PauseableUploadRequest request, PauseableUploadResult result) {
                KLog.d("PutObject", "UploadSuccess");
                KLog.d("ETag", result.getETag());
                KLog.d("RequestId", result.getRequestId());
                if (mCallBack != null) {
                    mCallBack.uploadComplete();
                }
            }

            @Override
            public void onFailure(PauseableUploadRequest request,
                                  ClientException clientExcepion, ServiceException serviceException) {
                // The specific client or service callback runs first and uploadFail last; when
                // both exceptions are present the message passed to uploadFail is the service one,
                // and when neither is, it stays empty.
                String infoToast = "";
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    infoToast = clientExcepion.toString();
                    if (mCallBack != null) {
                        mCallBack.uploadFailFromClient(infoToast);
                    }
                    CrashHandlerUtils.saveLogToSDCard(ZalveRioApplication.getInstance(), "上传视频失败------服务异常UserId--" + ZalveRioApplication.getUserId() + "RawMessage--" + clientExcepion.getMessage());
                }
                // Service error fields are written to the SD-card log and the app log before the
                // callbacks run.
                if (serviceException != null) {
                    // 服务异常
                    CrashHandlerUtils.saveLogToSDCard(ZalveRioApplication.getInstance(), "上传视频失败------服务异常UserId--" + ZalveRioApplication.getUserId() + "ErrorCode--" + serviceException.getErrorCode() + "RequestId--" + serviceException.getRequestId() + "HostId--" + serviceException.getHostId() + "RawMessage--" + serviceException.getRawMessage());
                    KLog.e("ErrorCode", serviceException.getErrorCode());
                    KLog.e("RequestId", serviceException.getRequestId());
                    KLog.e("HostId", serviceException.getHostId());
                    KLog.e("RawMessage", serviceException.getRawMessage());
                    infoToast = serviceException.toString();
                    if (mCallBack != null) {
                        mCallBack.uploadFailFromService(infoToast);
                    }
                }
                if (mCallBack != null) {
                    mCallBack.uploadFail(infoToast);
                }
            }
        });

        KLog.d("AsyncMultiPartUpload", "Begin");
        KLog.d("Object", objectName);
        KLog.d("LocalFile", localFileName);
        // Resume key: the file digest concatenated with bucket, object and part size, for example
        // digest + bucket + object + "1048576" with the default part size, hashed again into one
        // key for this exact upload.
        String fileMd5 = BinaryUtil.calculateMd5Str(localFile);
        String str = fileMd5 + this.bucket + object + String.valueOf(partSize);
        String totalMd5 = BinaryUtil.calculateMd5Str(str.getBytes());
        KLog.d("MultipartUploadMd5", totalMd5);
        // A hit means an upload with the same key was started earlier and not completed, so the
        // worker resumes it instead of starting over.
        String uploadId = multiPartStatus.get(totalMd5);
        // With no pool nothing is started, yet the key and stored id are still returned.
        if (mExecutorService != null) {
            mExecutorService.execute(new PauseUploadRunnable(uploadId, totalMd5, task));
        }
        return new String[]{uploadId, totalMd5};
    }

    /**
     * Pauses the task registered under this uploadId and returns {uploadId, totalMd5}, or null
     * when no task is registered under it in this process; a null id throws NullPointerException
     * because ConcurrentHashMap rejects null keys.
     */
    public String[] pauseTaskById(String upLoadId) {
        String[] strings = null;
        PauseableUploadTask task = mTaskMap.get(upLoadId);
        if (task != null) {
            String totalMd5 = null;
            // The key is found by scanning for the matching value; if two keys map to the same id
            // the last one met wins, and if none matches totalMd5 stays null in the result.
            Set<Map.Entry<String, String>> entries = multiPartStatus.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (upLoadId.equals(entry.getValue())) {
                    totalMd5 = entry.getKey();
                }
            }
            task.pause();
            strings = new String[]{upLoadId, totalMd5};
        }
        return strings;
    }

    /**
     * Pauses an upload identified by file and object rather than by id, rebuilding the same resume
     * key that asyncUpload uses.
     */
    public String[] pauseSingleTask(String localFile, String object) {
        String[] strings = null;
        String totalMd5;
        try {
            String fileMd5 = BinaryUtil.calculateMd5Str(localFile);
            String str = fileMd5 + this.bucket + object
                    + String.valueOf(partSize);
            totalMd5 = BinaryUtil.calculateMd5Str(str.getBytes());
            KLog.d("MultipartUploadMd5", totalMd5);
            String uploadId = multiPartStatus.get(totalMd5);
            // When no id is stored, uploadId is null and this lookup throws NullPointerException,
            // which the catch below turns into a null result, the same as a file that cannot be
            // read.
            PauseableUploadTask task = mTaskMap.get(uploadId);
            if (task != null) {
                task.pause();
            }
            // An id loaded from the cache with no task registered in this process is still
            // returned, though nothing was paused.
            strings = new String[]{uploadId, totalMd5};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strings;

    }

    /**
     * Pauses every registered task whose id appears in the status map; ids without a task in this
     * process are skipped.
     */
    public Map<String, String> pauseAllTask() {
        Set<Map.Entry<String, String>> entries = multiPartStatus.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String upLoadId = entry.getValue();
            PauseableUploadTask task = mTaskMap.get(upLoadId);
            KLog.i(TAG, "pauseAllTask: ");
            if (task != null) {
                task.pause();
            }
        }

        // Returns the status map itself rather than a copy, so the caller sees later changes and
        // any change it makes alters this manager's state.
        return multiPartStatus;
    }


    /**
     * Variant that also reports the created task: computing the key and running the upload both
     * happen on the pool through UploadFileRunnable, so the calling thread never reads the file,
     * and results go to mAybOssServiceCallBack.
     */
    public void asyncUpload(String objectName, String localFileName, final int audioOrVideo, AybOssService.AybOssServiceCallBack mAybOssServiceCallBack) {
        /**
         * object是OSS上的object，也是保存在OSS上的唯一标识。
         */
        final String object = new String(objectName);
        final String localFile = new String(localFileName);
        PauseableUploadRequest request = new PauseableUploadRequest(bucket, object, localFile, partSize);
        // 设置上传进度回调
        request.setProgressCallback(new OSSProgressCallback<PauseableUploadRequest>() {
            @Override
            public void onProgress(PauseableUploadRequest request, long currentSize, long totalSize) {
                int progress = (int) (100 * currentSize / totalSize);
                KLog.i(TAG, "onProgress: currentSize=" + currentSize);
                KLog.i(TAG, "onProgress: total size=" + totalSize);
                KLog.i(TAG, "onProgress: progress=" + progress);
                if (mCallBack != null) {
                    mCallBack.updateProgress(progress);
                }
            }
        });

        // Built the same way as in the two-argument asyncUpload; only the thread that computes the
        // key and starts the upload differs.
        final PauseableUploadTask task = new PauseableUploadTask(oss, request, new OSSCompletedCallback<PauseableUploadRequest, PauseableUploadResult>() {

            @Override
            public void onSuccess(PauseableUploadRequest request, PauseableUploadResult result) {
                KLog.d("PutObject", "UploadSuccess");
                KLog.d("ETag", result.getETag());
                KLog.d("RequestId", result.getRequestId());
                if (mCallBack != null) {
                    mCallBack.uploadComplete();
                }
            }

            @Override
            public void onFailure(PauseableUploadRequest request,
                                  ClientException clientExcepion, ServiceException serviceException) {
                String infoToast = "";
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    infoToast = clientExcepion.toString();
                    if (mCallBack != null) {
                        mCallBack.uploadFailFromClient(infoToast);
                    }
                    CrashHandlerUtils.saveLogToSDCard(ZalveRioApplication.getInstance(), "上传视频失败------服务异常UserId--" + ZalveRioApplication.getUserId() + "RawMessage--" + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    CrashHandlerUtils.saveLogToSDCard(ZalveRioApplication.getInstance(), "上传视频失败------服务异常UserId--" + ZalveRioApplication.getUserId() + "ErrorCode--" + serviceException.getErrorCode() + "RequestId--" + serviceException.getRequestId() + "HostId--" + serviceException.getHostId() + "RawMessage--" + serviceException.getRawMessage());

                    KLog.e("ErrorCode", serviceException.getErrorCode());
                    KLog.e("RequestId", serviceException.getRequestId());
                    KLog.e("HostId", serviceException.getHostId());
                    KLog.e("RawMessage", serviceException.getRawMessage());
                    infoToast = serviceException.toString();
                    if (mCallBack != null) {
                        mCallBack.uploadFailFromService(infoToast);
                    }
                }
                if (mCallBack != null) {
                    mCallBack.uploadFail(infoToast);
                }
            }
        });


        KLog.d("AsyncMultiPartUpload", "Begin");
        KLog.d("Object", objectName);
        KLog.d("LocalFile", localFileName);
        // With no pool, nothing is queued and neither callback is ever called.
        if (mExecutorService != null) {
            UploadFileRunnable uploadFileRunnable = new UploadFileRunnable(object, localFile, task, audioOrVideo, mAybOssServiceCallBack);
            mExecutorService.execute(uploadFileRunnable);
        }

    }

    /**
     * Pool job that computes the resume key off the calling thread, then runs the upload in that
     * same thread and reports the uploadId afterwards.
     */
    class UploadFileRunnable implements Runnable {
        String object;
        String localFile;
        private PauseableUploadTask task;
        private AybOssService.AybOssServiceCallBack mAybOssServiceCallBack;
        /**
         * Passed back unchanged to onCreateUploadTask; it plays no other part here.
         */
        private int audioOrVideo;

        public UploadFileRunnable(String object, String localFile, PauseableUploadTask task, int audioOrVideo, AybOssService.AybOssServiceCallBack mAybOssServiceCallBack) {
            this.object = object;
            this.localFile = localFile;
            this.task = task;
            this.mAybOssServiceCallBack = mAybOssServiceCallBack;
            this.audioOrVideo = audioOrVideo;
        }

        @Override
        public void run() {

            try {
                String fileMd5 = BinaryUtil.calculateMd5Str(localFile);
                // Same key recipe as asyncUpload, so uploads started through either method find
                // and resume each other's stored ids.
                String str = fileMd5 + MultiPartUploadManager.this.bucket + object + String.valueOf(partSize);
                String totalMd5 = BinaryUtil.calculateMd5Str(str.getBytes());
                KLog.d("MultipartUploadMd5", totalMd5);
                String uploadId = multiPartStatus.get(totalMd5);
                PauseUploadRunnable uploadRunnable = new PauseUploadRunnable(uploadId, totalMd5, task);
                // run is called directly rather than queued, so this thread waits for it and
                // afterwards uploadId holds the id that initUpload created or the one reused.
                uploadRunnable.run();
                // Reached whether or not the upload inside run succeeded; the reported id is null
                // if initUpload failed.
                if (mAybOssServiceCallBack != null) {
                    mAybOssServiceCallBack.onCreateUploadTask(audioOrVideo, uploadRunnable.uploadId, totalMd5, object, localFile);
                }
            } catch (IOException e) {
                // Only the MD5 calculations can throw IOException here, because
                // PauseUploadRunnable catches its own; in that case the upload never starts.
                e.printStackTrace();
                if (mAybOssServiceCallBack != null) {
                    mAybOssServiceCallBack.uploadFailFromFileIO(e.getMessage(), object);
                }
            }
        }
    }


    /**
     * Same flow as the four-argument asyncUpload, but each call starts its own thread instead of
     * using the pool, so these uploads are not limited by threadNumber and run even without a
     * pool.
     */
    public void asyncUpload2(String objectName, String localFileName, final int audioOrVideo, AybOssService.AybOssServiceCallBack mAybOssServiceCallBack) {
        /**
         * object是OSS上的object，也是保存在OSS上的唯一标识。
         */
        final String object = new String(objectName);
        /**
         * localFile是本地要上传的文件。
         */
        final String localFile = new String(localFileName);
        final PauseableUploadRequest request = new PauseableUploadRequest(bucket, object, localFile, partSize);
        // 设置上传进度回调
        request.setProgressCallback(new OSSProgressCallback<PauseableUploadRequest>() {
            @Override
            public void onProgress(PauseableUploadRequest request, long currentSize, long totalSize) {
                int progress = (int) (100 * currentSize / totalSize);
                KLog.i(TAG, "onProgress: currentSize=" + currentSize);
                KLog.i(TAG, "onProgress: total size=" + totalSize);
                KLog.i(TAG, "onProgress: progress=" + progress);
                if (mCallBack != null) {
                    mCallBack.updateProgress(progress);
                }
            }
        });

        final PauseableUploadTask task = new PauseableUploadTask(oss, request, new OSSCompletedCallback<PauseableUploadRequest, PauseableUploadResult>() {

            @Override
            public void onSuccess(PauseableUploadRequest request, PauseableUploadResult result) {
                KLog.d("PutObject", "UploadSuccess");
                KLog.d("ETag", result.getETag());
                KLog.d("RequestId", result.getRequestId());
                if (mCallBack != null) {
                    mCallBack.uploadComplete();
                }
            }

            @Override
            public void onFailure(PauseableUploadRequest request,
                                  ClientException clientExcepion, ServiceException serviceException) {
                String infoToast = "";
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    infoToast = clientExcepion.toString();
                    if (mCallBack != null) {
                        mCallBack.uploadFailFromClient(infoToast);
                    }
                    CrashHandlerUtils.saveLogToSDCard(ZalveRioApplication.getInstance(), "上传视频失败------服务异常UserId--" + ZalveRioApplication.getUserId() + "RawMessage--" + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    CrashHandlerUtils.saveLogToSDCard(ZalveRioApplication.getInstance(), "上传视频失败------服务异常UserId--" + ZalveRioApplication.getUserId() + "ErrorCode--" + serviceException.getErrorCode() + "RequestId--" + serviceException.getRequestId() + "HostId--" + serviceException.getHostId() + "RawMessage--" + serviceException.getRawMessage());

                    KLog.e("ErrorCode", serviceException.getErrorCode());
                    KLog.e("RequestId", serviceException.getRequestId());
                    KLog.e("HostId", serviceException.getHostId());
                    KLog.e("RawMessage", serviceException.getRawMessage());
                    infoToast = serviceException.toString();
                    if (mCallBack != null) {
                        mCallBack.uploadFailFromService(infoToast);
                    }
                }
                if (mCallBack != null) {
                    mCallBack.uploadFail(infoToast);
                }
            }
        });


        KLog.d("AsyncMultiPartUpload", "Begin");
        KLog.d("Object", objectName);
        KLog.d("LocalFile", localFileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fileMd5 = BinaryUtil.calculateMd5Str(localFile);
                    // bucket is read when this thread runs, so a setBucket call after the request
                    // was built gives a key for a different bucket than the request uses.
                    String str = fileMd5 + bucket + object + String.valueOf(partSize);
                    String totalMd5 = BinaryUtil.calculateMd5Str(str.getBytes());
                    KLog.d("MultipartUploadMd5", totalMd5);
                    String uploadId = multiPartStatus.get(totalMd5);
                    PauseUploadRunnable uploadRunnable = new PauseUploadRunnable(uploadId, totalMd5, task);
                    uploadRunnable.run();
                    if (mAybOssServiceCallBack != null) {
                        mAybOssServiceCallBack.onCreateUploadTask(audioOrVideo, uploadRunnable.uploadId, totalMd5, object, localFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mAybOssServiceCallBack != null) {
                        mAybOssServiceCallBack.uploadFailFromFileIO(e.getMessage(), object);
                    }
                }
            }
        }).start();

    }

    /**
     * Receives progress and results for every upload of the manager; updateProgress gets the whole
     * percentage computed as 100*currentSize/totalSize.
     */
    public interface MultipartUploadCallBack {
        void updateProgress(int progress); //更新进度

        void uploadComplete();

        void uploadFailFromClient(String message);//抓取异常无法上传

        void uploadFailFromService(String message);//服务异常无法上传

        /**
         * Called on every failure after uploadFailFromClient or uploadFailFromService, with the
         * service message when both apply, or an empty string when neither exception was given.
         */
        void uploadFail(String message);//上传失败

    }


}
