/*
 * Binds a song list whose selection is stored on the SongItem objects themselves. A selected row
 * gets the theme color and a visible AudioWaveView, which animates only while the hosting
 * SongListActivity's music manager is playing. Unselected rows use the dark gray color, with the
 * wave hidden and stopped. The selected row's wave view from the latest bind is exposed through
 * audioWaveView().
 */
package com.zalverio.store.ui.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.study.SongItem;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.study.SongListActivity;
import com.zalverio.store.widget.AudioWaveView;

import java.util.List;

public class SongListAdapter extends CommonAdapter<SongItem> {

    int mColorTheme,mColorBlack;
    AudioWaveView mAudioWaveView;

    public SongListAdapter(Context context, int layoutId, List<SongItem> datas) {
        super(context, layoutId, datas);
        mColorTheme = context.getResources().getColor(R.color.app_orange);
        mColorBlack = context.getResources().getColor(R.color.txt_black_666666);
    }

    @Override
    public void convert(ViewHolder viewHolder, SongItem item, int position) {
        viewHolder.setText(R.id.tv_song_name,item.getTitle());
        viewHolder.setText(R.id.tv_song_theme, item.getTitle()+"主题");

        TextView tvSongName = viewHolder.getView(R.id.tv_song_name);
        TextView tvSongTheme = viewHolder.getView(R.id.tv_song_theme);
        AudioWaveView audioWaveView= viewHolder.getView(R.id.awv);

        tvSongName.setText(item.getTitle());
        tvSongTheme.setText(item.getSub_title());
        if(item.isSelected()) {
            mAudioWaveView = audioWaveView;
            tvSongName.setTextColor(mColorTheme);
            audioWaveView.setVisibility(View.VISIBLE);
            // The cast requires the adapter's context to be a SongListActivity; any other context
            // throws ClassCastException as soon as a selected row is bound.
            SongListActivity activity = ((SongListActivity)mContext);
            if(activity.mMusicManager != null &&activity.mMusicManager.isPlaying()) {
                audioWaveView.start();
            }
        }else {
            tvSongName.setTextColor(mColorBlack);
            audioWaveView.setVisibility(View.INVISIBLE);
            // Stopping the wave matters for recycled holders: a holder that last showed the
            // playing row would otherwise keep animating.
            audioWaveView.stop();
        }
    }

    public void clearSelectedState() {
        for(SongItem item :mDatas) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every flag and then selects the item at selectedPosition, which must be a valid index
     * or mDatas.get throws; the full rebind then moves the highlight and the wave.
     */
    public void updateSelectedItem(int selectedPosition) {
        for(SongItem item :mDatas) {
            item.setSelected(false);
        }
        SongItem selectItem = mDatas.get(selectedPosition);
        selectItem.setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first selected item, or -1 when none is selected, as after
     * clearSelectedState.
     */
    public int getSelectedPosition() {
        int selectPosition = -1;
        for(int i = 0; i<mDatas.size(); i++){
            SongItem item = mDatas.get(i);
            if(item.isSelected()) {
                selectPosition = i;
                break;
            }
        }
        return selectPosition;
    }

    /**
     * Returns the wave view from the latest bind of a selected row, or null before any selected
     * row has been bound; it is not cleared when the selection changes.
     */
    public AudioWaveView audioWaveView() {
        return mAudioWaveView;
    }
}
