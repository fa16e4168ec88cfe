/*
 * Fetches course posters, renders a poster layout into a bitmap to share or save, blurs background
 * images, and loads a consultant QR code. Results reach the view through its callbacks. Rendered
 * bitmaps, saved file paths and blurred drawables are cached in maps keyed by the caller's key or
 * image url. A later call with the same key returns the cached value instead of redrawing.
 * getPosters replaces the blur cache each time it succeeds, so blurs made for an earlier poster
 * set are dropped. None of these methods checks checkHttp() before starting.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegePosterResponse;
import com.base.basesdk.data.response.colleage.CollegeQrcodeResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.BlurUtil;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.ui.readfamlily_client.contract.RFPostersContract;
import com.zalverio.store.utils.ScrollBitmap;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取海报逻辑实现
 */
public class RFPostersPresenterImpl extends BaseCommonPresenter<RFPostersContract.View> implements RFPostersContract.Presenter {
    /** 需要保存的Cache，为了减少不变内容的重新绘图 */
    private HashMap<String, Bitmap> mCachePoster = new HashMap<>();
    /**
     * Maps a poster key to the absolute path of its saved image file, so each key is written to
     * disk only once.
     */
    private HashMap<String,String> mCachePosterPath = new HashMap<>();
    /**
     * When true, newly rendered posters are compressed before being cached. Cached bitmaps are
     * returned as they were stored.
     */
    boolean isCompress = false;
    /**
     * Maps an image url to its blurred drawable. getBlurImage reads and writes it, and getPosters
     * replaces it.
     */
    private ConcurrentHashMap<String, BitmapDrawable> blurCache = new ConcurrentHashMap<>();

    public RFPostersPresenterImpl(RFPostersContract.View view) {
        super(view);
    }

    /**
     * 获取海报
     */
    @Override
    public void getPosters(int periodical_id, int course_id, int role) {
        view.showLoadingDialog();
        Subscription subscription = CollegeApiWrapper.getInstance().GetCoursePosterByCourseId(periodical_id, course_id, role)
                .subscribe(new SimpleCommonCallBack<CollegePosterResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onPosterError();
                    }

                    @Override
                    public void onCallNext(CollegePosterResponse posterResponse) {
                        view.hideLoadingDialog();
                        // A fresh map, sized to the number of returned images, discards blurs for
                        // the previous posters before the view receives the new set.
                        blurCache = new ConcurrentHashMap<>(posterResponse.images.size());
                        view.onPosterNext(posterResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 生成海报
     */
    @Override
    public void getImage(String key, ViewGroup layout, int type) {
        view.showLoadingDialog();
        Subscription s = Observable.just(layout)
                .map(vg -> {
                    // A cache hit skips rendering. This means a changed layout under an already
                    // used key still yields the old bitmap.
                    Bitmap img = mCachePoster.get(key);
                    if (img == null) {
                        img = ScrollBitmap.getBitmapByView(vg);
                        if(isCompress){
                            img = ScrollBitmap.compressImage(img);
                        }
                        mCachePoster.put(key, img);//缓存下来
                    }
                    return img;
                })
                .compose(BaseApi.defaultSchedulers())
                .observeOn(Schedulers.io())
                .map(o -> {
                    // Type 0 passes the bitmap on for sharing. Any other type saves it and emits
                    // its absolute path, which is why the emitted type is Object.
                    if (type != 0) {
                        String path = mCachePosterPath.get(key);
                        if(TextUtils.isEmpty(path)){
                            path = ScrollBitmap.savePic(o);
                            // The value returned by savePic is used as a file name under
                            // Common.DIR_CACHE_IMAGE and turned into an absolute path before being
                            // cached.
                            File file = new File(Common.DIR_CACHE_IMAGE, path);
                            path = file.getAbsolutePath();
                            mCachePosterPath.put(key, path);
                        }
                        return path;
                    }
                    return o;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // A failure only closes the dialog; the view is not told that the image
                        // was not produced.
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(Object o) {
                        view.hideLoadingDialog();
                        // This cast relies on the same type test as the second map step: Bitmap
                        // for 0, String otherwise.
                        if (type == 0) {
                            view.onShareImageNext((Bitmap) o);
                        } else {
                            view.onSaveImageNext((String) o);
                        }
                    }
                });
        mCompositeSubscription.add(s);
    }

    /**
     * 获取模糊背景图
     */
    @Override
    public void getBlurImage(String url, Bitmap loadedImage) {
        Subscription subscription = Observable.just(url)
                .map(new Func1<String, BitmapDrawable>() {
                    @Override
                    public BitmapDrawable call(String url) {
                        // The blur is computed from loadedImage only once per url; later calls
                        // with the same url return the cached drawable.
                        BitmapDrawable bitmapDrawable = blurCache.get(url);
                        if (bitmapDrawable == null) {
                            Bitmap bitmap = BlurUtil.getBlurImage(loadedImage, 5, 25);
                            bitmapDrawable = new BitmapDrawable(bitmap);
                            blurCache.put(url, bitmapDrawable);
                        }
                        return bitmapDrawable;
                    }
                })
                .compose(BaseApi.<BitmapDrawable>defaultSchedulers())
                .subscribe(new SimpleCommonCallBack<BitmapDrawable>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // Errors are only printed, and the view is not called.
                        e.printStackTrace();
                    }

                    @Override
                    public void onCallNext(BitmapDrawable bitmapDrawable) {
                        view.onGetBlurImage(bitmapDrawable);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getConsultantQrcode(int intExtra) {
        // The dialog is hidden on both outcomes before the QR code result or the error is
        // forwarded.
        view.showLoadingDialog();
        Subscription subscribe = CollegeApiWrapper.getInstance().GetCoursesConsultantQrcode(intExtra)
                .subscribe(new SimpleCommonCallBack<CollegeQrcodeResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetQrcodeError();
                    }

                    @Override
                    public void onCallNext(CollegeQrcodeResponse collegeQrcodeResponse) {
                        view.hideLoadingDialog();
                        view.onGetQrcodeNext(collegeQrcodeResponse);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }
}
