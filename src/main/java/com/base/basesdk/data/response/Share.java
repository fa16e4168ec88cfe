/*
 * Holds the four parts of a share: title, description text, link and image. Each is a plain string
 * with a getter and a setter and no checks, so any of them may be null or empty.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 分享内容：标题、描述、链接和图片。
 */
public class Share implements Serializable {

    /**
     * All four fields stay null until a setter or deserialization fills them.
     */
    private String title;
    private String content;
    private String url;
    private String image;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
