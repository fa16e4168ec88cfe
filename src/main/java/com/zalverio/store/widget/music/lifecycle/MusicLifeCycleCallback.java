package com.zalverio.store.widget.music.lifecycle;

import com.zalverio.store.widget.music.core.MusicManager;

/**
 * 音乐生命周期默认实现类
 * 只需要重写相应的方法即可
 * 实现接口 IMusicLifeCycleCallback
 */
public abstract class MusicLifeCycleCallback implements IMusicLifeCycleCallback {

    /**
     * 准备中
     */
    @Override
    public void onPrepareing(MusicManager musicManager) {
    }

    /*
    音乐开始播放
     */
    @Override
    public void onPlay(MusicManager musicManager) {
    }

    /**
     * 音乐暂停播放
     */
    @Override
    public void onPause(MusicManager musicManager) {
    }

    /**
     * 音乐停止播放
     */
    @Override
    public void onStop(MusicManager musicManager) {
    }

    /**
     * 下一首
     */
    @Override
    public void onNext(MusicManager musicManager) {
    }

    /**
     * 上一首
     */
    @Override
    public void onPrevious(MusicManager musicManager) {
    }

    /**
     * 音乐播放完毕
     */
    @Override
    public void onComplete(MusicManager musicManager) {
    }

    /**
     * 音乐释放播放
     */
    @Override
    public void onRelease(MusicManager musicManager) {
    }

    /**
     * 音乐播放失败
     */
    @Override
    public void onError(MusicManager musicManager) {
    }
}
