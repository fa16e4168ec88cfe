/*
 * Holds a video title and address as one playlist entry. It is Serializable, so it can travel in a
 * Bundle or an Intent extra, and both fields can be replaced through setters.
 */
package com.zalverio.store.ui.video;

import java.io.Serializable;

/**
 * 播放器目录列表中的一项视频（SuperVideoController.setListData）
 */
public class Resource implements Serializable {
    private String title; //视频标题
    private String url; //视频地址

    public Resource(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
