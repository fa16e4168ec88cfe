/*
 * Describes one playable audio entry plus a selected flag. Instances come either from the
 * no-argument constructor, which leaves every field null or false, or from the five-argument
 * constructor.
 */
package com.base.basesdk.data.response.study;

import java.io.Serializable;

/**
 * 歌曲 / 音频：标题、副标题、播放地址、歌词地址和封面。selected 为列表里当前播放的标记。
 */
public class SongItem implements Serializable {

    private String title;
    private String sub_title;
    private String url;
    private String lyric;
    private String cover;
    /**
     * selected starts false, is set by neither constructor, and changes only through setSelected.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLyric() {
        return lyric;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SongItem() {
    }

    /**
     * Arguments go in the order title, sub_title, url, lyric, cover; all five are Strings, so
     * swapping two of them compiles without error.
     */
    public SongItem(String title, String sub_title, String url, String lyric, String cover) {
        this.title = title;
        this.sub_title = sub_title;
        this.url = url;
        this.lyric = lyric;
        this.cover = cover;
    }
}
