/*
 * Plays a list of audio items passed in the launching intent. The screen has a title bar,
 * play/pause/previous/next controls, a seek bar with time labels, and a two-page pager holding a
 * rotating cover and a scrolling lyrics view. initView builds the pager pages and the rotation
 * animator; initData then creates the handler, reads the list and calls initMusicPlay, which hands
 * the URLs to MusicManager and registers the headset receiver. MusicManager reports state changes
 * through mMusicLifeCycleCallback, which starts or stops the cover spin and the MyHandler loops
 * that refresh progress, buffer and lyric position. Each loaded cover goes to the presenter, which
 * returns a blurred background through getBlurBgSuccess.
 */
package com.zalverio.store.ui.study;

import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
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
import com.zalverio.store.ui.study.contract.AudioDetailContract;
import com.zalverio.store.ui.study.presenter.AudioDetailPresenterIml;
import com.zalverio.store.utils.DateFormatUtils;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.IndicatorLayout;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.music.core.MusicManager;
import com.zalverio.store.widget.music.entity.IMusicEntity;
import com.zalverio.store.widget.music.entity.MusicEntity;
import com.zalverio.store.widget.music.lifecycle.MusicLifeCycleCallback;
import com.zalverio.store.widget.music.lrcview.LrcView;
import com.jaeger.library.StatusBarUtil;
import com.m7.imkfsdk.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 听书播放页面
 */
