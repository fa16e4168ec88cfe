/*
 * Binds a card with an image, a title and a Lottie audio indicator whose animation follows the
 * shared MusicManager. Tapping the card posts a StudyCourseEvent with code 5 and the item's audio
 * URL on the default EventBus. Both convert and updateWithPayloads call handlePlayState. The
 * adapter can therefore send a payload that refreshes only the animation, without reloading the
 * image or the title.
 */
package com.zalverio.store.ui.study.adapter.item.image_audio;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.eventbusbean.StudyCourseEvent;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.music.core.MusicManager;
import com.zalverio.store.widget.music.entity.MusicEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageAudioDelegate implements ItemViewDelegate<Object> {
    /**
     * Shared player whose current track and play state decide which rows animate; this class only
     * reads from it.
     */
    MusicManager mMusicManager;
    Context mContext;

    public ImageAudioDelegate(Context context, MusicManager musicManager) {
        mMusicManager = musicManager;
        mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_image_audio;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ImageAudioItem;
    }

    @Override
    public void convert(ViewHolder holder, Object object, int position) {
        if (object instanceof ImageAudioItem) {
            final ImageAudioItem item = (ImageAudioItem) object;
            CardView cvStudy = holder.getView(R.id.cv_image_audio);
            ImageView ivStudy = holder.getView(R.id.iv_study);
            TextView tvTitle = holder.getView(R.id.tv_title);
            LottieAnimationView lavAudio = holder.getView(R.id.lav_audio);
            ImageLoadUtils.loadImage(item.getImgUrl(), ivStudy, OptionsUtil.gray_place_holder);
            tvTitle.setText(item.getTitle());
            cvStudy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new StudyCourseEvent(5, item.getAudioUrl()));
                }
            });
            //判断动画状态
            handlePlayState(item, lavAudio);
        }
    }

    /**
     * Partial rebind that touches only the animation view and leaves the image, the title and the
     * click handler as convert set them.
     */
    @Override
    public void updateWithPayloads(ViewHolder holder, Object object, int position, List<Object> payloads) {
        if (object instanceof ImageAudioItem) {
            ImageAudioItem item = (ImageAudioItem) object;
            LottieAnimationView lavAudio = holder.getView(R.id.lav_audio);
            handlePlayState(item, lavAudio);
        }
    }

    /**
     * The animation plays only when the manager's current track, cast to MusicEntity, has a URL
     * equal to this item's audio URL and the manager reports playing. For example, the same URL
     * while paused, a different URL, or no current track all cancel it. Once a track is set, a
     * null audio URL on the item throws.
     */
    private void handlePlayState(ImageAudioItem item, LottieAnimationView lavAudio) {
        if (mMusicManager.getCurrentMusic() != null && item.getAudioUrl().equals(((MusicEntity) mMusicManager.getCurrentMusic()).getUrl())) {
            if (mMusicManager.isPlaying()) {
                lavAudio.playAnimation();
            } else {
                lavAudio.cancelAnimation();
            }
        } else {
            lavAudio.cancelAnimation();
        }
    }
}
