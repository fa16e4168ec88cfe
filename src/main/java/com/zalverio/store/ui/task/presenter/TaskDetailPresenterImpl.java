/*
 * Loads a share task for the detail screen. Before handing the task to the view, it replaces each
 * poster and long-image URL with the path of a local PNG. When the task asks for it, a QR code of
 * the share link is stamped into the bottom-right corner of each image. getTaskDetail drives the
 * flow: the network result moves to an IO thread, prefetchImages calls download for each image,
 * and the task, now pointing at files under the poster directory, is delivered on the main thread.
 * Errors thrown while rendering travel down the same stream to onGetTaskError. postShare
 * separately reports a share and forwards the reward.
 */
package com.zalverio.store.ui.task.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.google.zxing.WriterException;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.ui.scan.ScanUtils;
import com.zalverio.store.ui.task.contract.TaskDetailContract;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskDetailPresenterImpl extends BaseCommonPresenter<TaskDetailContract.View> implements TaskDetailContract.Presenter {

    private CountDownLatch downLatch;

    public TaskDetailPresenterImpl(TaskDetailContract.View view) {
        super(view);
    }

    @Override
    public void getTaskDetail(String task_id, String allocation_id) {
        // Nothing happens, not even the loading dialog, when checkHttp() returns false; once
        // shown, the dialog is hidden in both callbacks.
        if (checkHttp()) {
            view.showLoadingDialog();
            mCompositeSubscription.add(
                    CollegeApiWrapper.getInstance()
                            .GetAllocationShareTask(allocation_id, task_id)
                            .observeOn(Schedulers.io())
                            .flatMap(new Func1<AllocationShareTask, Observable<AllocationShareTask>>() {
                                @Override
                                public Observable<AllocationShareTask> call(AllocationShareTask allocationTask) {
                                    // prefetchImages changes this same object in place, so the
                                    // task emitted next already carries local file paths; a
                                    // RuntimeException thrown there ends the stream and reaches
                                    // onCallError.
                                    prefetchImages(allocationTask);
                                    return Observable.just(allocationTask);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SimpleCommonCallBack<AllocationShareTask>(mCompositeSubscription) {
                                @Override
                                public void onCallError(Exception e) {
                                    view.hideLoadingDialog();
                                    view.onGetTaskError();
                                }

                                @Override
                                public void onCallNext(AllocationShareTask allocationTask) {
                                    view.hideLoadingDialog();
                                    // A null task only hides the dialog; the view gets neither
                                    // callback.
                                    if (allocationTask != null) {
                                        view.onGetTaskNext(allocationTask);
                                    }
                                }
                            }));
        }
    }

    /**
     * The QR code is added only when is_qrcode equals "1" and share_url is non-empty; otherwise
     * download just caches the plain image. Poster entries are replaced by index, and an entry
     * whose download returns null or empty keeps its remote URL.
     */
    private void prefetchImages(AllocationShareTask allocationTask) {
        try {
            String share_url = allocationTask.share_url;
            boolean hasToQrCode = "1".equals(allocationTask.is_qrcode) && !TextUtils.isEmpty(share_url);
            int posterSize = 0;
            if (allocationTask.m_poster != null && allocationTask.m_poster.posters != null && !allocationTask.m_poster.posters.isEmpty()) {
                ArrayList<String> posters = allocationTask.m_poster.posters;
                posterSize = posters.size();
                for (int i = 0; i < posterSize; i++) {
                    String renderFile = download(posters.get(i), hasToQrCode ? share_url : null);
                    if (!TextUtils.isEmpty(renderFile)) {
                        posters.set(i, renderFile);
                    }
                }
            }

            // The long image follows the same rule as the posters, with the same QR decision.
            if (allocationTask.m_long_image != null && !TextUtils.isEmpty(allocationTask.m_long_image.long_image)) {
                String renderFile = download(allocationTask.m_long_image.long_image, hasToQrCode ? share_url : null);
                if (!TextUtils.isEmpty(renderFile)) {
                    allocationTask.m_long_image.long_image = renderFile;
                }
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from decoding large images is rethrown as a RuntimeException, so
            // it travels down the Rx stream as an ordinary error and reaches onCallError as a load
            // failure.
            throw new RuntimeException("outOfMemoryError");
        }
    }

    /**
     * One client serves all downloads of this presenter; download calls it synchronously, so
     * callers must already be off the main thread.
     */
    OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Returns the absolute path of a PNG in Common.DIR_POSTER_ROOT named after the URL's last path
     * segment, or null when that name resolves outside the directory. A file already present is
     * returned as is, without fetching or stamping again, so two URLs with the same last segment
     * share one cached file. Failures to fetch or write delete the partial file and throw
     * RuntimeException.
     */
    public String download(String imageUrl, String qrCodeUrl) {
        // The URI is parsed from the full URL, so the w and h query parameters stay readable below
        // even after the query is stripped from imageUrl.
        Uri uri = Uri.parse(imageUrl);
        String path = uri.getPath();
        String lastPathSegment = uri.getLastPathSegment();
        String downloadTargetDir = Common.DIR_POSTER_ROOT;
        File dir = new File(downloadTargetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File targetFile = new File(downloadTargetDir, lastPathSegment);
        // Comparing canonical paths keeps a segment such as .. from placing the file outside the
        // poster directory.
        if (!isInsideDir(dir, targetFile)) {
            return null;
        }
        if (targetFile.exists()) {
            return targetFile.getAbsolutePath();
        }
        // strip the query string before downloading
        int queryStart = imageUrl.indexOf("?");
        if (queryStart >= 0) {
            imageUrl = imageUrl.substring(0, queryStart);
        }
        ResponseBody body = null;
        try {
            Request request = new Request.Builder().url(imageUrl).build();
            body = okHttpClient.newCall(request).execute().body();
            InputStream inputStream = body.byteStream();
            // The early return above means the file does not exist here, so its length is 0 and
            // the branch below is taken.
            long fileLength = targetFile.length();
            if (!targetFile.exists() || body.contentLength() > fileLength) {
                String sw = uri.getQueryParameter("w");
                String sh = uri.getQueryParameter("h");
                double w = NumberFormatterUtils.parseDouble(sw);
                double h = NumberFormatterUtils.parseDouble(sh);
                int scaleSize = 1;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The w and h hints come from the URL query. A width of 1000 or more, or a height
                // of 6000 or more, decodes at half size: e.g. w=1200 gives inSampleSize 2 and a
                // bitmap half as wide and high. The QR size and padding below are divided by the
                // same factor.
                if (w >= 1000 || h >= 6000) {
                    scaleSize = 2;
                }
                opt.inSampleSize = scaleSize;
                Bitmap originalBitmap = BitmapFactory.decodeStream(inputStream, null, opt);
                if (!TextUtils.isEmpty(qrCodeUrl)) {
                    int ww = originalBitmap.getWidth();
                    int hh = originalBitmap.getHeight();
                    // The QR side is 60dp divided by the sample factor, then rounded down to an
                    // even number, e.g. 91 becomes 90.
                    int qsize = DimenUtils.dp2px(60) / scaleSize;
                    if ((qsize & 0x1) == 1) {
                        qsize = (qsize / 2) * 2;
                    }
                    try {
                        Bitmap codeBitmap = ScanUtils.create(qrCodeUrl, qsize);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        // The decoded bitmap is copied into a mutable RGB_565 bitmap so a Canvas
                        // can draw on it.
                        Bitmap rawBitmap = Bitmap.createBitmap(originalBitmap);
                        Bitmap mutableBitmap = rawBitmap.copy(Bitmap.Config.RGB_565, true);
                        Canvas canvas = new Canvas(mutableBitmap);
                        paint.setColor(Color.WHITE);
                        // margin is a fifth of the QR side; margin2 is 4dp at full scale or 2dp at
                        // half scale, since 4 / scaleSize is integer division.
                        int margin = qsize / 5;
                        int margin2 = DimenUtils.dp2px(4 / scaleSize);
                        RectF rect = new RectF();
                        // The white rounded rectangle reaches margin2 beyond the QR on every side.
                        // Example with qsize 90, margin 18 and margin2 8 on a 1000x1500 bitmap:
                        // the rect spans x 884 to 990 and y 1384 to 1490, and the QR is drawn at
                        // (892, 1392), covering up to (982, 1482).
                        rect.left = ww - qsize - margin - margin2;
                        rect.top = hh - qsize - margin - margin2;
                        rect.right = ww - margin + margin2;
                        rect.bottom = hh - margin + margin2;
                        canvas.drawRoundRect(rect, margin2, margin2, paint);
                        canvas.drawBitmap(codeBitmap, ww - qsize - margin, hh - qsize - margin, paint);
                        try {
                            FileOutputStream ostream = new FileOutputStream(targetFile);
                            // The stamped image is written as lossless PNG; a write failure
                            // removes the partial file before the error propagates.
                            mutableBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                            ostream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            targetFile.delete();
                            throw new RuntimeException();
                        }
                    } catch (WriterException e) {
                        e.printStackTrace();
                        throw new RuntimeException();
                    }
                } else {
                    // Without a QR link, the decoded and possibly downsampled image is saved
                    // unchanged as PNG.
                    try {
                        FileOutputStream ostream = new FileOutputStream(targetFile);
                        originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                        ostream.close();
                    } catch (Exception e) {
                        targetFile.delete();
                        e.printStackTrace();
                        throw new RuntimeException();
                    }
                }
            }
            return targetFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            targetFile.delete();
            throw new RuntimeException();
        } finally {
            // The response body is closed on every path, including the error paths, so the
            // connection is released.
            if (body != null) {
                body.close();
            }
        }
    }

    /**
     * The base gets a trailing separator so that a sibling directory such as posters2 is not
     * treated as inside posters; an IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void postShare(String task_id, String level, String allocation_id) {
        mCompositeSubscription.add(
                CollegeApiWrapper.getInstance()
                        .PostAllocationShare(allocation_id, level, task_id)
                        .subscribe(new SimpleCommonCallBack<GetRewardResponse>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                                view.onShareTaskError();

                            }

                            @Override
                            public void onCallNext(GetRewardResponse reward) {
                                view.onShareTaskNext(reward);
                            }
                        }));
    }
}
