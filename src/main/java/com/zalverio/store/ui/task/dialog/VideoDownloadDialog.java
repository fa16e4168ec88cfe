/*
 * Shows a dialog that downloads either one video or a batch of videos into the system picture
 * directory with OkDownload. The download callbacks drive a progress bar and a percent label, and
 * then the media scanner is asked to index the saved files. A caller builds it from a
 * BaseActivity, may call setType to choose video or material-pack wording, then calls start for
 * one URL or startList for a list. The listeners end in downloadCompleted or downloadError, which
 * post their view changes to the dialog's views. The shared isCompleted flag and whichever of
 * downloadTask or downloadContext is set decide whether the button asks to confirm a cancel or
 * simply closes.
 */
package com.zalverio.store.ui.task.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.DensityUtils;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.widget.dialog.DialogManager;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频下载进度对话框
 */
public class VideoDownloadDialog extends Dialog {

    /**
     * Both constructors cast the Context to BaseActivity, so passing any other kind of Context
     * throws ClassCastException before init runs.
     */
    private BaseActivity mContext;
    private Button mBtnContinue;
    private TextView mTvStatus;
    private ProgressBar mProgressBar;
    private TextView tv_title;
    private String url;
    private DownloadTask downloadTask;//下载单个视频的task
    private DownloadContext downloadContext;//下载批量视频的Context
    /**
     * Set to true on success, or by the first failure. The button handler reads it to skip the
     * cancel confirmation, and downloadError reads it so the failure view is applied only once.
     */
    private boolean isCompleted;//任务是否完成
    /**
     * totalCount and currentCount feed the batch progress formula and the check for when every
     * video has finished.
     */
    private int totalCount;//要下载的数目
    private int currentCount;//下载完的数目
    private LottieAnimationView animationView;
    private View iv_failed;
    /**
     * Chooses the wording and also decides which download object the button acts on: type 1 uses
     * downloadContext, any other value uses downloadTask.
     */
    private int type;//0:视频 1：素材包

    public VideoDownloadDialog(Context context) {
        super(context);
        mContext = (BaseActivity) context;
        init();
    }

    public VideoDownloadDialog(Context context, int theme) {
        super(context, theme);
        mContext = (BaseActivity) context;
        init();
    }

