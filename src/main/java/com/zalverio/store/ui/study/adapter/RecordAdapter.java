/*
 * Binds the sentence rows of a recording practice screen and keeps their controls in step with a
 * shared presenter. Icon taps are not handled here; they post a RecordItemEvent with the row
 * position and an action code on the default EventBus. Each bind picks the first matching state:
 * the row being recorded, the row whose source audio is the music manager's current track, the row
 * whose own recording is that track, or an idle row. The active row's bar is kept in mPbRecord so
 * updateProgress and stopProgressAnim can drive it between binds.
 */
package com.zalverio.store.ui.study.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.basesdk.data.response.study.RecordItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.RecordItemEvent;
import com.zalverio.store.ui.study.presenter.RecordPresenterImpl;
import com.zalverio.store.widget.RecordProgressBar;
import com.zalverio.store.widget.music.entity.MusicEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecordAdapter extends CommonAdapter<RecordItem> {

    /**
     * Progress bar of the row most recently bound as active, whether recording or playing.
     * updateProgress and stopProgressAnim act on this bar. A recycled holder rebound as an idle row
     * clears it.
     */
    RecordProgressBar mPbRecord;
    /**
     * Its mCurrentPosition and mMusicManager are read on every bind to decide which row is active.
     */
    RecordPresenterImpl mPresenter;
    /**
     * True while a recording is in progress; it is changed only through setIsRecording, which
     * rebinds every row so they all grey out or re-enable together.
     */
    boolean mIsRecording;

    public RecordAdapter(Context context, int layoutId, List<RecordItem> datas, RecordPresenterImpl presenter) {
        super(context, layoutId, datas);
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(ViewHolder holder, RecordItem item, final int position) {
        ImageView ivFish1 = holder.getView(R.id.iv_fish1);
        ImageView ivFish2 = holder.getView(R.id.iv_fish2);
        ImageView ivFish3 = holder.getView(R.id.iv_fish3);
        TextView tvEn = holder.getView(R.id.tv_en);
        TextView tvCn = holder.getView(R.id.tv_cn);
        RecordProgressBar pbRecord = holder.getView(R.id.pb_audio);
        TextView tvDuration = holder.getView(R.id.tv_duration);
        LottieAnimationView ivVoice = holder.getView(R.id.iv_voice);
        ImageView ivRecord = holder.getView(R.id.iv_record);
        ImageView ivReview = holder.getView(R.id.iv_review);
        CardView cvRecord = holder.getView(R.id.cv_record);
        View viewBlank = holder.getView(R.id.view_blank);

        tvEn.setText(item.getEnglish_title());
        tvCn.setText(item.getChinese_title());
        tvDuration.setText(item.getAudio_duration() + "s");

        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action codes: 1 for the voice icon, 2 for record, 3 for review. Any subscriber
                // to RecordItemEvent must use the same codes.
                EventBus.getDefault().post(new RecordItemEvent(position, 1));
            }
        });

        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RecordItemEvent(position, 2));
            }
        });

        ivReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new RecordItemEvent(position, 3));
            }
        });

        /* 显示鱼头图标 */
        if (item.isRecorded()) {
            // Recorded rows show their score. Unrecorded rows hide all fish.
            showFish(item.getAudio_score_num(), ivFish1, ivFish2, ivFish3);
        } else {
            showFish(0, ivFish1, ivFish2, ivFish3);
        }

        /* 设置当前录音项UI样式 & 更新进度条*/
        if (mIsRecording && position == mPresenter.mCurrentPosition) {
            mPbRecord = pbRecord;

            cvRecord.setForeground(new ColorDrawable(Color.parseColor("#00ffffff")));
            cvRecord.setCardElevation(6);

            ivVoice.setImageResource(R.mipmap.ic_voice_gray);
            ivVoice.setClickable(false);

            ivRecord.setImageResource(R.mipmap.ic_record_gray);
            ivRecord.setClickable(false);

            ivReview.setImageResource(R.mipmap.ic_play_record_gray);
            ivReview.setClickable(false);

            // Counts down over the item's full duration in milliseconds; for example, a 5 s
            // sentence counts down over 5000 ms. stopProgressAnim halts it through mPbRecord.
            pbRecord.startCountDown(item.getAudio_duration() * 1000);

        } else if (mPresenter.mMusicManager.getCurrentMusic() != null && item.getAudio_url().equals(((MusicEntity) mPresenter.mMusicManager.getCurrentMusic()).getUrl())) {
            mPbRecord = pbRecord;

            // While the source plays, only the voice icon stays tappable with its animation
            // running. When playback is paused, record is re-enabled, and review is re-enabled
            // only if the item already has a recording.
            if (mPresenter.mMusicManager.isPlaying()) {
                /* 音量播放*/
                ivVoice.setAnimation("record_voice.json");
                ivVoice.playAnimation();
                ivVoice.setClickable(true);

                ivRecord.setImageResource(R.mipmap.ic_record_gray);
                ivRecord.setClickable(false);

                ivReview.setImageResource(R.mipmap.ic_play_record_gray);
                ivReview.setClickable(false);
            } else {
                /* 音量暂停*/
                ivVoice.setAnimation("record_voice.json");
                ivVoice.cancelAnimation();
                ivVoice.setClickable(true);

                ivRecord.setImageResource(R.mipmap.ic_record);
                ivRecord.setClickable(true);

                ivReview.setImageResource(item.isRecorded() ? R.mipmap.ic_play_record : R.mipmap.ic_play_record_gray);
                ivReview.setClickable(item.isRecorded());
            }

            // Syncs the bar to the current playback position right away, because mPbRecord now
            // points at this row's bar.
            updateProgress();
        } else if (item.isRecorded() && mPresenter.mMusicManager.getCurrentMusic() != null && item.getRecordAudio().getAbsolutePath().equals(((MusicEntity) mPresenter.mMusicManager.getCurrentMusic()).getUrl())) {
            // This branch is reached when the current track is this item's own recording, compared
            // by absolute path against the track URL; isRecorded() short-circuits first, so
            // getRecordAudio() is read only for recorded items.
            mPbRecord = pbRecord;

            if (mPresenter.mMusicManager.isPlaying()) {
                ivVoice.setImageResource(R.mipmap.ic_voice_gray);
                ivVoice.setClickable(false);

                ivRecord.setImageResource(R.mipmap.ic_record_gray);
                ivRecord.setClickable(false);

                ivReview.setImageResource(R.mipmap.ic_pause_record);
                ivReview.setClickable(true);
            } else {
                ivVoice.setAnimation("record_voice.json");
                ivVoice.cancelAnimation();
                ivVoice.setClickable(true);

                ivRecord.setImageResource(R.mipmap.ic_record);
                ivRecord.setClickable(true);

                ivReview.setImageResource(R.mipmap.ic_play_record);
                ivReview.setClickable(true);
            }

            updateProgress();
        } else {
            // The identity check leaves mPbRecord alone when another holder owns it, so binding an
            // unrelated idle row does not cut off updates to the active one.
            if (mPbRecord == pbRecord) {
                mPbRecord = null;
            }
            cvRecord.setForeground(mIsRecording ? new ColorDrawable(Color.parseColor("#66ffffff")) : new ColorDrawable(Color.parseColor("#00ffffff")));
            cvRecord.setCardElevation(mIsRecording ? 0 : 6);

            ivVoice.setAnimation("record_voice.json");
            ivVoice.cancelAnimation();
            ivVoice.setClickable(!mIsRecording);

            ivRecord.setImageResource(R.mipmap.ic_record);
            ivRecord.setClickable(!mIsRecording);

            ivReview.setImageResource(item.isRecorded() ? R.mipmap.ic_play_record : R.mipmap.ic_play_record_gray);
            ivReview.setClickable(!mIsRecording && item.isRecorded() ? true : false);

            // Empties the bar, because a recycled holder may still show progress from an earlier
            // active row.
            pbRecord.setProgress(0);
        }

        if (position == getItemCount() - 1) {
            viewBlank.setVisibility(View.VISIBLE);
        } else {
            viewBlank.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the first N of three fish visible for a score N from 0 to 3; for example, 2 shows fish
     * 1 and 2 and keeps fish 3 INVISIBLE, so it still takes up space. Other values match no case
     * and leave the recycled holder's visibility unchanged.
     */
    private void showFish(int scoreFish, ImageView ivFish1, ImageView ivFish2, ImageView ivFish3) {
        switch (scoreFish) {
            case 0:
                ivFish1.setVisibility(View.INVISIBLE);
                ivFish2.setVisibility(View.INVISIBLE);
                ivFish3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivFish1.setVisibility(View.VISIBLE);
                ivFish2.setVisibility(View.INVISIBLE);
                ivFish3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ivFish1.setVisibility(View.VISIBLE);
                ivFish2.setVisibility(View.VISIBLE);
                ivFish3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                ivFish1.setVisibility(View.VISIBLE);
                ivFish2.setVisibility(View.VISIBLE);
                ivFish3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The flag changes every row's enabled state, so the whole list is rebound rather than a
     * single row.
     */
    public void setIsRecording(boolean isRecording) {
        this.mIsRecording = isRecording;
        notifyDataSetChanged();
    }

    /**
     * Copies the music manager's progress onto the active bar, snapping 98 or more to 100; for
     * example, 97 stays 97 and 99 shows as 100. It does nothing while no row is active.
     */
    public void updateProgress() {
        if (mPbRecord != null) {
            int currentProgress = mPresenter.mMusicManager.getCurrentProgress();
            mPbRecord.setProgress(currentProgress >= 98 ? 100 : currentProgress);
        }
    }

    public void stopProgressAnim() {
        if (mPbRecord != null) {
            mPbRecord.stopCountDown();
        }
    }
}
