/*
 * Runs the playback screen for a list of songs passed in the launching Intent, driving a music
 * service through the MusicManager it exposes once bound. initData starts and binds the service.
 * On connection the screen syncs to the current play state and registers a lifecycle callback, so
 * play, pause, track change, completion and error events update the title, play button, cover
 * rotation and polling. A weak-referenced Handler polls the manager: progress and buffer every
 * second, lyrics every 300 ms, each message re-posting itself until removed. The seek bar, lyric
 * taps and buttons send commands back to the manager, and loaded covers go to the presenter, which
 * returns a blurred background through getBlurBgSuccess.
 */
package com.zalverio.store.ui.study;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.study.SongItem;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.study.adapter.SongPlayPagerAdapter;
import com.zalverio.store.ui.study.contract.SongDetailContract;
import com.zalverio.store.ui.study.presenter.SongDetailPresenterIml;
import com.zalverio.store.utils.DateFormatUtils;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.IndicatorLayout;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.music.core.MusicManager;
import com.zalverio.store.widget.music.core.MusicService;
import com.zalverio.store.widget.music.lifecycle.MusicLifeCycleCallback;
import com.zalverio.store.widget.music.lrcview.LrcView;
import com.jaeger.library.StatusBarUtil;
import com.m7.imkfsdk.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SongDetailActivity extends UBaseActivity<SongDetailContract.Presenter> implements SongDetailContract.View {

    /**
     * Message codes for MyHandler's three polling loops; they only need to differ from each other.
     */
    private static final int MSG_UPDATE_PROGRESS = 113;
    private static final int MSG_UPDATE_SECONDARY_PROGRESS = 129;
    private static final int MSG_UPDATE_LYRICS = 145;

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.iv_play_pause)
    ImageView mIvPlayPause;
    @BindView(R.id.sb_song)
    SeekBar mSbSong;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.vp_detail)
    ViewPager mVpDetail;
    @BindView(R.id.il_indicator)
    IndicatorLayout mIlIndicator;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;

    /**
     * Holds exactly two pages, the cover at index 0 and the lyrics at index 1; the cover click
     * that jumps to item 1 relies on this order.
     */
    List<View> mViewPagerContent;//ViewPager的数据

    ImageView mIvCover;
    LrcView mLvSong;

    List<SongItem> mListMusic;//歌曲信息
    MusicManager mMusicManager;
    MyServiceConnection mServiceConnection;
    Intent mIntentMusic;
    MyHandler mHandler;
    ObjectAnimator mAnimRotate;
    /**
     * Cleared on the first cover load so the first-load branch in loadCoverAndBg runs once per
     * activity.
     */
    Boolean isFirstLoadBlur = true;//是否第一次加载模糊背景

    /**
     * Invoked by MusicManager on player events; every handler indexes mListMusic with
     * getTargetIndex(), so the manager's target index must stay within the list passed to this
     * screen.
     */
    MusicLifeCycleCallback mMusicLifeCycleCallback = new MusicLifeCycleCallback() {
        @Override
        public void onPlay(MusicManager musicManager) {
            mNbv.setmCenterText(mListMusic.get(musicManager.getTargetIndex()).getTitle());
            startCoverRotate();
            mIvPlayPause.setImageResource(R.mipmap.ic_detail_pause);
            mTvTotalTime.setText(DateFormatUtils.changeTimeMode(mMusicManager.getDuration()));
            // Clearing first keeps one loop per message type: each loop re-posts itself, so a
            // second onPlay without this would start duplicate loops and double the update rate.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(MSG_UPDATE_SECONDARY_PROGRESS);
            mHandler.sendEmptyMessage(MSG_UPDATE_LYRICS);
        }

        @Override
        public void onPause(MusicManager musicManager) {
            mNbv.setmCenterText(mListMusic.get(musicManager.getTargetIndex()).getTitle());
            stopCoverRotate();
            mIvPlayPause.setImageResource(R.mipmap.ic_detail_play);
            // The buffer loop is left running while paused, so the secondary bar keeps showing
            // download progress.
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            mHandler.removeMessages(MSG_UPDATE_LYRICS);
        }

        @Override
        public void onPrevious(MusicManager musicManager) {
            mLvSong.loadLrcByUrl(mListMusic.get(mMusicManager.getTargetIndex()).getLyric());
            loadCoverAndBg(mListMusic.get(mMusicManager.getTargetIndex()).getCover());
        }

        @Override
        public void onNext(MusicManager musicManager) {
            mLvSong.loadLrcByUrl(mListMusic.get(mMusicManager.getTargetIndex()).getLyric());
            loadCoverAndBg(mListMusic.get(mMusicManager.getTargetIndex()).getCover());
        }

        @Override
        public void onRelease(MusicManager musicManager) {
            stopCoverRotate();
            mIvPlayPause.setImageResource(R.mipmap.ic_detail_play);
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onComplete(MusicManager musicManager) {
            stopCoverRotate();
            mIvPlayPause.setImageResource(R.mipmap.ic_detail_play);
            // The seek bar is used on a 0–100 percent scale, so 100 marks the track as fully
            // played.
            mSbSong.setProgress(100);
            mTvCurrentTime.setText(DateFormatUtils.changeTimeMode(mMusicManager.getDuration()));
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onError(MusicManager musicManager) {
            mNbv.setmCenterText(mListMusic.get(musicManager.getTargetIndex()).getTitle());
            stopCoverRotate();
            mIvPlayPause.setImageResource(R.mipmap.ic_detail_play);
            mHandler.removeCallbacksAndMessages(null);
            ToastUtils.showShort("播放出错");
        }
    };

    /**
     * Receives the in-process binder of MusicService and takes its MusicManager, which stays null
     * until this runs; every user action checks for that.
     */
    private class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            mMusicManager = binder.manager();
            // Replays the current state through the callback, so a screen opened mid-playback
            // shows the right icon and starts or stops polling, before registering for later
            // events.
            if (mMusicManager.isPlaying()) {
                mMusicLifeCycleCallback.onPlay(mMusicManager);
            } else {
                mMusicLifeCycleCallback.onPause(mMusicManager);
            }
            mMusicManager.addLifeCallback(mMusicLifeCycleCallback);

            mTvCurrentTime.setText(DateFormatUtils.changeTimeMode(mMusicManager.getCurrentPosition()));
            mTvTotalTime.setText(DateFormatUtils.changeTimeMode(mMusicManager.getDuration()));
            mSbSong.setProgress(mMusicManager.getCurrentProgress());
            mLvSong.loadLrcByUrl(mListMusic.get(mMusicManager.getTargetIndex()).getLyric());
            loadCoverAndBg(mListMusic.get(mMusicManager.getTargetIndex()).getCover());
            // Starts the lyric loop so the lyric view lines up with the current position even when
            // playback is paused.
            mHandler.sendEmptyMessage(MSG_UPDATE_LYRICS);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_song_detail;
    }

    @Override
    protected void setStatusBar(int... barColor) {
        // Lets content draw under a fully transparent status bar (alpha 0) until the blurred
        // background arrives and getBlurBgSuccess adjusts the bar.
        mRlContainer.setFitsSystemWindows(false);
        StatusBarUtil.setTranslucent(this, 0);
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public SongDetailContract.Presenter onSetPresent() {
        return new SongDetailPresenterIml(this);
    }

    @Override
    public void initView() {
        super.initView();

        // Inflated without a parent; the pager adapter attaches these views as its two pages.
        View vCover = LayoutInflater.from(this).inflate(R.layout.layout_song_detail_cover, null);
        View vLrc = LayoutInflater.from(this).inflate(R.layout.layout_song_detail_lrc, null);
        mIvCover = (ImageView) vCover.findViewById(R.id.iv_cover);
        mLvSong = (LrcView) vLrc.findViewById(R.id.lv_song);

        mViewPagerContent = new ArrayList<>(2);
        mViewPagerContent.add(vCover);
        mViewPagerContent.add(vLrc);
        mVpDetail.setAdapter(new SongPlayPagerAdapter(mViewPagerContent));
        mIlIndicator.create(mViewPagerContent.size());

        // One full turn every 15 seconds at constant speed, restarting from 0° forever;
        // startCoverRotate and stopCoverRotate control it.
        mAnimRotate = ObjectAnimator.ofFloat(mIvCover, "rotation", 0f, 360f);
        mAnimRotate.setDuration(15000);
        mAnimRotate.setInterpolator(new LinearInterpolator());
        mAnimRotate.setRepeatCount(ValueAnimator.INFINITE);
        mAnimRotate.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void initData() {
        mHandler = new MyHandler(this);
        // The "listSong" extra must hold a serialized List<SongItem>; the service callbacks index
        // into it.
        mListMusic = (List<SongItem>) getIntent().getSerializableExtra("listSong");
        initMusicPlay();

    }

    @Override
    public void bindEvent() {
        mSbSong.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only when the drag ends. Progress is a percentage, so the lyric time is
            // progress × duration / 100: at 25 with a duration of 200000 the lyrics move to 50000,
            // in the duration's units.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMusicManager != null) {
                    mMusicManager.seekToByPercent(seekBar.getProgress());
                    mLvSong.updateTime(seekBar.getProgress() * mMusicManager.getDuration() / 100);
                }
            }
        });
        mLvSong.setOnPlayClickListener(new LrcView.OnPlayClickListener() {
            @Override
            public boolean onPlayClick(long time) {
                if (mMusicManager != null) {
                    // A tap on a lyric line seeks playback to that line's time, narrowed to int
                    // for the manager.
                    mMusicManager.seekToByTime((int) time);
                }
                return true;
            }
        });
        mVpDetail.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIlIndicator.setCurrent(position);
            }
        });
        mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover switches to the lyrics page.
                mVpDetail.setCurrentItem(1);
            }
        });
    }

    /**
     * Receives the previous, next and play/pause clicks; each action is ignored until the service
     * connection has set mMusicManager.
     */
    @Override
    @OnClick({R.id.iv_previous, R.id.iv_next, R.id.iv_play_pause})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_previous:
                if (mMusicManager != null) {
                    mMusicManager.playPreviousMusic();
                }
                break;
            case R.id.iv_next:
                if (mMusicManager != null) {
                    mMusicManager.playNextMusic();
                }
                break;
            case R.id.iv_play_pause:
                if (mMusicManager != null) {
                    if (mMusicManager.isPlaying()) {
                        mMusicManager.pauseMusic();
                    } else {
                        mMusicManager.playMusic();
                    }
                }
                break;

        }

    }

    private void initMusicPlay() {
        // Starting the service before binding keeps it running after onDestroy unbinds, so
        // playback can outlive this screen.
        mIntentMusic = new Intent(this, MusicService.class);
        startService(mIntentMusic);
        mServiceConnection = new MyServiceConnection();
        bindService(mIntentMusic, mServiceConnection, BIND_AUTO_CREATE);
    }

    private void startCoverRotate() {
        // On the first play the animator has not started, so it starts from 0°. On API 19 and
        // above a later play resumes from the paused angle. Older versions have no pause, so the
        // cover restarts from 0°.
        if (mAnimRotate.isStarted() && Build.VERSION.SDK_INT >= 19) {
            mAnimRotate.resume();
        } else {
            mAnimRotate.start();
        }
    }

    private void stopCoverRotate() {
        // Below API 19 end() jumps to the final value of 360°, which looks the same as the
        // starting position.
        if (Build.VERSION.SDK_INT >= 19) {
            mAnimRotate.pause();
        } else {
            mAnimRotate.end();
        }
    }

    /**
     * Shows the cover with a placeholder, then hands the loaded bitmap, or a bundled background
     * image when it is null, to the presenter for blurring.
     */
    private void loadCoverAndBg(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, mIvCover, OptionsUtil.music_bg_holder, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(isFirstLoadBlur){
                    isFirstLoadBlur=false;
                    presenter.handleBlurBg(imageUri,loadedImage!=null?loadedImage:BitmapFactory.decodeResource(getResources(), R.mipmap.pic_zalverio_bg));
                }
                presenter.handleBlurBg(imageUri,loadedImage==null?BitmapFactory.decodeResource(getResources(), R.mipmap.pic_zalverio_bg):loadedImage);
            }
        });
    }

    @Override
    public void getBlurBgSuccess(BitmapDrawable bd) {
        // Applies the blurred background, then switches the status bar to a translucent overlay of
        // alpha 51 over it; any exception is only printed.
        try {
            mRlContainer.setBackground(bd);
            StatusBarUtilWrapper.setStatusLight(SongDetailActivity.this, false);
            StatusBarUtil.setTranslucent(SongDetailActivity.this, 51);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the callback so the manager stops calling into this activity, unbinds, then
        // removes all pending messages so no polling loop runs after destruction.
        super.onDestroy();
        if (mMusicManager != null) {
            mMusicManager.removeLifeCallback(mMusicLifeCycleCallback);
        }
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mAnimRotate != null) {
            mAnimRotate.end();
            mAnimRotate = null;
        }
    }

    /**
     * Static, and holds the activity only weakly, so queued messages do not keep a destroyed
     * activity in memory; messages arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<SongDetailActivity> mWrActivity;

        public MyHandler(SongDetailActivity activity) {
            this.mWrActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SongDetailActivity activity = mWrActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        // Progress and buffer are percentages from the manager, matching the seek
                        // bar's 0–100 scale.
                        activity.mSbSong.setProgress(activity.mMusicManager.getCurrentProgress());
                        activity.mTvCurrentTime.setText(DateFormatUtils.changeTimeMode(activity.mMusicManager.getCurrentPosition()));
                        // Each case re-posts its own message, so a loop continues until the
                        // callback handlers or onDestroy remove it.
                        activity.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                        break;
                    case MSG_UPDATE_SECONDARY_PROGRESS:
                        activity.mSbSong.setSecondaryProgress(activity.mMusicManager.getBufferProgress());
                        activity.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SECONDARY_PROGRESS, 1000);
                        break;
                    case MSG_UPDATE_LYRICS:
                        activity.mLvSong.updateTime(activity.mMusicManager.getCurrentPosition());
                        // Lyrics refresh faster than the progress bar so line highlighting follows
                        // the audio closely.
                        activity.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_LYRICS, 300);
                        break;
                }
            }
        }
    }
}
