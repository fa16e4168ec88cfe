package com.zalverio.store.widget.music.lifecycle;

import com.zalverio.store.widget.music.core.MusicManager;

/**
 * 音乐生命周期接口
 */
public interface IMusicLifeCycleCallback {

    /**
     * 准备中
     */
    void onPrepareing(MusicManager bean);

    /**
     * 音乐开始播放
     */
    void onPlay(MusicManager bean);

    /**
     * 音乐暂停播放
     */
    void onPause(MusicManager bean);

    /**
     * 音乐停止播放
     */
    void onStop(MusicManager bean);

    /**
     * 下一首
     */
    void onNext(MusicManager bean);

    /**
     * 上一首
     */
    void onPrevious(MusicManager bean);

    /**
     * 音乐播放完毕
     */
    void onComplete(MusicManager bean);

    /**
     * 音乐释放播放
     */
    void onRelease(MusicManager bean);

    /**
     * 音乐播放失败
     */
    void onError(MusicManager bean);
}
