/*
 * Pairs an image address with an audio address and a title; both addresses are fixed by the
 * constructor, and only the title can be replaced.
 */
package com.zalverio.store.ui.study.adapter.item.image_audio;

/**
 * 图片音频实体对象
 */
public class ImageAudioItem {
    private String imgUrl; //图片地址
    private String audioUrl; //音频地址
    private String title; //音频标题

    public ImageAudioItem(String imgUrl, String audioUrl, String title) {
        this.imgUrl = imgUrl;
        this.audioUrl = audioUrl;
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
