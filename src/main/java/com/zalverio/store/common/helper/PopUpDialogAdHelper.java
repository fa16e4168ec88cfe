/*
 * Fetches the pop-up banner (type 5) on the io scheduler, downloads its image to external storage
 * and caches the banner as JSON in shared preferences under "POP_ADS_PATH". Later it shows that
 * cached banner in a dialog at most once per calendar day. The write path runs getPopUpAd →
 * dealWithAdBean → startToDownloadAndSave. The read path runs getPopAd → getAdLocalString →
 * showUpdateDialog. Both paths use isInTimeLimit: images are only downloaded, and banners only
 * shown, inside the banner's time window, and expired entries are deleted. getPopAd can only show
 * something after an earlier getPopUpAd run has saved a local image.
 */
package com.zalverio.store.common.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.BannerResponse;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.zalverio.store.R;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.utils.DimenUtils;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PopUpDialogAdHelper {
    /**
     * The most recently created dialog; checked so that a dialog already showing is not replaced
     * by a second one.
     */
    private Dialog dialog;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 获取弹出Ad并下载保存到本地
     */
    public void getPopUpAd() {
        //get ads
        CollegeApiWrapper.getInstance().GetBanner(5) //弹出广告 5
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<BannerResponse, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(BannerResponse bannerResponse) {
                        // The same literal key is read back in getPopAd, so the two must stay in
                        // step.
                        String popAdsPath = "POP_ADS_PATH";
                        if (bannerResponse == null) {
                            KLog.d("BannerResponses == null");
                            // An empty response deletes the cached file and entry, so a withdrawn
                            // ad stops showing.
                            clearLocalAdsPath(popAdsPath);
                        } else {
                            dealWithAdBean(bannerResponse, popAdsPath);
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        KLog.d("Ad下载出错");
                    }

                    @Override
                    public void onCallNext(Void aVoid) {
                        KLog.d("Ad下载成功");
                    }
                });
    }

    /**
     * A download happens only when the banner is inside its window and one of these holds: there
     * is no cached entry, the image URL changed, there is no local path, or the local file is
     * missing. For example, the same img_path with the file still on disk returns early without
     * writing anything.
     */
    private void dealWithAdBean(BannerResponse bannerResponse, String adsPathPosition) {
        //先判断是否需要重新下载
        BannerResponse oldOne = getBannerResponse(adsPathPosition);

        String img_path = bannerResponse.img_path;

        boolean inTimeLimit = isInTimeLimit(bannerResponse) == 0;

        //如果满足条件1、2必须重新下载保存,文件不存在,必须下载保存
        boolean isDownLoad = inTimeLimit;
        if (isDownLoad) {
            isDownLoad = oldOne == null || !oldOne.img_path.equals(img_path)
                    || TextUtils.isEmpty(oldOne.local_image_path)
                    || !new File(toFilePath(oldOne.local_image_path)).exists();
        }

        if (!isDownLoad) {
            return;
        }

        //更新ad bean
        if (oldOne != null && !oldOne.img_path.equals(img_path)) {//二图片更新
            // Deletes the old file and empties the preference before the new image is fetched.
            clearLocalAdsPath(adsPathPosition);
        }

        String localPath = startToDownloadAndSave(img_path);

        // Empty means the download failed; nothing is saved, and if the URL changed the old entry
        // is already gone.
        if (TextUtils.isEmpty(localPath)) {
            return;
        }

        bannerResponse.local_image_path = "file://" + localPath;

        String newMainPath = new Gson().toJson(bannerResponse, BannerResponse.class);

        // The whole banner is stored, including dates and link, so later reads can check its
        // window and click target.
        SharedPreferencesUtils.setString(adsPathPosition, newMainPath);
    }

    /**
     * For each key, deletes the local file and then writes an empty string, which
     * getBannerResponse reads as no entry.
     */
    private void clearLocalAdsPath(@NonNull String... mainAdsPath) {
        for (String popAdsPath : mainAdsPath) {
            BannerResponse bannerResponse = getBannerResponse(popAdsPath);
            if (bannerResponse != null) {
                //delete local file
                String local_image_path = bannerResponse.local_image_path;
                if (!TextUtils.isEmpty(local_image_path)) {
                    new File(toFilePath(local_image_path)).delete();
                }
                SharedPreferencesUtils.setString(popAdsPath, "");
            }
        }
    }

    private static String toFilePath(String path) {
        return path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    /**
     * Times are Unix seconds held as strings; non-numeric text throws NumberFormatException. With
     * start 100 and end 200, now 150 gives 0, now 201 gives -1 and now 99 gives 1, and both bounds
     * are inclusive.
     */
    private int isInTimeLimit(BannerResponse bannerResponse) {
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        long end_time = Long.parseLong(bannerResponse.end_time);
        long start_time = Long.parseLong(bannerResponse.start_time);
        return end_time >= currentTimeMillis && currentTimeMillis >= start_time ? 0 : (
                currentTimeMillis > end_time ? -1 : 1);
    }

    private String startToDownloadAndSave(String img_path) {
        // execute blocks, which works here because getPopUpAd runs this on the io scheduler.
        Request request = new Request.Builder().url(img_path).build();
        try {
            OkHttpClient mOkHttpClient = new OkHttpClient();
            Response response = mOkHttpClient.newCall(request).execute();
            Bitmap bitmap;
            try {
                // decodeStream returns null for data it cannot decode; compress then throws
                // NullPointerException, which is caught below and turns into "".
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            } finally {
                response.body().close();
            }
            String newName;
            // The file name is the last URL segment, for example ".../img/ad1.jpg" becomes
            // "ad1.jpg"; with no "/" at all a timestamp name is used.
            int i = img_path.lastIndexOf("/");
            if (i == -1 || img_path.length() < i + 1) {
                newName = System.currentTimeMillis() + ".jpg";
            } else {
                newName = img_path.substring(i + 1);
            }
            // A later banner with the same file name overwrites this file.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Common.DIR_ADS_PATH, newName);

            File adFileFolder = file.getParentFile();

            if (!adFileFolder.exists()) {
                adFileFolder.mkdirs();
            }

            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // Re-encoded as JPEG at quality 100 whatever the source format was.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                KLog.d(e.getMessage());
                // An empty result is what dealWithAdBean treats as failure.
                return "";
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取弹出Ad
     */
    public void getPopAd(Context context) {
        KLog.d("getPopAd");
        // Stored as year-month-day without zero padding; Calendar.MONTH is zero-based, hence the
        // +1 below.
        String lastDay = SharedPreferencesUtils.getStringValue("LAST_SHOW_TIME");

        Calendar instance = Calendar.getInstance(Locale.getDefault());
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        String today = year + "-" + month + "-" + day;

        // A plain string comparison: any value other than today's string, including an empty one,
        // allows a show.
        if (TextUtils.isEmpty(lastDay) || !today.equals(lastDay)) {//未显示过弹框,或者不是今天显示的
            BannerResponse localad = getAdLocalString("POP_ADS_PATH");
            if (localad == null || TextUtils.isEmpty(localad.local_image_path)) {
                KLog.d("ad bean is null!!");
            } else {
                KLog.d("showUpdateDialog!");
                showUpdateDialog(context, localad);
                //把更新时间存到本地sp中
                SharedPreferencesUtils.setString("LAST_SHOW_TIME", today);
            }
        } else {
            KLog.d("no ad display!!");
        }
    }

    @Nullable
    private BannerResponse getAdLocalString(String popAdsPath) {
        BannerResponse bannerResponse = getBannerResponse(popAdsPath);
        if (null != bannerResponse) {
            switch (isInTimeLimit(bannerResponse)) {
                case 0: {
                    return bannerResponse;
                }
                case 1: {
                    return null;
                }
                case -1: {
                    //已经过期,删除现有的弹出Ad
                    clearLocalAdsPath(popAdsPath);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A missing value or the empty string left by clearLocalAdsPath both give null.
     */
    private BannerResponse getBannerResponse(String popAdsPath) {
        BannerResponse result = null;

        String json = SharedPreferencesUtils.getStringValue(popAdsPath);
        if (!TextUtils.isEmpty(json)) {
            result = new Gson().fromJson(json, BannerResponse.class);
        }
        return result;
    }

    /**
     * 显示弹出广告对话框
     */
    private void showUpdateDialog(final Context mContext, final BannerResponse local) {

        // A dialog cannot be shown on the window of an Activity that is finishing, so it returns
        // without showing.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        try {


            dialog = new Dialog(mContext);
            View v = LayoutInflater.from(mContext).inflate(R.layout.pop_add_dialog, null);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) v.findViewById(R.id.img_ad);
            Button cancel = (Button) v.findViewById(R.id.btn_cancel_update_dialog);

            simpleDraweeView.setImageURI(local.local_image_path);

            final String str = local.link;
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With an empty link, a tap only dismisses the dialog.
                    if (!TextUtils.isEmpty(str)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("it_url", str);
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            // Android requires window features to be requested before content is set, so this must
            // stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(v);
            Window window = dialog.getWindow();
            if (null != window && mContext instanceof Activity) {

                window.setBackgroundDrawableResource(android.R.color.transparent);

                // The width is the screen width minus 42dp on each side; if dp2px(42) gives 126 px
                // on a 1080 px screen, the width is 1080 − 252 = 828.
                int dp = DimenUtils.getScreenWidth();
                int padding = DimenUtils.dp2px(42);
                int width_enable = dp - padding * 2;

                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width_enable;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            // The back key and outside taps do not close it; only the image or the cancel button
            // dismiss it.
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
