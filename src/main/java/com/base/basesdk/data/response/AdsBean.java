/*
 * One advertisement: the image to show and the link to open. Only the link has a setter, so
 * callers can rewrite the URL but not the image.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 广告：图片地址和点击跳转的链接。
 */
public class AdsBean implements Serializable {

    private String image_url;
    private String url;

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
