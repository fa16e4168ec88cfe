/*
 * Sends each MediaManager callback straight to one AudioPlayerView. Nothing is forwarded if that
 * view is null. The completion callback drops its MediaPlayer argument, since the view's
 * onCompletion takes none.
 */
package com.zalverio.store.widget.audioplay;

import android.media.MediaPlayer;

public class SimpleOnMediaManagerPlayListenerImp implements OnMediaManagerPlayListener {

    private AudioPlayerView mAudioPlayerView;

    public SimpleOnMediaManagerPlayListenerImp(AudioPlayerView mAudioPlayerView) {
        this.mAudioPlayerView = mAudioPlayerView;
    }

    @Override
    public void onPrepardStart() {
        // Without braces, the next statement alone is the body of the if. The same holds in each
        // method below.
        if (mAudioPlayerView != null)
            mAudioPlayerView.onPrepardStart();
    }

    @Override
    public void onPreparedEnd() {
        if (mAudioPlayerView != null)

            mAudioPlayerView.onPreparedEnd();

    }

    @Override
    public void onMusicStart() {
        if (mAudioPlayerView != null)

            mAudioPlayerView.onMusicStart();

    }

    @Override
    public void onMusicPaused() {
        if (mAudioPlayerView != null)

            mAudioPlayerView.onMusicPaused();

    }

    @Override
    public void onMusicStop() {
        if (mAudioPlayerView != null)

            mAudioPlayerView.onMusicStop();

    }

    @Override
    public void onPlayProgressUpdate(int currentMillis, int duration) {
        if (mAudioPlayerView != null)

            mAudioPlayerView.onPlayProgressUpdate(currentMillis, duration);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion goes to the view's onCompletion, not onMusicStop. Both end in resetView with
        // the MUSIC_STOP state.
        if (mAudioPlayerView != null)

            mAudioPlayerView.onCompletion();
    }
}
