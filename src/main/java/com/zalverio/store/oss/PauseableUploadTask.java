/*
 * Runs a resumable multipart upload synchronously on the caller's thread. initUpload obtains an
 * uploadId. upload(uploadId) asks OSS which parts already exist, uploads the missing ones in order
 * from the local file, then sorts all part ETags and completes the upload. Progress goes to the
 * request's callback and the outcome to userCallback, except that a pause returns quietly. Calling
 * upload again with the same uploadId after a pause or a failed part resumes from the parts OSS
 * already holds.
 */
package com.zalverio.store.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PartSummary;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 可暂停、可续传的分片上传(同步执行，调用方放到工作线程)：
 * initUpload 创建分片上传得到 uploadId；upload(uploadId) 先查询 OSS 上已传完的分片，再从未传的分片继续，
 * 全部传完后合并并回调 onSuccess；pause() 后在当前分片结束时停下，之后用同一 uploadId 可继续。
 */
public class PauseableUploadTask {

    private final OSS oss;
    private final PauseableUploadRequest request;
    private final OSSCompletedCallback<PauseableUploadRequest, PauseableUploadResult> userCallback;

    /**
     * Volatile because pause() may be called from a thread other than the one running upload().
     * The loop reads the flag before each part.
     */
    private volatile boolean isPaused;
    private volatile boolean isComplete;

    public PauseableUploadTask(OSS oss, PauseableUploadRequest request,
                               OSSCompletedCallback<PauseableUploadRequest, PauseableUploadResult> userCallback) {
        this.oss = oss;
        this.request = request;
        this.userCallback = userCallback;
    }

    /**
     * 创建分片上传
     *
     * @return uploadId
     */
    public String initUpload() throws ClientException, ServiceException {
        InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(request.getBucketName(), request.getObjectKey());
        InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);
        return initResult.getUploadId();
    }

    public void upload(String uploadId) throws ClientException, ServiceException, IOException {
        // Cleared on entry, so a task paused earlier resumes on a second upload call.
        isPaused = false;
        File file = new File(request.getUploadFilePath());
        long fileLength = file.length();
        int partSize = request.getPartSize();
        // Ceiling division: a 10 MB file with 4 MB parts gives (10+4-1)/4 = 3 parts. An empty file
        // gives 0, which is raised to 1 so that a single zero-byte part is still uploaded and
        // completed.
        int partCount = (int) ((fileLength + partSize - 1) / partSize);
        if (partCount == 0) {
            partCount = 1;
        }

        // 已上传的分片
        List<PartETag> partETags = new ArrayList<>();
        ListPartsResult listPartsResult = oss.listParts(new ListPartsRequest(request.getBucketName(), request.getObjectKey(), uploadId));
        // Indexed by part number from 1 to partCount; slot 0 is unused.
        boolean[] done = new boolean[partCount + 1];
        long uploadedSize = 0;
        if (listPartsResult.getParts() != null) {
            for (PartSummary part : listPartsResult.getParts()) {
                int number = part.getPartNumber();
                // Parts numbered beyond the current count, for example after the file has shrunk,
                // are neither marked done nor submitted.
                if (number >= 1 && number <= partCount) {
                    done[number] = true;
                    partETags.add(new PartETag(number, part.getETag()));
                    uploadedSize += part.getSize();
                }
            }
        }
        // Reported before uploading, so a resumed upload shows its existing progress at once.
        notifyProgress(uploadedSize, fileLength);

        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            for (int partNumber = 1; partNumber <= partCount; partNumber++) {
                if (done[partNumber]) {
                    continue;
                }
                // Checked before each missing part, so pause() lets the part in flight finish. The
                // method then returns without calling userCallback, and the remaining parts wait
                // for the next upload call.
                if (isPaused) {
                    return;
                }
                // In the 10 MB example, part 3 starts at 8 MB and is min(4, 10-8) = 2 MB long.
                // Only the last part can be shorter than partSize.
                long offset = (long) (partNumber - 1) * partSize;
                int size = (int) Math.min(partSize, fileLength - offset);
                byte[] content = new byte[size];
                raf.seek(offset);
                raf.readFully(content);

                UploadPartRequest uploadPart = new UploadPartRequest(request.getBucketName(), request.getObjectKey(), uploadId, partNumber);
                uploadPart.setPartContent(content);
                try {
                    UploadPartResult uploadPartResult = oss.uploadPart(uploadPart);
                    partETags.add(new PartETag(partNumber, uploadPartResult.getETag()));
                } catch (ClientException | ServiceException e) {
                    // 失败的分片留到下次续传
                    if (userCallback != null) {
                        userCallback.onFailure(request,
                                e instanceof ClientException ? (ClientException) e : null,
                                e instanceof ServiceException ? (ServiceException) e : null);
                    }
                    // Returning here skips the complete step, and the finally block still closes
                    // raf.
                    return;
                }
                uploadedSize += size;
                notifyProgress(uploadedSize, fileLength);
            }
        } finally {
            raf.close();
        }

        // 分片号需按升序提交
        java.util.Collections.sort(partETags, new java.util.Comparator<PartETag>() {
            @Override
            public int compare(PartETag o1, PartETag o2) {
                // Plain subtraction cannot overflow here, because part numbers are small positive
                // ints.
                return o1.getPartNumber() - o2.getPartNumber();
            }
        });
        CompleteMultipartUploadRequest complete = new CompleteMultipartUploadRequest(request.getBucketName(), request.getObjectKey(), uploadId, partETags);
        try {
            CompleteMultipartUploadResult completeResult = oss.completeMultipartUpload(complete);
            // Set before onSuccess, so the callback already sees isComplete() as true. A failed
            // completion leaves it false, and a later upload call re-lists the parts and retries
            // the complete step.
            isComplete = true;
            if (userCallback != null) {
                userCallback.onSuccess(request, new PauseableUploadResult(completeResult));
            }
        } catch (ClientException | ServiceException e) {
            if (userCallback != null) {
                userCallback.onFailure(request,
                        e instanceof ClientException ? (ClientException) e : null,
                        e instanceof ServiceException ? (ServiceException) e : null);
            }
        }
    }

    private void notifyProgress(long current, long total) {
        // A zero total is skipped, so the zero-byte single-part case reports no progress.
        if (request.getProgressCallback() != null && total > 0) {
            request.getProgressCallback().onProgress(request, current, total);
        }
    }

    /**
     * 在当前分片传完后停止
     */
    public void pause() {
        isPaused = true;
    }

    public boolean isComplete() {
        return isComplete;
    }
}
