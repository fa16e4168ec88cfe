/*
 * Builds a blurred background drawable for a song detail screen and hands it to the view.
 * handleBlurBg wraps the image URI in a one-item Observable and maps it to a drawable through a
 * cache keyed by URI. It then applies the shared schedulers from BaseApi and delivers the result
 * to view.getBlurBgSuccess. The subscription joins mCompositeSubscription with the presenter's
 * other work.
 */
package com.zalverio.store.ui.study.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.BlurUtil;
import com.zalverio.store.ui.study.contract.SongDetailContract;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class SongDetailPresenterIml extends BaseCommonPresenter<SongDetailContract.View>
        implements SongDetailContract.Presenter {

    /**
     * Keyed by image URI and never cleared, so a repeat call with the same URI reuses the stored
     * drawable instead of blurring again for as long as this presenter lives.
     */
    private ConcurrentHashMap<String, BitmapDrawable> blurCache = new ConcurrentHashMap<>();


    public SongDetailPresenterIml(SongDetailContract.View view) {
        super(view);
    }

    @Override
    public void handleBlurBg(String uri, Bitmap loadedImage) {
        Subscription subscription = Observable.just(uri).map(new Func1<String, BitmapDrawable>() {
            @Override
            public BitmapDrawable call(String target) {
                BitmapDrawable blurBg = blurCache.get(target);
                // On a miss the blur runs on loadedImage, and the URI serves only as the key. A
                // different bitmap passed with an already cached URI is therefore ignored.
                if (blurBg == null) {
                    Bitmap blurBitmap = BlurUtil.getBlurImage(loadedImage, 5.0f, 25);
                    blurBg = new BitmapDrawable(blurBitmap);
                    blurCache.put(target, blurBg);
                }
                return blurBg;
            }
        }).compose(BaseApi.<BitmapDrawable>defaultSchedulers()).
                subscribe(new SimpleCommonCallBack<BitmapDrawable>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // Failures are only printed, and the view is not called, so its background
                        // stays as it was.
                        e.printStackTrace();
                    }

                    @Override
                    public void onCallNext(BitmapDrawable bitmapDrawable) {
                        view.getBlurBgSuccess(bitmapDrawable);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
