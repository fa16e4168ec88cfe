/*
 * Plain bean for a share request from the page, with five private strings behind getters and
 * setters that store and return values unchanged. A field that is never set stays null, so code
 * using the bean must handle a missing image_url or share_url.
 */
package com.zalverio.store.model;

/**
 * 网页调起的分享：标题、描述、图片、链接，以及结果回调的 JS 函数名。
 */
public class ShareModel {

    private String title;
    private String content;
    private String image_url;
    private String share_url;
    /**
     * Nothing here requires this or any other field to be set before the bean is used.
     */
    private String callback;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