public class AudioDetailActivity extends UBaseActivity<AudioDetailContract.Presenter> implements AudioDetailContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;

    /**
     * Not bound from the activity layout: initView looks it up inside the separately inflated
     * lyrics page.
     */
    LrcView mLvSong;

    /**
     * Created in initView, paused and resumed by the playback callbacks, and ended and cleared in
     * onDestroy.
     */
    ObjectAnimator mAnimRotate;

    /**
     * Message codes for MyHandler's three refresh loops. Each handled message reposts itself after
     * a delay, so one send starts a loop that runs until its messages are removed.
     */
    private static final int MSG_UPDATE_PROGRESS = 0x71;
    private static final int MSG_UPDATE_SECONDARY_PROGRESS = 0x81;
    private static final int MSG_UPDATE_LYRICS = 0x91;

    /**
     * Created in initData before initMusicPlay, which already posts to it; set to null in
     * onDestroy.
     */
    MyHandler mHandler;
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
     * Like mLvSong, this comes from an inflated pager page rather than the activity layout.
     */
    ImageView mIvCover;

    MusicManager mMusicManager;

    /**
     * Pages for the pager: index 0 is the cover page and index 1 is the lyrics page, which a tap
     * on the cover jumps to.
     */
    List<View> mViewPagerContent;

    HeadSetReceiver mHeadSetReceiver;

    /**
     * Kept in the same order as the list given to MusicManager, so the manager's target index
     * picks the matching title, lyric and cover here.
     */
    List<SongItem> mListMusic;

    /**
     * Cleared after the first cover load completes.
     */
    Boolean isFirstLoadBlur = true;

    /**
     * 歌词/歌曲播放监听
     */
    MusicLifeCycleCallback mMusicLifeCycleCallback = new MusicLifeCycleCallback() {
        // Removes every pending message before sending the three refresh messages, so repeated
        // play events leave exactly one loop of each kind running instead of stacking duplicates.
        @Override
        public void onPlay(MusicManager musicManager) {
            mNbv.setmCenterText(mListMusic.get(musicManager.getTargetIndex()).getTitle());
            startCoverRotate();
            mIvPlayPause.setImageResource(R.mipmap.ic_detail_pause);
            mTvTotalTime.setText(DateFormatUtils.changeTimeMode(mMusicManager.getDuration()));
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(MSG_UPDATE_SECONDARY_PROGRESS);
            mHandler.sendEmptyMessage(MSG_UPDATE_LYRICS);
        }

        // Stops only the progress and lyric loops. The buffer loop keeps running, so the secondary
        // progress still follows downloading while playback is paused.
        @Override
        public void onPause(MusicManager musicManager) {
            mNbv.setmCenterText(mListMusic.get(musicManager.getTargetIndex()).getTitle());
            stopCoverRotate();
            mIvPlayPause.setImageResource(R.mipmap.ic_detail_play);
            mHandler.removeMessages(MSG_UPDATE_PROGRESS);
            mHandler.removeMessages(MSG_UPDATE_LYRICS);
        }

        // Refreshes only the lyrics and cover for the new target index; the play-state UI is left
        // to onPlay and the other callbacks.
        @Override
        public void onPrevious(MusicManager musicManager) {
            mLvSong.loadLrc(mListMusic.get(mMusicManager.getTargetIndex()).getLyric());
            loadCoverAndBg(mListMusic.get(mMusicManager.getTargetIndex()).getCover());
        }

        @Override
        public void onNext(MusicManager musicManager) {
            mLvSong.loadLrc(mListMusic.get(mMusicManager.getTargetIndex()).getLyric());
            loadCoverAndBg(mListMusic.get(mMusicManager.getTargetIndex()).getCover());
        }

        // Clears every loop, including the buffer loop, because nothing is left to track.
        @Override
        public void onRelease(MusicManager musicManager) {
            stopCoverRotate();
            mIvPlayPause.setImageResource(R.mipmap.ic_detail_play);
            mHandler.removeCallbacksAndMessages(null);
        }

        // The refresh loops are stopped here, so the seek bar is set to its full value of 100 and
        // the current time to the duration to show the finished state.
        @Override
        public void onComplete(MusicManager musicManager) {
            stopCoverRotate();
            mIvPlayPause.setImageResource(R.mipmap.ic_detail_play);
            mSbSong.setProgress(100);
            mTvCurrentTime.setText(DateFormatUtils.changeTimeMode(mMusicManager.getDuration()));
            mHandler.removeCallbacksAndMessages(null);
        }

        // Resets the controls as on pause but also stops the buffer loop, then shows a short error
        // toast.
        @Override
        public void onError(MusicManager musicManager) {
            mNbv.setmCenterText(mListMusic.get(musicManager.getTargetIndex()).getTitle());
            stopCoverRotate();
            mIvPlayPause.setImageResource(R.mipmap.ic_detail_play);
            mHandler.removeCallbacksAndMessages(null);

            ToastUtils.showShort("播放出错");
        }
    };

    @Override
    public int onSetLayoutId() {
        return R.layout.act_audio_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public AudioDetailContract.Presenter onSetPresent() {
        return new AudioDetailPresenterIml(this);
    }

    /**
     * Lets the container draw under the status bar with a fully transparent bar (alpha 0).
     * getBlurBgSuccess raises the alpha to 77 once a background exists.
     */
    @Override
    protected void setStatusBar(int... color) {
        mRlContainer.setFitsSystemWindows(false);
        StatusBarUtil.setTranslucent(this, 0);
    }

    /**
     * mLvSong and mIvCover are found only here, inside the inflated pages, so initMusicPlay and
     * bindEvent need this method to have run first.
     */
    @Override
    public void initView() {
        super.initView();

        View vCover = LayoutInflater.from(this).inflate(R.layout.layout_song_detail_cover, null);
        View vLrc = LayoutInflater.from(this).inflate(R.layout.layout_audio_detail_lrc, null);
        mIvCover = (ImageView) vCover.findViewById(R.id.iv_cover);
        mLvSong = (LrcView) vLrc.findViewById(R.id.lv_song);

        mViewPagerContent = new ArrayList<>(2);
        mViewPagerContent.add(vCover);
        mViewPagerContent.add(vLrc);
        mVpDetail.setAdapter(new SongPlayPagerAdapter(mViewPagerContent));
        // One indicator dot per page, which gives two dots here.
        mIlIndicator.create(mViewPagerContent.size());

        //设置CoverView旋转效果
        mAnimRotate = ObjectAnimator.ofFloat(mIvCover, "rotation", 0, 360);
        // One full turn every 15000 ms, which is 360 / 15 = 24 degrees per second at a steady rate
        // with the linear interpolator. With repeat count -1 and RESTART, each turn starts again
        // from 0.
        mAnimRotate.setDuration(15000);
        mAnimRotate.setInterpolator(new LinearInterpolator());
        mAnimRotate.setRepeatCount(-1);//-1表示设置动画循环播放
        mAnimRotate.setRepeatMode(ObjectAnimator.RESTART);//设置动画循环模式。
    }

    @Override
    public void initData() {
        // Created first because initMusicPlay posts to it immediately.
        mHandler = new MyHandler(this);
        // The extra must hold a non-empty List of SongItem, because initMusicPlay iterates it and
        // reads index 0 without any check.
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

            // Seeks only when the thumb is released, not on every drag step. The lyric time comes
            // from the percentage: progress 40 with a duration of 200000 gives 40 * 200000 / 100 =
            // 80000. Multiplying first keeps integer division from truncating the percentage to 0.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMusicManager != null) {
                    mMusicManager.seekToByPercent(seekBar.getProgress());
                    mLvSong.updateTime(seekBar.getProgress() * mMusicManager.getDuration() / 100);
                }
            }
        });

        mLvSong.setOnPlayClickListener(new LrcView.OnPlayClickListener() {
            // Seeks playback to the time of the lyric line the user picked.
            @Override
            public boolean onPlayClick(long time) {
                if (mMusicManager != null) {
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

        // Tapping the cover switches the pager to the lyrics page at index 1.
        mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVpDetail.setCurrentItem(1);
            }
        });
    }

    @OnClick({R.id.iv_play_pause, R.id.iv_previous, R.id.iv_next, R.id.fl_back})
    @Override
    public void onClick(View v) {
        // Only issues commands. The icon, animation and refresh loops change when MusicManager
        // fires the matching lifecycle callback.
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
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
            default:
                break;
        }
    }

    /**
     * Sets up the player with the callback, queues the list starting at index 0, fills the initial
     * UI, starts the lyric loop and registers the headset receiver.
     */
    private void initMusicPlay() {
        mMusicManager = new MusicManager(this);
        mMusicManager.init();
        mMusicManager.addLifeCallback(mMusicLifeCycleCallback);

        //创建待播放数据列表
        List<IMusicEntity> listMusic = new ArrayList<>();
        for (SongItem songItem : mListMusic) {
            // Only the URL is passed on. Titles, lyrics and covers stay in mListMusic and are
            // looked up by target index.
            listMusic.add(new MusicEntity(songItem.getUrl()));
        }
        mMusicManager.setMusicList(listMusic);
        mMusicManager.setTargetIndex(0);
        //设置播放模式
        mMusicManager.setPlayMode(10);
        mNbv.setmCenterText(mListMusic.get(mMusicManager.getTargetIndex()).getTitle());
        // Fills the labels and seek bar from the manager's values before any playback; later
        // updates come from the refresh loops.
        mTvCurrentTime.setText(DateFormatUtils.changeTimeMode(mMusicManager.getCurrentPosition()));
        mTvTotalTime.setText(DateFormatUtils.changeTimeMode(mMusicManager.getDuration()));
        mSbSong.setProgress(mMusicManager.getCurrentProgress());
        mLvSong.loadLrc(mListMusic.get(mMusicManager.getTargetIndex()).getLyric());

        loadCoverAndBg(mListMusic.get(mMusicManager.getTargetIndex()).getCover());

        // Starts the lyric loop right away. It reposts every 300 ms until a callback or onDestroy
        // removes it.
        mHandler.sendEmptyMessage(MSG_UPDATE_LYRICS);

        //初始化耳机广播接收器
        mHeadSetReceiver = new HeadSetReceiver();
        IntentFilter intentHeadSet = new IntentFilter();
        intentHeadSet.addAction(Intent.ACTION_HEADSET_PLUG);
        intentHeadSet.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(mHeadSetReceiver, intentHeadSet);
    }

    /**
     * After a pause on API 19 and above the animator still counts as started, so resume continues
     * from the held angle. Otherwise the spin restarts from 0 degrees.
     */
    private void startCoverRotate() {
        if (mAnimRotate.isStarted()) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                mAnimRotate.resume();
            } else {
                mAnimRotate.start();
            }
        } else {
            mAnimRotate.start();
        }
    }

    /**
     * From API 19, pause keeps the current angle for a later resume. Below that, end stops the
     * animator outright, so the next start begins again from 0 degrees.
     */
    private void stopCoverRotate() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //KITKAT API level 19
            mAnimRotate.pause();
        } else {
            mAnimRotate.end();
        }
    }

    /**
     * Shows the cover, with a placeholder while it loads. The loaded bitmap, or the bundled
     * default background when the bitmap is null, then goes to the presenter for blurring, and the
     * result arrives in getBlurBgSuccess.
     */
    private void loadCoverAndBg(String cover) {
        ImageLoader.getInstance().displayImage(cover, mIvCover, OptionsUtil.music_bg_holder, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (isFirstLoadBlur) {
                    isFirstLoadBlur = false;
                    presenter.handleBlurBg(imageUri, loadedImage == null
                            ? BitmapFactory.decodeResource(getResources(), R.mipmap.pic_zalverio_bg)
                            : loadedImage);
                }

                presenter.handleBlurBg(imageUri, loadedImage == null
                        ? BitmapFactory.decodeResource(getResources(), R.mipmap.pic_zalverio_bg)
                        : loadedImage);
            }
        });
    }

    /**
     * Any exception while setting the background or the status bar is printed and dropped, so a
     * failed background never closes the page.
     */
    @Override
    public void getBlurBgSuccess(BitmapDrawable blurDrawable) {
        try {
            mRlContainer.setBackground(blurDrawable);
            StatusBarUtilWrapper.setStatusLight(this, false);
            StatusBarUtil.setTranslucent(this, 77);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases, in order, the player, the headset receiver registered in initMusicPlay, every
     * queued handler message, and the endless rotation animator. Each null check covers a page
     * that closed before that piece was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMusicManager != null) {
            mMusicManager.destroy();
        }

        if (mHeadSetReceiver != null) {
            unregisterReceiver(mHeadSetReceiver);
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
     * Holds the activity only through a weak reference, so queued delayed messages do not keep a
     * closed activity reachable. A message that arrives after the activity is collected does
     * nothing.
     */
    private static class MyHandler extends Handler {

        private WeakReference<AudioDetailActivity> mWrActivity;

        public MyHandler(AudioDetailActivity activity) {
            mWrActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AudioDetailActivity activity = mWrActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // Refreshes the seek bar and the current-time label once per second.
                    case MSG_UPDATE_PROGRESS:
                        activity.mSbSong.setProgress(activity.mMusicManager.getCurrentProgress());
                        activity.mTvCurrentTime.setText(DateFormatUtils.changeTimeMode(activity.mMusicManager.getCurrentPosition()));
                        activity.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                        break;
                    // Runs every 300 ms, more often than the progress loop, so the lyric highlight
                    // follows playback closely.
                    case MSG_UPDATE_LYRICS:
                        //as the progress becomes large then current line end time then change to next line
                        activity.mLvSong.updateTime(activity.mMusicManager.getCurrentPosition());
                        activity.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_LYRICS, 300);
                        break;
                    // Shows how much has buffered as the seek bar's secondary progress, refreshed
                    // once per second.
                    case MSG_UPDATE_SECONDARY_PROGRESS:
                        activity.mSbSong.setSecondaryProgress(activity.mMusicManager.getBufferProgress());
                        activity.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_SECONDARY_PROGRESS, 1000);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 耳机广播
     */
    public class HeadSetReceiver extends BroadcastReceiver {
        /**
         * Only pauses and never resumes: a wired headset unplug (state 0) or a Bluetooth headset
         * profile reported as disconnected stops playback, while plugging in does nothing. It is
         * an inner class so it can reach mMusicManager.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                //蓝牙耳机断开时暂停播放
                if (BluetoothProfile.STATE_DISCONNECTED == BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    if (mMusicManager != null && mMusicManager.isPlaying()) {
                        mMusicManager.pauseMusic();
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // An intent without the state extra is ignored; when the extra is present, the
                // default of 0 is never used.
                if (intent.hasExtra("state")) {
                    // state=0标示是拔出，=1标示插入状态
                    int state = intent.getIntExtra("state", 0);
                    if (state == 0) {
                        if (mMusicManager != null && mMusicManager.isPlaying()) {
                            mMusicManager.pauseMusic();
                        }
                    }
                }
            }
        }
    }
}
