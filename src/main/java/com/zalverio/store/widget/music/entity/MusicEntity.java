/*
 * Holds a song location and an audio type; getDataSource turns the location into the address a
 * player should open.
 */
package com.zalverio.store.widget.music.entity;

import com.danikula.videocache.HttpProxyCacheServer;
import com.zalverio.store.ZalveRioApplication;

/**
 * 音乐实体默认实现类
 * 实现接口IMusicEntity
 */
public class MusicEntity implements IMusicEntity {

    //地址
    String url;
    //歌曲所属类型
    int audioType;

    public MusicEntity(String url) {
        this.url = url;
    }

    public MusicEntity(String url, int audioType) {
        this.url = url;
        this.audioType = audioType;
    }

    @Override
    public String getDataSource() {
        String value;
        // Any url starting with "http", https included, is routed through the shared "audio-cache"
        // proxy so playback reads through its cache; other values, such as local paths, are
        // returned unchanged.
        if (url.startsWith("http")) {
            //使用缓存策略
            HttpProxyCacheServer proxy = ZalveRioApplication.getProxy("audio-cache");
            value = proxy.getProxyUrl(url);
        } else {
            value = url;
        }
        return value;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }
}
