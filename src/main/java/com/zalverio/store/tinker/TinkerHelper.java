/*
 * Asks the server for a hot-fix patch, downloads it on a background thread, passes it to Tinker
 * and reports the outcome to the server. hotUpdataApp sends the app version and calls
 * downloadPathApk when the returned patch version is newer than the one stored in shared
 * preferences. The download thread posts progress, completion or error codes to mHandler, which
 * installs the patch or deletes the file and reports a failure. mHotUpdateInfo and mFileName are
 * shared state: they are set before the thread starts and read by the thread, the handler and the
 * log methods.
 */
package com.zalverio.store.tinker;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.param.UpdataLogParams;
import com.base.basesdk.data.response.main.HotUpdateInfo;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.utils.VersionUtil;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.utils.ExceptionUtil;
import com.zalverio.store.utils.MyFileUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TinkerHelper {

    private Context mContext;
    private CompositeSubscription mCompositeSubscription;
    private String mFileName;
    /**
     * The file name is appended with no separator, so this path must end with one.
     */
    public static String mPath = Common.DIR_APK_PATH;
    private static TinkerHelper instance;
    public boolean isHasInstallerAndSuccess = false;
    /**
     * Last server response, stored by every onCallNext. The download, the installer and the log
     * reports all read it.
     */
    HotUpdateInfo mHotUpdateInfo;
    /**
     * Written by the download thread and read by the handler when it logs a DOWN_UPDATE message.
     */
    private int progress;
    private Thread downLoadThread;
    /**
     * When set, the copy loop stops and the partial file is deleted.
     */
    private boolean interceptFlag = false;

    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int ERROR = 3;


    private TinkerHelper(Context context) {
        mContext = context;
    }


    /**
     * Lazy singleton that keeps the first caller's context; later calls return the same instance
     * and ignore their context argument.
     */
    public static TinkerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TinkerHelper(context);
        }
        return instance;
    }


    /**
     * 检查并更新应用
     * 适配指定版本
     */
    public void hotUpdataApp() {
        try {
            if (CheckUtil.checkHttp()) {
                String name = Build.MANUFACTURER;
                if ("samsung".equals(name)) {//三星手机不进行热修复更新
                    return;
                }

                if (mCompositeSubscription == null) {
                    mCompositeSubscription = new CompositeSubscription();
                }
                String app_version = VersionUtil.getVersion(mContext);
                Subscription subscription = AccountApiWrapper.getInstance()
                        .hotUpdataApp(app_version)
                        .subscribe(new SimpleCommonCallBack<HotUpdateInfo>(mCompositeSubscription) {
                            @Override
                            public void onCallNext(HotUpdateInfo result) {
                                try {
                                    mHotUpdateInfo = result;
                                    // A version_id of "0" counts as no patch. Otherwise a
                                    // non-empty version is compared with the last recorded patch
                                    // version.
                                    if (result != null && !result.getVersion_id().equals("0")) {
                                        String new_version = result.getVersion();
                                        if (new_version != null && !new_version.equals("")) {
                                            String old_version = gethotUpdataVersion();
                                            if (old_version == null || old_version.length() == 0) {
                                                downloadPathApk();
                                            } else {
                                                // Only a compareVersion result of exactly 1 starts a
                                                // download; any other result leaves things
                                                // unchanged.
                                                if (VersionUtil.compareVersion(new_version, old_version) == 1) {
                                                    downloadPathApk();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    ExceptionUtil.handleException(e);
                                }
                            }

                            // Request errors are ignored, so a failed check does nothing and
                            // reports nothing.
                            @Override
                            public void onCallError(Exception e) {

                            }
                        });
                mCompositeSubscription.add(subscription);
            }

        } catch (Exception e) {
            KLog.e(e);
        }
    }

    /**
     * Returns the version recorded by installerTinkerPath, turning an empty stored value into null
     * so the caller treats it as no patch installed.
     */
    private String gethotUpdataVersion() {
        String version = SharedPreferencesUtils.getStringValue("hot_updata_version");
        if (version.equals("")) {
            version = null;
        }
        return version;
    }

    /**
     * 安装补丁
     *
     * @param file_path
     */
    public void installerTinkerPath(String file_path) {
        // Null or empty paths are ignored. The version is recorded right after the hand-off to
        // Tinker without checking any install result, and mHotUpdateInfo must already be set.
        if (file_path != null && !file_path.equals("")) {
            TinkerInstaller.onReceiveUpgradePatch(ZalveRioApplication.getInstance(), file_path);
            //记录当前版本
            SharedPreferencesUtils.setString("hot_updata_version", mHotUpdateInfo.getVersion());
        }
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on downLoadThread, so downloadPathApk must set mFileName and mHotUpdateInfo
            // before starting it.
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(mHotUpdateInfo.getUrl());
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();

                File ApkFile = new File(mPath + mFileName);
                // A file whose size equals the reported content length counts as already
                // downloaded and goes straight to DOWN_OVER. Otherwise everything in mPath is
                // deleted, older patches included, and the file is fetched again. A length of -1
                // (unknown size) never matches, so that case always downloads.
                if (!ApkFile.exists() || ApkFile.length() != length) {
                    MyFileUtils.deleteAllFiles(new File(mPath));
                    File ApkFile1 = new File(mPath + mFileName);
                    is = conn.getInputStream();
                    fos = new FileOutputStream(ApkFile1);
                    int count = 0;
                    byte buf[] = new byte[1024];
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // Example: 512 of 2048 bytes gives (512/2048)*100 = 25; the float cast
                        // keeps integer division from yielding 0.
                        progress = (int) (((float) count / length) * 100);
                        // 下载进度
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                        // read returns -1 at end of stream. Progress is then forced to 100 and
                        // DOWN_OVER starts the install on the handler's thread.
                        if (numread <= 0) {
                            progress = 100;
                            // 下载进度
                            mHandler.sendEmptyMessage(DOWN_UPDATE);
                            // 下载完成通知安装
                            mHandler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }
                        // Reached only for a positive count, so the end-of-stream result is never
                        // written.
                        fos.write(buf, 0, numread);
                    } while (!interceptFlag);// 取消时停止下载
                    if (interceptFlag) {
                        File f = new File(mPath + mFileName);
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                    fos.close();
                    is.close();
                } else {
                    conn.disconnect();
                    mHandler.obtainMessage(DOWN_OVER).sendToTarget();
                }
            } catch (Exception e) {
                // Any network or file error becomes an ERROR message, which deletes the partial
                // file, reports the failure and shows a toast.
                e.printStackTrace();
                mHandler.sendEmptyMessage(ERROR);
            } finally {
                // On the success path the streams are already closed; the second close is caught
                // and ignored.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };


    /**
     * The no-argument constructor binds this handler to the Looper of the thread that builds the
     * singleton. getInstance must therefore first be called on a thread that has a Looper, and
     * every case runs there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    KLog.e(progress + "");
                    break;
                case DOWN_OVER:
                    File apkfile = new File(mPath + mFileName);
                    // No file means nothing to install, so the message is dropped silently.
                    if (!apkfile.exists()) {
                        return;
                    }
                    installerTinkerPath(mPath + mFileName);
                    break;
                case ERROR:
                    File f = new File(mPath + mFileName);
                    if (f.exists()) {
                        f.delete();
                    }
                    updataHotFailLog("下载补丁失败");
                    ToastUtils.showShort("服务器异常，请稍候重试");
                    break;
            }
        }

        ;
    };


    /**
     * 下载补丁到本地
     */
    private void downloadPathApk() {
        // Example: patch version "12" gives uzhan_path12.apk inside mPath. Because the version is
        // in the name, a different version never reuses a cached file.
        mFileName = "uzhan_path" + mHotUpdateInfo.getVersion() + ".apk";
        final File file = new File(mPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }


    /**
     * 上报补丁安装成功日志
     */
    public void updataHotSuccessLog() {
        // Success report: handel_type 2 with the numeric version_id, or -1 when that is not a
        // number or no response is held.
        UpdataLogParams params = new UpdataLogParams();
        params.handel_type = 2;
        int id = -1;
        try {
            id = Integer.parseInt(mHotUpdateInfo.getVersion_id());
        } catch (Exception e) {
        }
        params.handel_type_id = id;
        params.is_success = 1;
        params.fail_desc = "补丁安装成功";
        params.arrival_at = (int) TimeUtil.getCurrentUnixTimeInLong();

        updataLog(params);
    }


    /**
     * 上报补丁更新失败日志
     */
    public void updataHotFailLog(String fail_content) {

        // Same report with is_success 0 and the caller's text as the description.
        UpdataLogParams params = new UpdataLogParams();
        params.handel_type = 2;
        int id = -1;
        try {
            id = Integer.parseInt(mHotUpdateInfo.getVersion_id());
        } catch (Exception e) {
        }
        params.handel_type_id = id;
        params.is_success = 0;
        params.fail_desc = fail_content;
        params.arrival_at = (int) TimeUtil.getCurrentUnixTimeInLong();

        updataLog(params);
    }


    /**
     * Without a network connection it shows a toast and the report is dropped, not queued. Server
     * results are only logged.
     */
    public void updataLog(UpdataLogParams params) {

        if (!CheckUtil.checkHttp()) {
           ToastUtils.showShort("网络连接失败！");
        } else {

            // Created lazily here as well, since a report may be sent before any update check has
            // run.
            if (mCompositeSubscription == null) {
                mCompositeSubscription = new CompositeSubscription();
            }
            Subscription subscription = AccountApiWrapper.getInstance().updataLog(
                    params)
                    .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            KLog.e("log 失败");
                        }

                        @Override
                        public void onCallNext(Void result) {
                            KLog.e("log 成功");
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

}
