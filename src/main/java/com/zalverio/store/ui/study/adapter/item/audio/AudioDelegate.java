/*
 * Binds course audio rows in a multi-type list and keeps one row in step with shared playback.
 * convert sets the title and a tap handler, and both convert and updateWithPayloads pass to
 * handlePlayState, which compares the row's URL with the music manager's current track. The
 * matching row's views are kept in fields, so updateProgress can redraw progress from outside
 * without rebinding the list.
 */
package com.zalverio.store.ui.study.adapter.item.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.StudyCourseEvent;
import com.zalverio.store.widget.CircleProgressView;
import com.zalverio.store.widget.music.core.MusicManager;
import com.zalverio.store.widget.music.entity.MusicEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程音频
 */
public class AudioDelegate implements ItemViewDelegate<Object> {

    /**
     * Shared by every row this delegate binds; only its current track decides which row shows the
     * pause icon and progress.
     */
    MusicManager mMusicManager;
    /**
     * Progress view of the row whose URL matches the current track, or null when no bound row
     * matches; updateProgress writes only to this view.
     */
    CircleProgressView mCpvAudio;
    TextView mTvTime;

    public AudioDelegate(MusicManager musicManager) {
        this.mMusicManager = musicManager;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_study_audio;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof AudioItem;
    }

    @Override
    public void convert(final ViewHolder holder, Object object, final int position) {
        if (object instanceof AudioItem) {

            LinearLayout llAudio = holder.getView(R.id.ll_audio);
            final AudioItem item = (AudioItem) object;
            CircleProgressView cpvAudio = holder.getView(R.id.cpv_audio);
            ImageView ivPlayPause = holder.getView(R.id.iv_play_pause);
            LottieAnimationView lavAudio = holder.getView(R.id.lav_audio);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvTime = holder.getView(R.id.tv_time);

            tvTitle.setText(item.getTitle());

            // The tap does not change the row itself; it only posts event type 4 with the URL, and
            // the icon changes only when the row is rebound.
            llAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new StudyCourseEvent(4, item.getUrl()));
                }
            });

            handlePlayState(item, cpvAudio, ivPlayPause, lavAudio, tvTime);
        }
    }

    @Override
    public void updateWithPayloads(ViewHolder holder, Object object, int position, List<Object> payloads) {
        if (object instanceof AudioItem) {
            AudioItem item = (AudioItem) object;
            CircleProgressView cpvAudio = holder.getView(R.id.cpv_audio);
            ImageView ivPlayPause = holder.getView(R.id.iv_play_pause);
            LottieAnimationView lavAudio = holder.getView(R.id.lav_audio);
            TextView tvTime = holder.getView(R.id.tv_time);

            handlePlayState(item, cpvAudio, ivPlayPause, lavAudio, tvTime);
        }
    }

    private void handlePlayState(AudioItem item, CircleProgressView cpvAudio, ImageView ivPlayPause, LottieAnimationView lavAudio, TextView tvTime) {
        // The current track is cast to MusicEntity and matched by URL, so two rows with the same
        // URL both count as current.
        if (mMusicManager.getCurrentMusic() != null && item.getUrl().equals(((MusicEntity) mMusicManager.getCurrentMusic()).getUrl())) {
            // The last bound matching row wins. A recycled holder bound later in the else branch
            // clears these fields.
            this.mCpvAudio = cpvAudio;
            this.mTvTime = tvTime;
            if (mMusicManager.isPlaying()) {
                ivPlayPause.setImageResource(R.mipmap.ic_study_pause);
                lavAudio.playAnimation();
            } else {
                ivPlayPause.setImageResource(R.mipmap.ic_study_play);
                lavAudio.cancelAnimation();
            }
            // Draws progress at once for the newly bound view instead of waiting for the next
            // outside updateProgress call.
            updateProgress();
        } else {
            // Clears the fields only when this recycled view was the tracked one, so binding an
            // unrelated row never drops the live row's reference.
            if (this.mCpvAudio == cpvAudio) {
                this.mCpvAudio = null;
                this.mTvTime = null;
            }
            ivPlayPause.setImageResource(R.mipmap.ic_study_play);
            lavAudio.cancelAnimation();
            // A recycled view may still show another row's progress, so it is reset to zero and to
            // this item's duration text.
            cpvAudio.setPercent(0);
            tvTime.setText(item.getDuration());
        }
    }

    public void updateProgress() {
        if (mCpvAudio != null) {
            // Dividing by the float 100f yields a fraction even for an integer progress: 45
            // becomes 0.45f rather than 0.
            mCpvAudio.setPercent(mMusicManager.getCurrentProgress() / 100f);
        }
    }

}
