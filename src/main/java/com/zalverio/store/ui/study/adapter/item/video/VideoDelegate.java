/*
 * Draws a video card for VideoItem elements and starts playback in PlayVideoActivity when the card
 * is tapped. If the item has a thumbnail URL, ImageLoadUtils loads it. Otherwise a frame is taken
 * from the video URL inside an Rx map step and cached by URL. Every such load joins one
 * CompositeSubscription, so the owner should call unSubscribe when the list goes away. A tag on
 * the thumbnail view ties each async result to the item bound at that time.
 */
package com.zalverio.store.ui.study.adapter.item.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.video.PlayVideoActivity;
import com.zalverio.store.utils.BitmapUtils;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.MySubscriber;
import com.zalverio.store.utils.OptionsUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class VideoDelegate implements ItemViewDelegate<Object> {

    Context mContext;
    /**
     * Thumbnails keyed by video URL, shared by every row this delegate binds and never cleared
     * here. Scrolling back to a video reuses its bitmap instead of fetching a frame again.
     */
    ConcurrentHashMap<String, Bitmap> mMapThumbnailCache = new ConcurrentHashMap<>();
    /**
     * Collects each pending thumbnail load so that unSubscribe can cancel all of them at once.
     */
    CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public VideoDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_video;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof VideoItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        if (object instanceof VideoItem) {
            final VideoItem item = (VideoItem) object;
            CardView cvVideo = (CardView) holder.getView(R.id.cv_video);
            final ImageView ivThumb = (ImageView) holder.getView(R.id.iv_video_thumb);
            // Tags the view with the item it now shows, so the async callback below can tell
            // whether the row has since been rebound to another item.
            ivThumb.setTag(R.id.iv_video_thumb, item);
            //有缩略图就直接显示
            if (!TextUtils.isEmpty(item.getThumbUrl())) {
                ImageLoadUtils.loadImage(item.getThumbUrl(), ivThumb, OptionsUtil.gray_place_holder);
            } else {
                //否则在线取缩略图--也显示
                ivThumb.setImageBitmap(null);
                // The frame fetch runs inside map, so it runs on whatever scheduler
                // BaseApi.defaultSchedulers applies, and the result is then delivered to onNext.
                mCompositeSubscription.add(Observable.just(item.getUrl())
                        .map(new Func1<String, Bitmap>() {
                            @Override
                            public Bitmap call(String imgUrl) {
                                Bitmap bitmap = mMapThumbnailCache.get(imgUrl);
                                if (bitmap == null) {
                                    // Requests a frame sized 283 by 170 dp, converted to pixels.
                                    bitmap = BitmapUtils.getVideoNetThumbnail(
                                            imgUrl, DimenUtils.dp2px(283), DimenUtils.dp2px(170));
                                    mMapThumbnailCache.put(imgUrl, bitmap);//存起来给下次用
                                }
                                return bitmap;
                            }
                        })
                        .compose(BaseApi.<Bitmap>defaultSchedulers())
                        .subscribe(new MySubscriber<Bitmap>() {
                            @Override
                            public void onNext(Bitmap bitmap) {
                                // This is an identity check. For example, a row bound to item A is
                                // scrolled and rebound to item B; when A's bitmap arrives, the tag
                                // is B, so the result is dropped instead of showing the wrong
                                // thumbnail.
                                if (ivThumb.getTag(R.id.iv_video_thumb) != item) {
                                    return;
                                }
                                ivThumb.setImageBitmap(bitmap);
                            }
                        }));
            }
            // The listener is set again on each bind so that it captures the item now in the row,
            // not one from an earlier bind of a recycled view.
            cvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转，播放视频
                    Intent it = new Intent(mContext, PlayVideoActivity.class);
                    // PlayVideoActivity reads these extras by the keys used here: the video URL,
                    // an animation flag set to false, and the title.
                    it.putExtra("it_video_play_url", item.getUrl());
                    it.putExtra("it_should_animation", false);
                    it.putExtra("it_title", item.getTitle()); //标题
                    mContext.startActivity(it);
                }
            });
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {
    }

    /**
     * In RxJava 1, a CompositeSubscription cannot be reused after unsubscribe: any subscription
     * added later is cancelled at once, so thumbnails requested by later binds never arrive.
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
