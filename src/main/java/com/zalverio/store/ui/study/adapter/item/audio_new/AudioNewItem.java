/*
 * Holds one lesson audio entry with cover and lyric text for the play screen. The url, duration,
 * title and cover have setters, while the lyric is fixed by the constructor.
 */
package com.zalverio.store.ui.study.adapter.item.audio_new;

/**
 * 课程音频实体对象（封面 + 歌词，点击进入播放页面）
 */
public class AudioNewItem {
    private String url; //音频地址
    private String duration; //音频时长
    private String title; //音频标题
    private String cover; //封面
    private String lyric; //歌词

    /**
     * All five values are stored as given, including null, and the duration stays text without
     * being parsed.
     */
    public AudioNewItem(String url, String duration, String title, String cover, String lyric) {
        this.url = url;
        this.duration = duration;
        this.title = title;
        this.cover = cover;
        this.lyric = lyric;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLyric() {
        return lyric;
    }
}
