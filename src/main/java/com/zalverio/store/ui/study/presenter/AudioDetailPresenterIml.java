/*
 * Produces a blurred background drawable for an audio detail screen and hands it to the view.
 * handleBlurBg blurs the already loaded bitmap inside an Rx map step run under BaseApi's default
 * schedulers, and stores the result in a per-presenter cache keyed by image URI. The view receives
 * the drawable through getBlurBgSuccess, and failures are only printed.
 */
package com.zalverio.store.ui.study.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.BlurUtil;
import com.zalverio.store.ui.study.contract.AudioDetailContract;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class AudioDetailPresenterIml extends BaseCommonPresenter<AudioDetailContract.View> implements AudioDetailContract.Presenter {

    /**
     * Keyed by image URI and kept for the presenter's lifetime; nothing in this class removes
     * entries.
     */
    private ConcurrentHashMap<String, BitmapDrawable> blurCache = new ConcurrentHashMap<>();

    public AudioDetailPresenterIml(AudioDetailContract.View view) {
        super(view);
    }


    @Override
    public void handleBlurBg(final String imageUri, final Bitmap loadedImage) {
        Subscription subscription = Observable.just(imageUri)
                .map(new Func1<String, BitmapDrawable>() {
                    @Override
                    public BitmapDrawable call(String url) {
                        BitmapDrawable bitmapDrawable = blurCache.get(url);
                        // On a cache hit the loadedImage argument is ignored, so a later call with
                        // the same URI but a different bitmap returns the first blurred result.
                        if (bitmapDrawable == null) {
                            Bitmap blurImage = BlurUtil.getBlurImage(loadedImage, 5f, 25);
                            bitmapDrawable = new BitmapDrawable(blurImage);
                            blurCache.put(url, bitmapDrawable);
                        }
                        return bitmapDrawable;
                    }
                })
                .compose(BaseApi.<BitmapDrawable>defaultSchedulers())
                .subscribe(new SimpleCommonCallBack<BitmapDrawable>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onCallNext(BitmapDrawable drawable) {
                        // Called on whatever thread BaseApi's default schedulers deliver results
                        // on, after the blur step above has run.
                        view.getBlurBgSuccess(drawable);
                    }
                });

        mCompositeSubscription.add(subscription);

    }



}
