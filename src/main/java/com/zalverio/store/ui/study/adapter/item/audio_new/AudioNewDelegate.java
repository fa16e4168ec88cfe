/*
 * Binds the newer course audio rows: title, duration and cover image, plus a blurred copy of the
 * cover as the row background. Once the cover loads, the blur runs inside an Rx map step on the
 * schedulers that BaseApi.defaultSchedulers applies, and the result is cached by image URI so
 * later rows with the same cover reuse the drawable. Tapping a row posts the whole item on the
 * event bus with event type 16.
 */
package com.zalverio.store.ui.study.adapter.item.audio_new;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.BlurUtil;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.eventbusbean.StudyCourseEvent;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 课程音频
 */
public class AudioNewDelegate implements ItemViewDelegate<Object> {
    /**
     * Blurred backgrounds keyed by the loaded cover's URI; entries are only added here, so a cover
     * already blurred is taken from the map instead of being blurred again.
     */
    private ConcurrentHashMap<String, BitmapDrawable> blurCache = new ConcurrentHashMap<>();

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_audio_new;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof AudioNewItem;
    }

    @Override
    public void convert(final ViewHolder holder, Object object, final int position) {
        if (object instanceof AudioNewItem) {
            final AudioNewItem item = (AudioNewItem) object;
            // Final because the load callback sets its background after convert has returned.
            final RelativeLayout rlBg = holder.getView(R.id.rl_bg);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvTime = holder.getView(R.id.tv_time);
            ImageView ivCover = holder.getView(R.id.iv_cover);

            tvTitle.setText(item.getTitle());
            tvTime.setText(item.getDuration());

            ImageLoadUtils.loadImage(item.getCover(), ivCover, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
                    // Wrapping the URI in an Observable puts the blur step under defaultSchedulers
                    // and hands the drawable to onCallNext.
                    Observable.just(imageUri)
                            .map(new Func1<String, BitmapDrawable>() {
                                @Override
                                public BitmapDrawable call(String target) {
                                    BitmapDrawable blurBg = blurCache.get(target);
                                    if (blurBg == null) {
                                        // BlurUtil receives the loaded bitmap with 5f and 25 as
                                        // given; the cache key is the URI, not the bitmap.
                                        Bitmap blurBitmap = BlurUtil.getBlurImage(loadedImage, 5f, 25);
                                        blurBg = new BitmapDrawable(blurBitmap);
                                        blurCache.put(target, blurBg);
                                    }
                                    return blurBg;
                                }
                            })
                            .compose(BaseApi.<BitmapDrawable>defaultSchedulers())
                            .subscribe(new SimpleCommonCallBack<BitmapDrawable>(new CompositeSubscription()) {
                                @Override
                                public void onCallError(Exception e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onCallNext(BitmapDrawable bitmapDrawable) {
                                    // A failure here is only logged, so the row keeps whatever
                                    // background it had.
                                    try {
                                        rlBg.setBackground(bitmapDrawable);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the older audio row, which posts only a URL, the whole item goes with
                    // event type 16.
                    EventBus.getDefault().post(new StudyCourseEvent(16, item));
                }
            });
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object object, int position, List<Object> payloads) {

    }

}
