/*
 * Checks a server for a newer app version, shows an update dialog, downloads the APK on a
 * background thread and hands the file to the system installer. `checkApkVersion` and
 * `checkVersionToUpdate` fetch an `UpdateInfo`, compare its version with the installed one and
 * call `showUpdataInfo`, which stores the info in static fields, derives `mFileName` and shows the
 * dialog. The download button asks for storage permission, then starts a thread running
 * `mdownApkRunnable`. That thread posts progress, completion and errors to `mHandler`, which
 * updates the dialog and routes completion through `checkIsAndroidO` to `installApk`.
 * `showUpdataInfo` must run before any download or install, because both read `updateInfo` and
 * `mFileName`; `progress` and `interceptFlag` are shared between the download thread and the main
 * thread.
 */
package com.zalverio.store.common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.response.UpdateInfo;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.utils.VersionUtil;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.tinker.TinkerHelper;
import com.zalverio.store.utils.ExceptionUtil;
import com.zalverio.store.widget.MyProgressBar;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.dialog.PermissionsDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UpdateManager {

    /**
     * Static, so it is shared by every instance: `showUpdataInfo` sets it to true after showing
     * the dialog, so later calls skip the dialog until `checkVersionToUpdate` resets it to false.
     */
    public static boolean isShowUpdate = false;

    /* 服务器返回的版本信息 */
    public static UpdateInfo updateInfo;
    /* 下载包安装路径 */
    public static String mPath = Common.DIR_APK;

    /**
     * Message codes handled by `mHandler`; the worker thread sends them so that every view change
     * happens on the handler's thread.
     */
    private static final int DOWN_UPDATE = 1;

    private static final int DOWN_OVER = 2;

    private static final int NEW_VERSION = 0;

    private static final int ERROR = 3;

    public static final int FILE_INCOMPLETE = 5;

    private Context mContext;
    private CompositeSubscription mCompositeSubscription;

    /**
     * Percentage written by the download thread and read by `mHandler` when a `DOWN_UPDATE`
     * message arrives, so the bar shows whatever value is current at handling time.
     */
    private int progress;
    private Thread downLoadThread;
    /**
     * Set by the cancel button; the download loop checks it after each chunk, stops, and deletes
     * the partial file. Nothing resets it, so one cancel stops downloads for the rest of this
     * instance's life.
     */
    private boolean interceptFlag = false;
    private MyProgressBar mProgress;
    private Dialog dialog;
    private View rlProgress;
    private TextView tvContent;
    private Button btnDownload;
    /**
     * Built in `showUpdataInfo` as "uzhan" + version + ".apk", for example version 2.3.1 gives
     * uzhan2.3.1.apk, and joined to `mPath` by string concatenation wherever the APK is located.
     */
    private String mFileName;
    private boolean isChangeUrl;

    /**
     * A `Handler` made with no `Looper` argument binds to the looper of the thread that creates
     * this object, so `UpdateManager` has to be constructed on the main thread for these view
     * updates to be legal.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEW_VERSION:
                    showUpdateDialog();
                    break;
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    // Clearing the field as well as dismissing lets a later `showUpdateDialog`
                    // build a fresh dialog, since that method returns early only while a stored
                    // dialog is still showing.
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    checkIsAndroidO(mContext);
                    break;
                case FILE_INCOMPLETE:
                    ToastUtils.showShort("下载失败！");
                    break;
                case ERROR:
                    // Deleting the partial file makes the next attempt download from scratch
                    // instead of matching a stale file by size; showing the button again lets the
                    // user retry from the same dialog.
                    File f = new File(mPath + mFileName);
                    if (f.exists()) {
                        f.delete();
                    }
                    ToastUtils.showShort("服务器异常，请稍候重试");//直接删除掉下载的文件重新下载吧
                    btnDownload.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Defaults `isChangeUrl` to true.
     */
    public UpdateManager(Context context) {
        this(context, true);
    }

    public UpdateManager(Context context, boolean isChangeUrl) {
        this.mContext = context;
        this.isChangeUrl = isChangeUrl;
    }

    /**
     * Silent entry point: shows nothing when offline or on errors, and goes through
     * `requestUpdata`, which falls back to a hot update when no newer version exists.
     */
    public void checkApkVersion() {
        requestUpdata();
    }

    /**
     * 检查软件版本是否需要更新
     */
    public void checkVersionToUpdate() {
        // User-triggered check: it toasts when offline or already up to date, and ignores request
        // errors.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort("网络连接失败！");
            return;
        } else {
            // The subscription set is created lazily and reused, so repeated checks add to the
            // same `CompositeSubscription`.
            if (null == mCompositeSubscription) {
                mCompositeSubscription = new CompositeSubscription();
            }

            Subscription subscription = AccountApiWrapper.getInstance().updataApp()
                    .subscribe(new SimpleCommonCallBack<UpdateInfo>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            //不用走兜底
                        }

                        @Override
                        public void onCallNext(UpdateInfo result) {
                            try {
                                updateInfo = result;
                                if (null != result) {

                                    String new_version = result.getVersion();
                                    String old_version = VersionUtil.getVersion(mContext);
                                    // A null or empty version ends the check with no dialog and no
                                    // toast.
                                    if (null != new_version && !new_version.equals("")) {
                                        // Only a result of exactly 1 counts as newer; any other
                                        // result shows the "already latest" toast. Resetting
                                        // `isShowUpdate` first lets a manual check show the dialog
                                        // even if an earlier check already did.
                                        if (VersionUtil.compareVersion(new_version, old_version) == 1) {
                                            isShowUpdate = false;
                                            showUpdataInfo(result);
                                        } else {
                                            ToastUtils.showShort("已是最新版本！");
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                // Any exception thrown while handling the result is passed to
                                // `ExceptionUtil` rather than reaching the subscriber.
                                ExceptionUtil.handleException(e);
                            }
                        }
                    });

            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * 从服务器获取版本信息
     */
    private void requestUpdata() {
        // Same request as `checkVersionToUpdate`, but it never resets `isShowUpdate`. When there
        // is no newer version, or the version is empty, it asks `TinkerHelper` for `hotUpdataApp`
        // instead of toasting; a null result does nothing.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort("网络连接失败！");
            return;
        } else {
            if (null == mCompositeSubscription) {
                mCompositeSubscription = new CompositeSubscription();
            }

            Subscription subscription = AccountApiWrapper.getInstance().updataApp()
                    .subscribe(new SimpleCommonCallBack<UpdateInfo>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            //不用走兜底
                        }

                        @Override
                        public void onCallNext(UpdateInfo result) {
                            try {
                                updateInfo = result;
                                if (null != result) {

                                    String new_version = result.getVersion();
                                    String old_version = VersionUtil.getVersion(mContext);
                                    if (null != new_version && !new_version.equals("")) {
                                        if (VersionUtil.compareVersion(new_version, old_version) == 1) {
                                            showUpdataInfo(result);
                                        } else {
                                            TinkerHelper.getInstance(ZalveRioApplication.getInstance()).hotUpdataApp();
                                        }
                                    } else {
                                        TinkerHelper.getInstance(ZalveRioApplication.getInstance()).hotUpdataApp();
                                    }
                                }

                            } catch (Exception e) {
                                ExceptionUtil.handleException(e);
                            }
                        }
                    });

            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Callers must pass a non-null info, because the version is read straight away to build
     * `mFileName`. The dialog appears only while the static `isShowUpdate` is false, so across all
     * instances it appears once until that flag is reset.
     */
    public void showUpdataInfo(UpdateInfo mUpdateInfo) {
        updateInfo = mUpdateInfo;
        mFileName = "uzhan" + updateInfo.getVersion() + ".apk";
        if (!isShowUpdate) {
            showUpdateDialog();
            isShowUpdate = true;
        }

    }

    /**
     * 显示版本更新通知对话框
     */
    private void showUpdateDialog() {

        // 加上对mContext的判断,若activity finish后,dialog还继续抛出,会崩溃。
        if (null != mContext
                && mContext instanceof Activity
                && ((Activity) mContext).isFinishing()) {
            return;
        }

        // Returns early so that a second check cannot stack another dialog over the one already
        // showing.
        if (null != dialog && dialog.isShowing()) {
            return;
        }

        try {
            dialog = new Dialog(mContext);
            LayoutInflater inflater2 = LayoutInflater.from(mContext);
            View v = inflater2.inflate(R.layout.update_dialog, null);
            mProgress = (MyProgressBar) v.findViewById(R.id.pb_update_dialog);
            tvContent = (TextView) v.findViewById(R.id.tv_content_update_dialog);
            // The scrolling movement method lets a long release note scroll inside the fixed-size
            // text view.
            tvContent.setText(updateInfo.version_desc);
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            rlProgress = v.findViewById(R.id.rl_progress);
            btnDownload = (Button) v.findViewById(R.id.btn_download_update_dialog);

            TextView dialog_title = (TextView) v.findViewById(R.id.tv_title_update_dialog);
            dialog_title.setText("升级到新版本v" + updateInfo.getVersion());

            btnDownload.setOnClickListener(clickListener);

            // When `is_force` is "1" the cancel button is hidden, leaving download as the only
            // action. For any other value the button gets the shared listener.
            if (null != updateInfo && null != updateInfo.is_force && updateInfo.is_force.equals("1")) {
                v.findViewById(R.id.cancle_bt).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.cancle_bt).setOnClickListener(clickListener);
            }

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(v);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            // The cast requires `mContext` to be an `Activity`; with any other context it throws,
            // the catch below swallows it, and no dialog is shown.
            int screenWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
            // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives
            // 1080 * 9 / 10 = 972 px.
            int width = screenWidth * 9 / 10;//改变对话框的大小(设置的宽度为屏幕的9/10)

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dialog.getWindow().setAttributes(params);
            // The back key and outside touches cannot close the dialog, so only the two buttons
            // end it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 对话框button点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_download_update_dialog:
                    // Hiding the button as soon as it is clicked stops a second click from
                    // starting a second download thread.
                    rlProgress.setVisibility(View.VISIBLE);
                    btnDownload.setVisibility(View.GONE);
                    RxPermissions rxPermission = new RxPermissions((Activity) mContext);
                    // `requestEach` emits one `Permission` per requested permission. A grant
                    // starts the download; a denial marked "don't ask again" opens the permissions
                    // dialog; a plain denial does nothing, leaving the progress row visible and
                    // the button hidden.
                    rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(@NonNull Permission permission) throws Exception {
                                    if (permission.granted) {

                                        downloadApk();
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        DialogManager.getInstance().showPermissionsDialog(mContext,
                                                PermissionsDialog.WriteExternalStoragePermissions);
                                    }
                                }
                            });
                    break;
                case R.id.cancle_bt:
                    // On a forced update, cancelling ends the app: analytics are told first, then
                    // the app's own exit runs, the process is killed and the VM exits.
                    if ("1".equals(updateInfo.is_force)) {
                        MobclickAgent.onKillProcess(mContext);
                        ZalveRioApplication.exit();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);

                    } else if (null == updateInfo.is_force || updateInfo.is_force.equals("0")) {

                        if (null != dialog) {
                            dialog.dismiss();
                            dialog = null;
                        }

                        interceptFlag = true;
                        TinkerHelper.getInstance(ZalveRioApplication.getInstance()).hotUpdataApp();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载apk
     */
    private void downloadApk() {
        // Creates the download folder if needed; the result of `mkdirs` is ignored, so a failure
        // shows up later as an IO error on the worker thread. Every call starts a new thread.
        File file = new File(mPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        downLoadThread = new Thread(mdownApkRunnable);// 线程
        downLoadThread.start();

    }

    //安卓8.0以上需要安装未知来源应用的权限
    private void checkIsAndroidO(Context context) {
        // From API 26 the user must allow each app to install packages, and
        // `canRequestPackageInstalls` reports whether this app has been allowed.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                installApk();
            } else {
                // A special permission that no runtime request grants: open this app's "install unknown
                // apps" setting and install on coming back to the screen once it is allowed.
                final Activity activity = (Activity) mContext;
                // The callback unregisters itself on the first resume or on destruction of the
                // same activity, so it runs at most once and does not outlive the activity.
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity resumed) {
                        if (resumed == activity) {
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                            // Checks again on return: if the user came back without allowing
                            // installs, nothing is installed and the callback is already gone.
                            if (activity.getPackageManager().canRequestPackageInstalls()) {
                                installApk();
                            }
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity destroyed) {
                        if (destroyed == activity) {
                            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }
                });
                // The "package:" URI opens the setting page for this app alone rather than the
                // list of all apps.
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName())));
            }
        } else {
            installApk();
        }

    }

    /**
     * 安装apk
     */
    private void installApk() {
        // If the APK is missing, the method returns silently with no message.
        File apkfile = new File(mPath + mFileName);
        if (apkfile.exists()) {


            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(Common.DIR_APK, mFileName);
            if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
                Uri contentUri = FileProvider.getUriForFile(mContext, "com.zalverio.store.fileprovider", file);//在AndroidManifest中的android:authorities值
                // `NEW_TASK` allows the installer to be started even when `mContext` is not an
                // `Activity`.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
        }
    }

    /**
     * 获取文件的md5值
     */
    public static String getMd5ByFile(File file) {
        // Returns null if opening, mapping or hashing fails.
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the whole file read-only instead of reading it into a buffer, and feeds the
            // mapping straight to the digest.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Sign 1 makes the 16-byte digest a positive number, and %032x pads to 32 hex digits,
            // so a digest starting with byte 0x0a still yields a string starting with "0a".
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 下载安装包
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                // Runs on the worker thread and reads the static `updateInfo` that
                // `showUpdataInfo` set.
                URL url = new URL(updateInfo.url);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();

                // `getContentLength` returns -1 when the server sends no length, and this value
                // drives both the reuse check and the percentage.
                int length = conn.getContentLength();
                File ApkFile = new File(mPath + mFileName);
                // A local file whose size equals the server's length, for example 20,480,000 bytes
                // both, is treated as complete and goes straight to install without downloading.
                if (ApkFile.exists() && ApkFile.length() == length) {
                    // 如果本地已有下载文件并且已完成下载则直接安装
                    conn.disconnect();
                    mHandler.obtainMessage(DOWN_OVER).sendToTarget();
                } else {
                    // 下载文件前删除本目录下之前的安装包
                    deleteAllFiles(new File(mPath));

                    File ApkFile1 = new File(mPath + mFileName);
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        is = conn.getInputStream();
                        fos = new FileOutputStream(ApkFile1);

                        int count = 0;
                        byte[] buf = new byte[1024];
                        // Reads at most 1024 bytes per pass. The percentage uses float math, so
                        // 512,000 of 2,048,000 bytes gives 25, where plain integer division of
                        // count by length would give 0.
                        do {
                            int numread = is.read(buf);
                            count += numread;
                            progress = (int) (((float) count / length) * 100);
                            // 更新进度
                            mHandler.sendEmptyMessage(DOWN_UPDATE);

                            // The end of the stream makes `read` return -1, which forces 100% and
                            // posts `DOWN_OVER` before leaving the loop.
                            if (numread <= 0) {
                                progress = 100;
                                // 更新进度
                                mHandler.sendEmptyMessage(DOWN_UPDATE);
                                // 下载完成通知安装
                                mHandler.sendEmptyMessage(DOWN_OVER);
                                break;
                            }
                            fos.write(buf, 0, numread);

                        } while (!interceptFlag);// 点击取消时停止下载

                        // A cancelled download leaves its partial file deleted and posts no
                        // completion message, so the installer is not opened.
                        if (interceptFlag) {
                            File f = new File(mPath + mFileName);
                            if (f.exists()) {
                                f.delete();
                            }
                        }
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        conn.disconnect();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(ERROR);
            } catch (Exception e) {
                mHandler.sendEmptyMessage(ERROR);
            }
        }
    };

    /**
     * 删除文件夹下与当前安装包同路径的文件
     */
    private void deleteAllFiles(File root) {
        // `listFiles` returns null when `root` is not a readable directory, and the method then
        // does nothing. Only the entry whose path equals `mPath` + `mFileName` is touched, so
        // other files in the folder stay; the result of `delete` is ignored.
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getPath().equals(mPath + mFileName)) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                } else {
                    if (f.exists()) { // 判断是否存在
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

}
