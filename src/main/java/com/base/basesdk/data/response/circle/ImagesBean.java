/*
 * Pairs a full image address with a thumbnail address. Only url has a setter, so thumb_url stays
 * null for images built on the device.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;

/**
 * 图片：原图地址和缩略图地址（本地图片只有 url，为文件路径）。
 */
public class ImagesBean implements Serializable {

    public String url;
    public String thumb_url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb_url() {
        return thumb_url;
    }
}
