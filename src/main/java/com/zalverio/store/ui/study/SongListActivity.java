/*
 * Shows three song lists in a ViewPager tied to a sliding tab strip, and drives one shared
 * MusicManager taken from a bound MusicService. initView builds the fragments and pager, and
 * initData starts and binds the service and registers the headset receiver. bindEvent keeps the
 * bold tab title and the control bar in step with the shown page. Fragments set
 * mCurrentPlayFragment when a row is played, and the lifecycle callback reads it to update the
 * bar's title, the play/pause icon and the wave animation. onDestroy unbinds and stops the service
 * and unregisters the receiver.
 */
package com.zalverio.store.ui.study;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.study.SongItem;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalverio.store.R;
import com.zalverio.store.common.adapter.SimpleTitleFragmentAdapter;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.music.core.MusicManager;
import com.zalverio.store.widget.music.core.MusicService;
import com.zalverio.store.widget.music.lifecycle.MusicLifeCycleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SongListActivity extends UBaseActivity {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tl_song_type)
    SlidingTabLayout mTlSongType;
    @BindView(R.id.tv_song_name)
    TextView mTvSongName;
    @BindView(R.id.iv_play_pause)
    ImageView mIvPlayPause;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.ll_control)
    LinearLayout mLlControl;

    /**
     * Fixed order read, listen, talk; pager positions and tab indexes map one-to-one onto this
     * list.
     */
    List<SongListFragment> mListFragments;

    /**
     * Null until onServiceConnected runs; onClick and the headset receiver skip their work while
     * it is null.
     */
    public MusicManager mMusicManager;
    /**
     * Fragment whose list was last loaded into the music manager; set by
     * SongListFragment.onItemClick and read by the lifecycle callback to turn the manager's target
     * index into a song title.
     */
    public SongListFragment mCurrentPlayFragment;
    /**
     * Fragment on the visible page; starts as page 0 and is replaced in onPageSelected, and
     * fragments compare their song type with it before showing the control bar.
     */
    public SongListFragment mCurrentShowFragment;

    /**
     * Kept so onDestroy can unbind and stop the same service that initMusicPlay started.
     */
    MyServiceConnection mServiceConnection;
    Intent mIntentMusic;
    private HeadSetReceiver mHeadSetReceiver;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_song_list;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();

        // Titles from R.array.song_type are matched to these fragments by index, so the adding
        // order must follow that array.
        mListFragments = new ArrayList<>();
        mListFragments.add(SongListFragment.newInstance(SongListFragment.SONG_TYPE_READ));
        mListFragments.add(SongListFragment.newInstance(SongListFragment.SONG_TYPE_LISTEN));
        mListFragments.add(SongListFragment.newInstance(SongListFragment.SONG_TYPE_TALK));

        String[] titleArray = getResources().getStringArray(R.array.song_type);

        SimpleTitleFragmentAdapter<SongListFragment> fragmentAdapter = new SimpleTitleFragmentAdapter<>(getSupportFragmentManager(), mListFragments, titleArray);
        mVpContent.setAdapter(fragmentAdapter);
        mTlSongType.setViewPager(mVpContent);
        // The tab listener only reacts to later changes, so the title of the starting page 0 is
        // made bold here.
        mTlSongType.getTitleView(0).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        mCurrentShowFragment = mListFragments.get(0);
    }

    @Override
    public void initData() {
        // Binding is asynchronous, so mMusicManager stays null for a while after this returns.
        initMusicPlay();
    }

    @Override
    public void bindEvent() {
        // Tab taps only restyle the titles here; the pager listener below tracks the shown
        // fragment and the control bar.
        mTlSongType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                changeSelectedTabType(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mVpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeSelectedTabType(position);
                mCurrentShowFragment = mListFragments.get(position);
                // The bar shows only if the newly shown page already has songs; a page that is
                // still loading hides it until onGetSongListSuccess shows it again.
                if (mCurrentShowFragment.getSongList() != null && !mCurrentShowFragment.getSongList().isEmpty()) {
                    setControlBarVisibility(View.VISIBLE);
                } else {
                    setControlBarVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Bolds the title at position and sets every other title to normal; with three tabs and
     * position 2, tabs 0 and 1 become normal and tab 2 bold.
     */
    private void changeSelectedTabType(int position) {
        for (int i = 0; i < mTlSongType.getTabCount(); i++) {
            if (i == position) {
                mTlSongType.getTitleView(position).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            } else {
                mTlSongType.getTitleView(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Both views act only once the service is bound, and an empty manager list shows a short toast
     * instead. The icon toggles playback by isPlaying, and the bar opens SongDetailActivity with
     * the playing fragment's song list under the extra key listSong.
     */
    @OnClick({R.id.iv_play_pause, R.id.ll_control})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_play_pause:
            case R.id.ll_control:
                if (mMusicManager != null) {
                    if (mMusicManager.getMusicList() != null && !mMusicManager.getMusicList().isEmpty()) {
                        if (v.getId() == R.id.iv_play_pause) {
                            if (mMusicManager.isPlaying()) {
                                mMusicManager.pauseMusic();
                            } else {
                                mMusicManager.playMusic();
                            }
                        } else {
                            // 跳转到详情页
                            Intent intent = new Intent(this, SongDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("listSong", (Serializable) mCurrentPlayFragment.getSongList());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showShort("请选择一首开始播放");
                    }
                }
                break;
        }
    }

    /**
     * Added to the manager once the service connects; each event rewrites the bar's title and
     * icon, then steers the wave in mCurrentPlayFragment. Titles index the playing fragment's list
     * with the manager's target index, which lines up because onItemClick builds the manager list
     * from that same list in the same order.
     */
    MusicLifeCycleCallback mMusicLifeCycleCallback = new MusicLifeCycleCallback() {
        @Override
        public void onPlay(MusicManager manager) {
            mTvSongName.setText(mCurrentPlayFragment.getSongList().get(manager.getTargetIndex()).getTitle());
            mIvPlayPause.setImageResource(R.mipmap.ic_list_pause);
            // If the selected row matches, the adapter already marks this track and only its wave
            // starts; if the manager moved on, say to index 3 while row 2 is selected, the mark
            // moves to row 3.
            if (mMusicManager.getTargetIndex() == mCurrentPlayFragment.mSongListAdapter.getSelectedPosition()) {
                // 当前item是播放列表item
                mCurrentPlayFragment.startWaveAnim();
            } else {
                // 切换音频列表 需要更新当前播放列表
                mCurrentPlayFragment.updatePlayingItem(manager.getTargetIndex());
            }
        }

        @Override
        public void onPause(MusicManager manager) {
            mTvSongName.setText(mCurrentPlayFragment.getSongList().get(manager.getTargetIndex()).getTitle());
            mIvPlayPause.setImageResource(R.mipmap.ic_list_play);
            mCurrentPlayFragment.pauseWaveAnim();
        }

        @Override
        public void onRelease(MusicManager manager) {
            // Release and completion both clear the title and show the play icon, so no track is
            // shown as current.
            mTvSongName.setText("");
            mIvPlayPause.setImageResource(R.mipmap.ic_list_play);
            mCurrentPlayFragment.stopWaveAnim();
        }

        @Override
        public void onComplete(MusicManager manager) {
            mTvSongName.setText("");
            mIvPlayPause.setImageResource(R.mipmap.ic_list_play);
            mCurrentPlayFragment.stopWaveAnim();
        }

        @Override
        public void onError(MusicManager manager) {
            // On error the title stays on the failed track while the icon falls back to play.
            mTvSongName.setText(mCurrentPlayFragment.getSongList().get(manager.getTargetIndex()).getTitle());
            mIvPlayPause.setImageResource(R.mipmap.ic_list_play);
            ToastUtils.showShort("播放出错");
            mCurrentPlayFragment.stopWaveAnim();
        }
    };

    /**
     * Starting the service before binding keeps it running on its own start and not only while
     * bound, which is why onDestroy also stops it. The filter covers wired headset plug changes
     * and the Bluetooth headset connection-state action.
     */
    private void initMusicPlay() {
        mIntentMusic = new Intent(this, MusicService.class);
        startService(mIntentMusic);
        mServiceConnection = new MyServiceConnection();
        bindService(mIntentMusic, mServiceConnection, Context.BIND_AUTO_CREATE);

        mHeadSetReceiver = new HeadSetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(mHeadSetReceiver, filter);
    }

    /**
     * Pauses playback when a headset goes away, and does nothing while the manager is unbound or
     * nothing is playing.
     */
    public class HeadSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The broadcast's extras are not read here; the default adapter's current HEADSET
            // profile state decides, so a change that leaves no headset connected pauses.
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                //蓝牙耳机断开连接
                if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    //此时应该暂停播放或者其他操作
                    if (mMusicManager != null && mMusicManager.isPlaying()) {
                        mMusicManager.pauseMusic();
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                //普通耳机断开连接
                if (intent.hasExtra("state")) {
                    // State 0 means unplugged; plugging in gives a non-zero state, which is
                    // ignored, so playback never resumes by itself.
                    int state = intent.getIntExtra("state", 0);
                    if (state == 0) {
                        //此时应该暂停播放或者其他操作
                        if (mMusicManager != null && mMusicManager.isPlaying()) {
                            mMusicManager.pauseMusic();
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the MusicManager from the service's binder, sets its play mode and adds the lifecycle
     * callback, so UI updates begin with the first playback event.
     */
    private class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMusicManager = ((MusicService.MusicBinder) service).manager();
            mMusicManager.setPlayMode(12);
            mMusicManager.addLifeCallback(mMusicLifeCycleCallback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Override
    protected void onDestroy() {
        // mServiceConnection and mHeadSetReceiver are set only in initMusicPlay, so these checks
        // skip cleanup when initData never ran.
        if (mServiceConnection != null) {
            unbindService(mServiceConnection);
            stopService(mIntentMusic);
        }

        if (mHeadSetReceiver != null) {
            unregisterReceiver(mHeadSetReceiver);
        }
        super.onDestroy();
    }

    /**
     * Called by the pager listener and by fragments after a load, so the most recent call decides
     * the bar's visibility.
     */
    public void setControlBarVisibility(int visibility) {
        mLlControl.setVisibility(visibility);
    }
}
