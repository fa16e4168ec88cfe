/*
 * Holds one lesson audio entry as three strings (address, length and title), each replaceable
 * after construction.
 */
package com.zalverio.store.ui.study.adapter.item.audio;

/**
 * 课程音频实体对象
 */
public class AudioItem {
    private String url; //音频地址
    private String duration; //音频时长
    private String title; //音频标题

    /**
     * Duration is kept as the given text; nothing here parses or checks it.
     */
    public AudioItem(String url, String duration, String title) {
        this.url = url;
        this.duration = duration;
        this.title = title;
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
}
