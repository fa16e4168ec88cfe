/*
 * Shows one category of songs, picked by the songType argument, as a paged, lazily loaded list
 * fetched through SongListPresenterImpl, and starts playback in the host SongListActivity's shared
 * MusicManager. A row tap loads this list into the manager when needed, marks this fragment as the
 * activity's playing fragment and plays that index. Tapping the row that is already selected opens
 * the detail screen instead. A SongListPlayChangeEvent clears the row mark in the other fragments,
 * and the activity calls the highlight and wave helpers as playback events arrive.
 */
package com.zalverio.store.ui.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.base.basesdk.data.response.study.SongItem;
import com.base.basesdk.data.response.study.SongResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.eventbusbean.SongListPlayChangeEvent;
import com.zalverio.store.eventbusbean.SwitchTabEvent;
import com.zalverio.store.ui.readfamlily_client.RFCMainActivity;
import com.zalverio.store.ui.study.adapter.SongListAdapter;
import com.zalverio.store.ui.study.contract.SongListContract;
import com.zalverio.store.ui.study.presenter.SongListPresenterImpl;
import com.zalverio.store.widget.AudioWaveView;
import com.zalverio.store.widget.music.entity.IMusicEntity;
import com.zalverio.store.widget.music.entity.MusicEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SongListFragment extends BasePtrStyleLazyLoadFragment<SongItem, SongListContract.Presenter, SongResponse>
        implements SongListContract.View {

    AudioWaveView mAwv;
    public static final int SONG_TYPE_READ = 0;
    public static final int SONG_TYPE_LISTEN = 1;
    public static final int SONG_TYPE_TALK = 2;
    /**
     * Read from the arguments in initMoreData; compared across fragments to tell the lists apart.
     */
    public int mSongType;

    /**
     * Set by the cast in onAttach, so this fragment works only inside SongListActivity.
     */
    SongListActivity mActivity;
    SongListAdapter mSongListAdapter;

    /**
     * The type travels in the arguments bundle, so it survives fragment recreation and is read
     * back in initMoreData.
     */
    public static SongListFragment newInstance(int songType) {
        Bundle bundle = new Bundle();
        bundle.putInt("songType", songType);
        SongListFragment fragment = new SongListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (SongListActivity) context;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_song_list;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public SongListContract.Presenter onSetPresent() {
        return new SongListPresenterImpl(this);
    }

    @Override
    public void initMoreData() {
        super.initMoreData();
        // Paired with the unregister in onDestroy; without it onBusEvent never receives play
        // changes.
        EventBus.getDefault().register(this);
        mSongType = getArguments().getInt("songType", SONG_TYPE_READ);

        View emptyLayerView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_review_list, null);
        View btn_confirm = emptyLayerView.findViewById(R.id.btn_confirm);
        addLayerView("empty", emptyLayerView);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-state button asks for the course tab and closes the song screen.
                EventBus.getDefault().post(new SwitchTabEvent(RFCMainActivity.INDEX_COURSE));
                mActivity.finish();
            }
        });
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // On the first play, when the user starts from a different list, or when the row came with
        // a page loaded after the manager's list was built, the manager's list is replaced with
        // URLs in mDataList order so indexes line up. The event then clears the highlight in the
        // other fragments.
        if (mActivity.mCurrentPlayFragment == null || mSongType != mActivity.mCurrentPlayFragment.mSongType
                || position >= mActivity.mMusicManager.getMusicList().size()) {
            // 切换列表 需要开始播放列表音频
            List<IMusicEntity> list = new ArrayList<>();
            for (SongItem item : mDataList) {
                list.add(new MusicEntity(item.getUrl()));
            }
            mActivity.mMusicManager.setMusicList(list);
            EventBus.getDefault().post(new SongListPlayChangeEvent(mSongType));
        } else {
            // Same list and an index the manager already holds: tapping the selected row opens the
            // details and leaves playback alone, while any other row falls through and switches
            // track.
            if (position == mSongListAdapter.getSelectedPosition()) {
                // 跳转到详情页
                Intent intent = new Intent(mActivity, SongDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("listSong", mDataList);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        }

        // The playing fragment is set before playback starts, so callbacks look up titles in this
        // list; tapping row 2 sets target index 2 and the bar shows the title at mDataList index
        // 2.
        mActivity.mCurrentPlayFragment = this;
        mActivity.mMusicManager.setTargetIndex(position);
        mActivity.mMusicManager.playMusic();
    }

    /**
     * Every registered fragment gets the event, including the one that posted it, which keeps its
     * mark because its type matches.
     */
    @Subscribe
    public void onBusEvent(SongListPlayChangeEvent busEvent) {
        int songType = busEvent.songType;
        if (songType != mSongType) {
            mSongListAdapter.clearSelectedState();
        }
    }

    @Override
    public CommonAdapter<SongItem> setUpDataAdapter() {
        mSongListAdapter = new SongListAdapter(mContext, R.layout.item_song, mDataList);
        return mSongListAdapter;
    }

    /**
     * Refresh and load-more send the same request, with the page number taken from the inherited
     * mNextPageIndex.
     */
    @Override
    public void userRefresh() {
        presenter.getSongList(mNextPageIndex, mSongType);

    }

    @Override
    public void onLoadMore() {
        presenter.getSongList(mNextPageIndex, mSongType);
    }

    /**
     * Passes the response to the base list handling first, then shows the control bar only when
     * items came back and this page is the one on screen, so a page loading in the background does
     * not reveal the bar.
     */
    @Override
    public void onGetSongListSuccess(SongResponse songResponse) {
        onGetDataSuccess(songResponse);
        if (songResponse != null && songResponse.getItems() != null) {
            if (!songResponse.getItems().isEmpty() && mActivity.mCurrentShowFragment.mSongType == mSongType) {
                mActivity.setControlBarVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onGetSongListFail() {
        onGetDataError();
    }

    @Override
    protected void completeLoad(boolean noMore) {
        // Pull-to-refresh is switched off after every load, so later data comes only through
        // load-more.
        super.completeLoad(noMore);
        mRecyclerview.setPullRefreshEnabled(false);
    }

    /**
     * Returns the list field itself, which the activity indexes with the manager's target index.
     */
    public List<SongItem> getSongList() {
        return this.mDataList;
    }

    public void updatePlayingItem(int index) {
        mSongListAdapter.updateSelectedItem(index);
    }

    /**
     * The wave helpers act on the adapter's current wave view and do nothing when it has none.
     */
    public void startWaveAnim() {
        if (mSongListAdapter.audioWaveView() != null) {
            mSongListAdapter.audioWaveView().start();
        }
    }

    public void pauseWaveAnim() {
        if (mSongListAdapter.audioWaveView() != null) {
            mSongListAdapter.audioWaveView().pause();
        }
    }

    public void stopWaveAnim() {
        if (mSongListAdapter.audioWaveView() != null) {
            mSongListAdapter.audioWaveView().stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mAwv != null) {
            mAwv.stop();
        }
    }

    @Override
    protected void onVisible() {
        // Loads only the first time the page is both prepared and visible; later visibility
        // changes do nothing.
        if (!mHasLoadedOnce && isPrepared && isVisible) {
            lazyLoad();
        }
    }
}
