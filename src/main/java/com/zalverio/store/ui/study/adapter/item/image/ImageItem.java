/*
 * Holds a single image address, stored and returned as given and replaceable through setUrl.
 */
package com.zalverio.store.ui.study.adapter.item.image;

/**
 * 图片实体对象
 */
public class ImageItem {
    private String url; //图片地址

    public ImageItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
