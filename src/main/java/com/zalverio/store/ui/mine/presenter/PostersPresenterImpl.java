/*
 * Drives the poster screen. It loads poster image entries, renders a poster layout to a bitmap for
 * sharing or saving, and builds blurred backgrounds. getImage caches rendered bitmaps and saved
 * file paths by a caller-supplied key, so repeat requests for that key reuse earlier work.
 * getBlurImage caches blurred drawables by image URI, and getPosters replaces that cache on each
 * successful load. The bitmap and path caches last as long as the presenter, and every pipeline is
 * added to mCompositeSubscription.
 */
package com.zalverio.store.ui.mine.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.PosterResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.BlurUtil;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.ui.mine.contract.PostersContract;
import com.zalverio.store.utils.ScrollBitmap;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PostersPresenterImpl extends BaseCommonPresenter<PostersContract.View> implements PostersContract.Presenter {
    /**
     * Rendered poster bitmaps keyed by the getImage key. Entries are never removed, so a key keeps
     * its first capture even if the layout changes later.
     */
    private HashMap<String, Bitmap> mCachePoster = new HashMap<>();
    /**
     * Absolute paths of saved poster files, keyed the same way; a key that already has a path here
     * is not written to disk again.
     */
    private HashMap<String, String> mCachePosterPath = new HashMap<>();
    /**
     * When true, getImage compresses a newly captured bitmap before caching it; it starts false
     * and nothing in this class sets it.
     */
    boolean isCompress = false;
    /**
     * Blurred backgrounds keyed by image URI, read and written inside the getBlurImage map step.
     */
    private ConcurrentHashMap<String, BitmapDrawable> blurCache = new ConcurrentHashMap<>();

    public PostersPresenterImpl(PostersContract.View view) {
        super(view);
    }

    @Override
    public void getPosters() {
        view.showLoadingDialog();
        Subscription subscribe = CollegeApiWrapper.getInstance().GetPosters()
                .subscribe(new SimpleCommonCallBack<PosterResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onPosterError();
                    }

                    @Override
                    public void onCallNext(PosterResponse posterResponse) {
                        view.hideLoadingDialog();
                        int size = posterResponse.images.size();
                        // The blur cache is replaced by an empty map sized to the number of
                        // images, which drops blurs from any earlier load; with zero images the
                        // new map simply starts empty.
                        blurCache = new ConcurrentHashMap<String, BitmapDrawable>(size);
                        view.onPosterNext(posterResponse.images);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void getImage(String key, ViewGroup ll_center, int chooseState) {
        view.showLoadingDialog();
        Subscription subscribe = Observable.just(ll_center).map(viewGroup -> {
            // Only the key decides a cache hit, so ll_center is ignored when this key has already
            // been captured.
            Bitmap bitmap = mCachePoster.get(key);
            if (bitmap == null) {
                bitmap = ScrollBitmap.getBitmapByView(viewGroup);
                if (isCompress) bitmap = ScrollBitmap.compressImage(bitmap);
                mCachePoster.put(key, bitmap);
            }
            return bitmap;
        }).compose(BaseApi.defaultSchedulers())
                .observeOn(Schedulers.io())
                // chooseState 0 shares the bitmap, anything else saves it and passes on the file path
                .map(bitmap -> {
                    if (chooseState == 0) {
                        return bitmap;
                    } else {
                        // A save with an already cached path skips disk work. For example, the
                        // first save for key "p1" writes a file, and a second save for "p1"
                        // returns the same path without writing again.
                        String path = mCachePosterPath.get(key);
                        if (TextUtils.isEmpty(path)) {
                            String s = ScrollBitmap.savePic(bitmap);
                            // The value savePic returns is used as a file name inside
                            // Common.DIR_CACHE_IMAGE to build the absolute path the view receives.
                            File file = new File(Common.DIR_CACHE_IMAGE, s);
                            path = file.getAbsolutePath();
                            mCachePosterPath.put(key, path);
                        }
                        return path;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleCommonCallBack<Object>(mCompositeSubscription) {

                    @Override
                    public void onCallError(Exception e) {
                        // A failure only closes the dialog; the view gets no error callback for a
                        // share or a save.
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(Object result) {
                        view.hideLoadingDialog();
                        // The result is cast using the same chooseState that picked the branch
                        // above, so 0 always carries a Bitmap and any other value carries a
                        // String.
                        if (chooseState == 0) {
                            view.onShareImageNext((Bitmap) result);
                        } else {
                            view.onSaveImageNext((String) result);
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }


    @Override
    public void getBlurImage(String imageUri, Bitmap loadedImage) {
        Subscription subscribe = Observable.just(imageUri).map(new Func1<String, BitmapDrawable>() {
            @Override
            public BitmapDrawable call(String imageUri) {
                // ConcurrentHashMap.get throws on a null key, so a null imageUri ends the chain in
                // onCallError.
                BitmapDrawable blurBg = blurCache.get(imageUri);

                if (blurBg == null) {
                    // loadedImage is blurred only on a cache miss; on a hit the bitmap passed in
                    // is ignored and the cached drawable for that URI is returned.
                    Bitmap bg = BlurUtil.getBlurImage(loadedImage, 5.0F, 25);
                    blurBg = new BitmapDrawable(bg);
                    blurCache.put(imageUri, blurBg);
                }
                return blurBg;
            }
        }).compose(BaseApi.defaultSchedulers())
                .subscribe(new SimpleCommonCallBack<BitmapDrawable>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // Errors are only printed and the view is not called, so it keeps whatever
                        // background it already had.
                        e.printStackTrace();
                    }

                    @Override
                    public void onCallNext(BitmapDrawable bitmapDrawable) {
                        view.onGetBlurImage(bitmapDrawable);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }
}
