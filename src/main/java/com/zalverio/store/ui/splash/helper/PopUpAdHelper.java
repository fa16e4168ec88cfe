/*
 * Fetches the list of pop-up ads and downloads the image of each ad whose time window covers the
 * current time. It keeps one ad record, as Gson JSON with its local file path, under the
 * "ads_response" preferences key. getMainAd later returns that record only while its window is
 * open and its local path is set; a record whose window has ended has its file deleted and its key
 * emptied. The list is processed, downloads included, on the io scheduler, and only the final log
 * callback runs on the main thread.
 */
package com.zalverio.store.ui.splash.helper;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.zalverio.store.common.constants.Common;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PopUpAdHelper {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private Dialog dialog;

    public void getPopUpAd() {
        LibrayApiWrapper.getInstance().getAdPics()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<List<AdPicBean>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(List<AdPicBean> adLinkBeans) {
                        // A null or empty list means no ad is current, so the stored record and
                        // its image are removed.
                        if (adLinkBeans != null && !adLinkBeans.isEmpty()) {
                            // Every entry writes the same preferences key, so a later in-window
                            // entry whose image differs from the stored one replaces the record
                            // written for an earlier entry.
                            for (int i = 0; i < adLinkBeans.size(); i++) {
                                AdPicBean adLinkBean = adLinkBeans.get(i);
                                if (adLinkBean != null) {
                                    KLog.d(adLinkBean);
                                    dealWithAdBean(adLinkBean);
                                }
                            }
                        } else {
                            KLog.d("adLinkBeans == null");
                            clearLocalAdsPath();
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        KLog.d(e);
                        KLog.d("请求广告图失败");
                    }

                    @Override
                    public void onCallNext(Void aVoid) {
                        KLog.d("请求广告图成功");
                    }
                });
    }

    private void dealWithAdBean(AdPicBean adLinkBean) {
        String popAdsPath = "ads_response";
        AdPicBean oldOne = getAdLinkBean(popAdsPath);
        String image_path = adLinkBean.img_path;

        //未过期
        boolean mIsInTimeLimit = true;
        // Only result 0 (window open now) can lead to a download; ads that have ended (-1) or not
        // started (1) leave the stored record untouched.
        if (isInTimeLimit(adLinkBean) == 0) {
            mIsInTimeLimit = true;
        } else {
            mIsInTimeLimit = false;
        }

        if (mIsInTimeLimit) {
            // Downloads again when nothing is stored, the image URL changed, no local path was
            // saved, or the saved file is gone; otherwise the cached copy is reused.
            if (oldOne == null || !oldOne.img_path.equals(image_path) || TextUtils.isEmpty(oldOne.local_path) || !new File(toFilePath(oldOne.local_path)).exists()) {
                //清理旧的本地广告图片
                if (oldOne != null && !oldOne.img_path.equals(image_path)) {
                    // The old file is removed only when the URL changed; when only the file is
                    // missing, the record is simply overwritten below.
                    clearLocalAdsPath();
                }

                //去下载图片并存本地
                String localAdsPath = startToDownloadAndSave(image_path);
                // A failed download keeps whatever record is already stored.
                if (TextUtils.isEmpty(localAdsPath)) {
                    return;
                }

                adLinkBean.local_path = "file://" + localAdsPath;
                String newAdLocalGson = new Gson().toJson(adLinkBean, AdPicBean.class);
                SharedPreferencesUtils.setString(popAdsPath, newAdLocalGson);
            }
        }
    }

    //清除本地广告图片地址
    private void clearLocalAdsPath() {
        String popAdsPath = "ads_response";
        AdPicBean oldOne = getAdLinkBean(popAdsPath);
        if (oldOne != null) {
            String local_image_path = oldOne.local_path;
            if (!TextUtils.isEmpty(local_image_path)) {
                new File(toFilePath(local_image_path)).delete();
            }
            SharedPreferencesUtils.setString(popAdsPath, "");
        }
    }

    private static String toFilePath(String path) {
        return path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    /**
     * 判断当前时间是否在指定时间内
     *
     * @return 0在显示之间
     * -1 过时了
     * 1还没开始
     */
    private int isInTimeLimit(AdPicBean adLinkBean) {
        int isInTimes = -1;
        // start_time and end_time are compared as Unix seconds, so the millisecond clock is
        // divided by 1000. Example with start 100 and end 200: now 150 gives 0, now 250 gives -1,
        // now 50 gives 1; both bounds count as inside.
        long thisTime = System.currentTimeMillis() / 1000;
        long endTime = adLinkBean.end_time;
        long startTime = adLinkBean.start_time;
        if (endTime >= thisTime && thisTime >= startTime) {
            isInTimes = 0;
        } else {
            if (thisTime > endTime) {
                isInTimes = -1;
            } else {
                isInTimes = 1;
            }
        }
        return isInTimes;
    }

    /**
     * 去下载图片并存本地
     */
    private String startToDownloadAndSave(String image_path) {
        Request request = new Request.Builder().url(image_path).build();
        try {
            //构造Client
            OkHttpClient mOkHttpClient = new OkHttpClient();//直接使用okhttp
            // execute() blocks until the response arrives, which is why getPopUpAd keeps this work
            // on the io scheduler.
            Response response = mOkHttpClient.newCall(request).execute();
            Bitmap bitmap;
            try {
                // decodeStream returns null for data it can't decode; compress on that null then
                // lands in the NullPointerException catch, giving "".
                bitmap = BitmapFactory.decodeStream(response.body().byteStream());
            } finally {
                response.body().close();
            }
            String image_name = "";
            int s = image_path.lastIndexOf("/");

            //数据安全校验，确保有图片名称
            if (s != -1 && image_path.length() >= (s + 1)) {
                image_name = image_path.substring(s + 1);
            } else {
                image_name = System.currentTimeMillis() + ".jpg";
            }

            File adFile = new File(Common.DIR_ADS_PATH, image_name);
            File adFileFolder = adFile.getParentFile();
            if (!adFileFolder.exists()) {
                adFileFolder.mkdirs();
            }

            try {
                FileOutputStream out = new FileOutputStream(adFile);
                try {
                    // Written as PNG regardless of the URL's extension.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                KLog.d(e.getMessage());
                return "";
            }
            return adFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // An empty string tells dealWithAdBean the download failed.
        return "";
    }
    /**------------------获取广告图地址分割线-----------------------**/


    /**------------------获取到广告内容分界线-----------------------**/
    public AdPicBean getMainAd() {
        // getAdLocalString already returns only an in-window record; the extra checks also reject
        // a record with no local image path.
        AdPicBean mainAd = getAdLocalString("ads_response");
        if (mainAd == null || TextUtils.isEmpty(mainAd.local_path)) {
            return null;
        }
        if (isInTimeLimit(mainAd) != 0) {
            return null;
        } else {
            return mainAd;
        }
    }

    @Nullable
    private AdPicBean getAdLocalString(String popAdsPath) {
        AdPicBean adLinkBean = getAdLinkBean(popAdsPath);
        if (adLinkBean != null) {
            int isInTimeLimit = isInTimeLimit(adLinkBean);
            // An ended ad (-1) has its file and record removed here; a not-yet-started ad (1)
            // stays stored and is only withheld.
            switch (isInTimeLimit) {
                case 0:
                    return adLinkBean;
                case -1:
                    clearLocalAdsPath();
                    break;
                case 1:
                    break;
            }
        }
        return null;
    }

    private AdPicBean getAdLinkBean(String popAdsPath) {
        AdPicBean oldOne = null;
        // An empty value, as written by clearLocalAdsPath, yields null; JSON that fails to parse
        // is logged and also yields null.
        String mainAdsMessage = SharedPreferencesUtils.getStringValue(popAdsPath);
        try {
            if (!TextUtils.isEmpty(mainAdsMessage)) {
                oldOne = new Gson().fromJson(mainAdsMessage, AdPicBean.class);
            }
        } catch (Exception e) {
            KLog.d(e);
        }
        return oldOne;
    }
    /**------------------广告内容相关方法分割线-----------------------**/

}
