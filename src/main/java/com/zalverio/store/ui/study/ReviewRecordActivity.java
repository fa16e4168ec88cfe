/*
 * Shows a course's recordings for review. Each item can be played on its own, and a merged audio
 * of the whole set can be played, paused and followed on a progress bar. After the presenter
 * delivers the data, a MusicManager is created and the merged audio is preloaded. Play state
 * changes arrive through a lifecycle callback, which updates the control and starts or stops a
 * handler loop that polls playback progress. The record-again action reopens the recording screen
 * for the same course and closes this one.
 */
package com.zalverio.store.ui.study;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.study.RecordItem;
import com.base.basesdk.data.response.study.RecordResponse;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.study.adapter.ReviewRecordAdapter;
import com.zalverio.store.ui.study.contract.ReviewRecordContract;
import com.zalverio.store.ui.study.presenter.ReviewRecordPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.music.core.MusicManager;
import com.zalverio.store.widget.music.entity.MusicEntity;
import com.zalverio.store.widget.music.lifecycle.MusicLifeCycleCallback;

import java.lang.ref.WeakReference;

public class ReviewRecordActivity extends UBaseActivity<ReviewRecordContract.Presenter> implements ReviewRecordContract.View, OverLayout.OnRetryCallback {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.rv_play_record)
    RecyclerView mRvPlayRecord;
    @BindView(R.id.iv_play_pause)
    ImageView mIvPlayPause;
    @BindView(R.id.tv_play_pause)
    TextView mTvPlayPause;
    @BindView(R.id.pb_audio)
    ProgressBar mPbAudio;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    /**
     * Created only in getRecordSuccess, so clicks and callbacks that use it rely on the data
     * having loaded.
     */
    MusicManager mMusicManager;
    RecordResponse mRecordResponse;
    /**
     * Also created in getRecordSuccess; onDestroy removes its messages and clears it.
     */
    MyHandler mHandler;
    /**
     * Message id used by the progress-polling loop.
     */
    private static final int MSG_UPDATE_PROGRESS = 113;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_record_review;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ReviewRecordContract.Presenter onSetPresent() {
        return new ReviewRecordPresenterImpl(this);
    }

    @Override
    public void initData() {
        presenter.initData(getIntent());
        // When opened from the play-record list, the back-to-list button is hidden; otherwise it
        // is shown.
        boolean isFromPlayRecord = getIntent().getBooleanExtra("isFromPlayRecord", false);
        if (isFromPlayRecord) {
            mFlBack.setVisibility(View.GONE);
        } else {
            mFlBack.setVisibility(View.VISIBLE);
        }
        OnRetry();
        setOnRetryCallback(this);
    }


    @Override
    public void OnRetry() {
        showOverLay("load");
        presenter.getRecord();
    }

    @OnClick({R.id.fl_back, R.id.iv_play_pause, R.id.tv_record_again})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.iv_play_pause:
                //操作播放音频
                mMusicManager.addLifeCallback(mMusicLifeCycleCallback);
                // If nothing is loaded, or another URL such as an item recording is current, the
                // merged audio is loaded and started. If it is already the current music, the tap
                // toggles between play and pause.
                if (mMusicManager.getCurrentMusic() == null || !mRecordResponse.getAudio_merge_url().equals(((MusicEntity) mMusicManager.getCurrentMusic()).getUrl())) {
                    MusicEntity musicEntity = new MusicEntity(mRecordResponse.getAudio_merge_url());
                    mMusicManager.setMusic(musicEntity);
                    mMusicManager.playMusic();
                } else {
                    if (mMusicManager.isPlaying()) {
                        mMusicManager.pauseMusic();
                    } else {
                        mMusicManager.playMusic();
                    }
                }
                break;
            case R.id.tv_record_again:
                //重新录制
                Intent intentGoRecord = new Intent(this, RecordActivity.class);
                // Passes the course id on so the recording screen's presenter loads the same
                // course.
                intentGoRecord.putExtra("courseId", presenter.getCourseId());
                startActivity(intentGoRecord);
                finish();
                break;
        }
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void getRecordSuccess(RecordResponse response) {
        mRecordResponse = response;
        showOverLay("content");
        mNbv.setmCenterText(response.getTitle());
        mRvPlayRecord.setLayoutManager(new LinearLayoutManager(this));
        mRvPlayRecord.setAdapter(new ReviewRecordAdapter(this, R.layout.item_record_play, response.getDatas(),
                new ReviewRecordAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(RecordItem item) {
                        //播放对应的音频
                        MusicEntity musicEntity = new MusicEntity(item.getRecordAudio() != null ? item.getRecordAudio().getAbsolutePath() : item.getAudio_read_url());
                        mMusicManager.setMusic(musicEntity);
                        mMusicManager.playMusic();
                    }
                }
        ));
        //预加载录音作品
        mMusicManager = new MusicManager(this);
        mMusicManager.init();
        mMusicManager.setPlayMode(10);
        MusicEntity musicEntity = new MusicEntity(mRecordResponse.getAudio_merge_url());
        mMusicManager.setMusic(musicEntity);
        // Only preloads; playback starts from the control tap.
        mMusicManager.preloadMusic(false, false);
        mHandler = new MyHandler(this);
    }

    @Override
    public void getRecordFail() {
        showOverLay("error");
    }

    private void updateController() {
        // The control shows the playing state only when the merged audio is current. When an item
        // recording is current, the control shows play and the progress bar goes back to 0.
        if (mMusicManager.getCurrentMusic() != null && mRecordResponse.getAudio_merge_url().equals(((MusicEntity) mMusicManager.getCurrentMusic()).getUrl())) {
            if (mMusicManager.isPlaying()) {
                // While the merged audio plays, the pause icon is shown and a single progress
                // message starts the polling loop.
                mIvPlayPause.setImageResource(R.mipmap.ic_pause_merge_record);
                mTvPlayPause.setText("暂停播放全部录音");
                //更新音频进度
                mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            } else {
                mIvPlayPause.setImageResource(R.mipmap.ic_play_merge_record);
                mTvPlayPause.setText("播放全部录音");
            }
        } else {
            mIvPlayPause.setImageResource(R.mipmap.ic_play_merge_record);
            mTvPlayPause.setText("播放全部录音");
            mPbAudio.setProgress(0);
        }


    }

    /**
     * 弱引用持有Activity，避免内存泄漏
     */
    private static class MyHandler extends Handler {
        private WeakReference<ReviewRecordActivity> mWrActivity;

        public MyHandler(ReviewRecordActivity activity) {
            mWrActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message is dropped and no new one is posted,
            // which ends the loop.
            ReviewRecordActivity activity = mWrActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        //更新进度条
                        activity.mPbAudio.setProgress(activity.mMusicManager.getCurrentProgress());
                        // Reposts itself every 25 ms, so progress keeps updating until a callback
                        // removes the pending message. For example, one second of playback gives
                        // about 40 updates.
                        activity.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 25);
                        break;
                }
            }
        }
    }


    MusicLifeCycleCallback mMusicLifeCycleCallback = new MusicLifeCycleCallback() {
        @Override
        public void onPlay(MusicManager musicManager) {
            // Pending messages are cleared first so that only one polling loop runs, since
            // updateController posts a fresh message while playing.
            mHandler.removeCallbacksAndMessages(null);
            updateController();
        }

        @Override
        public void onPause(MusicManager musicManager) {
            // Removing only the progress messages is enough to stop the poll while paused.
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            updateController();
        }

        @Override
        public void onRelease(MusicManager musicManager) {
            mHandler.removeCallbacksAndMessages(null);
            updateController();
        }

        @Override
        public void onComplete(MusicManager musicManager) {
            mHandler.removeCallbacksAndMessages(null);
            updateController();
            // Set after updateController so the bar stays full at completion, even when the
            // controller has just shown the play state.
            mPbAudio.setProgress(100);
        }

        @Override
        public void onError(MusicManager musicManager) {
            mHandler.removeCallbacksAndMessages(null);
            updateController();
            ToastUtils.showShort("播放出错");

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the handler and the manager exist only once the data has loaded.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mMusicManager != null) {
            mMusicManager.destroy();
        }

    }

}