    // 获取文件MD5值
    public static String fileToMD5(String filePath) {
        // Streams the file into an MD5 digest and returns it as upper-case hex. Any exception,
        // including a missing file, returns null instead of a hash.
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // The loop ends when read returns -1. The numRead > 0 check keeps that final -1, and
            // any zero-length read, out of the digest.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0) {
                    digest.update(buffer, 0, numRead);
                }
            }
            byte[] md5Bytes = digest.digest();
            return convertHashToString(md5Bytes);
        } catch (Exception e) {
            return null;
        } finally {
            // A failure while closing is only logged and does not change the value already
            // returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Log.e("DOWNLOAD", "file to md5 failed", e);
                }
            }
        }
    }

    private static String convertHashToString(byte[] md5Bytes) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Adding 0x100 gives a three-digit hex string, so substring(1) keeps exactly two
            // digits with any leading zero. For example, byte 0x0A becomes 0x10A, which gives
            // "10a" and then "0a".
            buf.append(Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return buf.toString().toUpperCase();
    }


    public static void calcProgressToView(ProgressBar progressBar, long offset, long total) {
        // Scales the byte ratio to the bar's max. For example, offset 50 of total 200 with max 100
        // gives 0.25, so the bar is set to 25.
        final float percent = offset / (float) total;
        int progress = (int) (progressBar.getMax() * percent);
        progressBar.setProgress(progress);
    }

    private void init() {
        // Inflated with no parent because the view becomes the dialog's whole content through
        // setContentView.
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.task_dialog_video, null);
        mBtnContinue = (Button) viewDialog.findViewById(R.id.btn_continue);
        mTvStatus = (TextView) viewDialog.findViewById(R.id.tv_status);
        mProgressBar = (ProgressBar) viewDialog.findViewById(R.id.progress_bar);
        tv_title = (TextView) viewDialog.findViewById(R.id.tv_title);
        animationView = (LottieAnimationView) viewDialog.findViewById(R.id.animationView);
        iv_failed = viewDialog.findViewById(R.id.iv_failed);
        setContentView(viewDialog);

        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_anim_style); //设置窗口弹出动画
        window.setBackgroundDrawableResource(R.color.transparent); //设置对话框背景为透明
        WindowManager.LayoutParams wl = window.getAttributes();

        // The window is the full screen width minus a 36dp margin on each side, and it is as tall
        // as its content.
        wl.width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 36.0F) * 2;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // During construction type is still 0, so the video title is shown until setType replaces
        // it.
        if (type == 1) {
            tv_title.setText("素材包下载后保存在相册");
        } else {
            tv_title.setText("视频下载后保存在相册");
        }
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Material-pack mode only confirms a cancel while a batch exists and has not
                // finished. In every other case control falls through to the dismiss at the end.
                if (type == 1) {
                    if (downloadContext == null || isCompleted) {

                    } else {
                        // The first action, confirm cancel, stops the whole batch and closes the
                        // dialog. The return keeps this dialog open while the confirmation is
                        // showing.
                        DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{"确定要取消下载？"}, new String[]{"确定取消", "继续下载"}, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadContext.stop();
                                dismiss();
                            }
                        }).show();
                        return;
                    }
                } else {
                    if (downloadTask == null || isCompleted) {
                    } else {
                        // Single-video mode asks for confirmation only when stored breakpoint info
                        // shows fewer bytes received than the total. If there is no info, or all
                        // bytes have arrived, the dialog closes directly.
                        BreakpointInfo info = StatusUtil.getCurrentInfo(downloadTask);
                        if (info != null) {
                            if (info.getTotalOffset() == info.getTotalLength()) {

                            } else {
                                DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{"确定要取消下载？"}, new String[]{"确定取消", "继续下载"}, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancelling the task triggers its taskEnd with a
                                        // non-completed cause, which routes to downloadError after
                                        // the dialog is dismissed.
                                        downloadTask.cancel();
                                        dismiss();
                                    }
                                }).show();
                                return;

                            }
                        }

                    }
                }
                dismiss();
            }
        });
    }

    /**
     * Resets the completion flag and the bar, then builds, primes and enqueues a new task for the
     * URL.
     */
    public void start(String url) {
        this.url = url;
        isCompleted = false;
        mProgressBar.setProgress(0);
        initSingleDownload(mTvStatus, mProgressBar);
    }


    private void initSingleDownload(TextView statusTv, ProgressBar progressBar) {
        initTask();
        initStatus(statusTv, progressBar);
        startTask(statusTv, progressBar);
        // The tag is set after enqueue, and taskEnd clears it when the task finishes.
        downloadTask.setTag("mark-downloadTask-started");
    }

    private void initTask() {
        // The target directory is created if it is missing, so the task has somewhere to write.
        final File parentFile = new File(Common.DIR_SYSTEM_PIC_ROOT);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        Uri videoUri = Uri.parse(url);
        final String host = videoUri.getHost();
        // For URLs whose host ends with this suffix, the file name is the second-to-last path
        // segment plus ".mp4". For example, /a/b/c has segments [a, b, c], so index 3-2=1 gives
        // "b.mp4". A single segment gives index -1, which uses a timestamped name. Other hosts
        // leave naming to the library.
        if (host.endsWith("myqcloud.com")) {
            List<String> pathSegments = videoUri.getPathSegments();
            String fileName;
            int size = pathSegments.size() - 2;
            if (size == -1) {
                fileName = "video_random" + System.currentTimeMillis();
            } else {
                fileName = pathSegments.get(size) + ".mp4";
            }
            // Progress callbacks come at most every 16ms. Passing false to
            // setPassIfAlreadyCompleted makes an existing completed file download again instead of
            // being skipped.
            downloadTask = new DownloadTask.Builder(url, parentFile)
                    .setFilename(fileName)
                    .setMinIntervalMillisCallbackProcess(16)
                    .setPassIfAlreadyCompleted(false)
                    .build();
        } else {
            downloadTask = new DownloadTask.Builder(url, parentFile)
                    .setMinIntervalMillisCallbackProcess(16)
                    .setPassIfAlreadyCompleted(false)
                    .build();
        }


    }

    private void initStatus(TextView statusTv, ProgressBar progressBar) {
        // Pre-fills the bar from any stored breakpoint. startTask then sets it back to 0 straight
        // afterwards.
        final StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        if (status == StatusUtil.Status.COMPLETED) {
            progressBar.setProgress(progressBar.getMax());
        }
        final BreakpointInfo info = StatusUtil.getCurrentInfo(downloadTask);
        if (info != null) {
            Log.d("DOWNLOAD", "init status with: " + info.toString());
            calcProgressToView(progressBar, info.getTotalOffset(), info.getTotalLength());
        }
    }

    private void startTask(final TextView statusTv, final ProgressBar progressBar) {
        mProgressBar.setProgress(0);
        // enqueue returns at once, and the download reports through this listener until taskEnd.
        downloadTask.enqueue(new DownloadListener4WithSpeed() {

            private long totalLength;
            private String readableTotalLength;

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                KLog.d("start");
            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint,
                                  @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                KLog.d("info_ready");
                // Saves the total length for the later progress callbacks, which receive only the
                // current offset.
                totalLength = info.getTotalLength();
                readableTotalLength = Util.humanReadableBytes(totalLength, true);

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                final String s = "Connect Start " + blockIndex;
                KLog.d("connectStart");
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                final String s = "Connect End " + blockIndex;
                KLog.d("connectEnd");
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                final String readableOffset = Util.humanReadableBytes(currentOffset, true);
                final String progressStatus = readableOffset + "/" + readableTotalLength;
                final String speed = taskSpeed.speed();
                final String s = progressStatus + "(" + speed + ")";
                float percent = (float) currentOffset / totalLength;
                // The label shows the bar's raw progress followed by "%", which matches a real
                // percentage only when the bar's max is 100.
                calcProgressToView(progressBar, currentOffset, totalLength);
                statusTv.setText("正在下载" + progressBar.getProgress() + "%");
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info,
                                 @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void taskEnd(@NonNull final DownloadTask task, @NonNull EndCause cause,
                                @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                // Clears the tag that initSingleDownload set after enqueue.
                task.setTag(null);
                if (cause == EndCause.COMPLETED) {
                    final String absolutePath = task.getFile().getAbsolutePath();
                    // The hash is checked against a fixed value. A mismatch is only logged, and
                    // completion still goes ahead.
                    final String realMd5 = fileToMD5(absolutePath);
                    if (!realMd5.equalsIgnoreCase("f836a37a5eee5dec0611ce15a76e8fd5")) {
                        Log.e("DOWNLOAD", "file is wrong because of md5 is wrong " + realMd5);
                    }
                    isCompleted = true;
                    // The success view appears only after the media scanner reports back for the
                    // saved file, so it shows once the file is indexed.
                    MediaScannerConnection.scanFile(mContext, new String[]{absolutePath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    downloadCompleted();
                                }
                            });
                } else {
                    // Any cause other than COMPLETED, including a user cancel or an error, shows
                    // the failure view.
                    downloadError();
                }
            }
        });
    }

    private void downloadError() {
        // In a batch, several tasks can fail. The flag makes sure only the first failure changes
        // the view.
        if (!isCompleted) {
            isCompleted = true;
            // The changes are posted through a view, so they run on that view's thread whichever
            // thread the listener uses.
            mTvStatus.post(new Runnable() {
                @Override
                public void run() {
                    iv_failed.setVisibility(View.VISIBLE);
                    mTvStatus.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    if (type == 1) {
                        tv_title.setText("素材包下载失败，请重试");
                    } else {
                        tv_title.setText("视频下载失败，请重试");
                    }
                    mBtnContinue.setText("知道了");
                    mBtnContinue.setBackground(mContext.getResources().getDrawable(R.drawable.download_btn_gray_r4));
                }
            });
        }

    }

    private void downloadCompleted() {
        // The success view does not check isCompleted. In the batch path the scanner calls back
        // once per scanned path, so this can run several times with the same result.
        mTvStatus.post(new Runnable() {
            @Override
            public void run() {
                mTvStatus.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                if (type == 1) {
                    tv_title.setText("素材下载成功已保存在相册");
                } else {
                    tv_title.setText("视频下载成功已保存在相册");
                }
                mBtnContinue.setText("知道了");
                mBtnContinue.setBackground(mContext.getResources().getDrawable(R.drawable.download_btn_gray_r4));
                // The animation is loaded asynchronously from assets and plays only if loading
                // succeeds. The view is made visible right away, before loading finishes.
                LottieComposition.Factory.fromAssetFileName(mContext, "download_succeed.json", new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(@Nullable LottieComposition composition) {
                        if (composition != null) {
                            animationView.setComposition(composition);
                            animationView.playAnimation();
                        }
                    }
                });
                animationView.setVisibility(View.VISIBLE);
            }
        });
    }

    private boolean isTaskRunning() {
        final StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
        return status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING;
    }

    @Override
    public void dismiss() {
        // A running success animation is cancelled as the dialog closes.
        super.dismiss();
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
        }

    }

    /**
     * 批量下载，一个即为单个下载
     */
    public void startList(ArrayList<AllocationShareTask.VideoUrl> videoUrls, ArrayList<String> imagesUrl) {
        // With no videos, the image strings are handed straight to the media scanner as file paths
        // and the bar jumps to full. With neither videos nor images, the dialog just closes.
        if (videoUrls == null || videoUrls.isEmpty()) {
            if (imagesUrl != null && !imagesUrl.isEmpty()) {
                mProgressBar.setProgress(mProgressBar.getMax());
                mTvStatus.setText("正在下载" + mProgressBar.getProgress() + "%");
                String[] paths = new String[imagesUrl.size()];
                for (int i = 0; i < imagesUrl.size(); i++) {
                    paths[i] = imagesUrl.get(i);
                }
                MediaScannerConnection.scanFile(mContext, paths, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                downloadCompleted();
                            }
                        });
            } else {
                dismiss();
                return;
            }
           return;
        }
        // temp starts with the image paths, so the final scan covers the images and every
        // downloaded video together.
        final ArrayList<String> temp = new ArrayList<>(videoUrls.size() + imagesUrl.size());
        temp.addAll(imagesUrl);
        final File parentFile = new File(Common.DIR_SYSTEM_PIC_ROOT);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // All batch tasks share the target directory. The batch callbacks come at most every
        // 150ms.
        DownloadContext.Builder builder = new DownloadContext.QueueSet()
                .setParentPathFile(parentFile)
                .setMinIntervalMillisCallbackProcess(150)
                .commit();
        for (int i = 0; i < videoUrls.size(); i++) {
            String url = "";
            AllocationShareTask.VideoUrl showUrl = videoUrls.get(i);
            // The URL field is chosen in order f20, f10, f30. If all three are empty, url stays as
            // an empty string.
            if (!TextUtils.isEmpty(showUrl.f20)) {
                url = showUrl.f20;
            } else if (!TextUtils.isEmpty(showUrl.f10)) {
                url = showUrl.f10;
            } else if (!TextUtils.isEmpty(showUrl.f30)) {
                url = showUrl.f30;
            }
            Uri videoUri = Uri.parse(url);
            final String host = videoUri.getHost();
            // Naming follows the same host rule as initTask, applied to each video in the list.
            if (host.endsWith("myqcloud.com")) {
                List<String> pathSegments = videoUri.getPathSegments();
                String fileName;
                int size = pathSegments.size() - 2;
                if (size == -1) {
                    fileName = "video_random" + System.currentTimeMillis();
                } else {
                    fileName = pathSegments.get(size) + ".mp4";
                }
                DownloadTask.Builder taskBuilder = new DownloadTask.Builder(url, parentFile)
                        .setFilename(fileName)
                        .setMinIntervalMillisCallbackProcess(16)
                        .setPassIfAlreadyCompleted(false);
                // Tag key 1 stores the video's list index on its task.
                builder.bind(taskBuilder)
                        .addTag(1, i);
            } else {
                builder.bind(url)
                        .addTag(1, i);
            }

        }
        // totalCount counts only videos, because images are not downloaded.
        totalCount = videoUrls.size();
        downloadContext = builder.build();
        DownloadListener downloadListener = new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                KLog.d("start");
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                KLog.d("retry");
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                KLog.d("connected");

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // Overall progress combines the finished videos with the current one's share. For
                // example, with 4 videos, 1 done and the current one at 50%: 0.5/4 + 1/4 = 0.375,
                // which gives 37 on a max of 100.
                final float percent = currentOffset / (float) totalLength / totalCount + currentCount * 1.0f / totalCount * 1.0f;
                int progress = (int) (mProgressBar.getMax() * percent);
                mProgressBar.setProgress(progress);
                mTvStatus.setText("正在下载" + mProgressBar.getProgress() + "%");
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
                                @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {

                if (cause == EndCause.COMPLETED) {
                    // Each success adds its file to temp. The scan starts only when the completed
                    // count reaches the number of videos.
                    currentCount++;
                    temp.add(task.getFile().getAbsolutePath());
                    if (totalCount == currentCount) {
                        isCompleted = true;
                        final String[] paths = new String[temp.size()];
                        for (int i = 0; i < temp.size(); i++) {
                            paths[i] = temp.get(i);
                        }
                        MediaScannerConnection.scanFile(mContext, paths, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        downloadCompleted();
                                    }
                                });
                    }
                } else {
                    // Any failed video switches the whole dialog to the failure view.
                    // downloadError's guard ignores later failures.
                    downloadError();
                }

            }
        };
        isCompleted = false;
        // The flag is reset before starting. Passing true as the second argument runs the tasks
        // one after another, which the progress formula assumes.
        downloadContext.start(downloadListener, true);
    }

    /**
     * Updates the title at once. tv_title is already set by init in the constructor, so the text
     * changes immediately after construction.
     */
    public void setType(int type) {
        this.type = type;
        if (tv_title != null) {
            if (type == 1) {
                tv_title.setText("素材包下载后保存在相册");
            } else {
                tv_title.setText("视频下载后保存在相册");
            }
        }
    }
}
