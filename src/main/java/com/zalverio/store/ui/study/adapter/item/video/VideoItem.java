/*
 * Holds a video's address, cover address and title; the cover is fixed by the constructor, while
 * the address and the title have setters.
 */
package com.zalverio.store.ui.study.adapter.item.video;

/**
 * 视频实体对象
 */
public class VideoItem {
    private String url; //视频地址
    private String thumbUrl; //视频封面，为空时在线取缩略图
    private String title; //视频标题

    public VideoItem(String url, String thumbUrl, String title) {
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
