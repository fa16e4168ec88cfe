/*
 * Holds an avatar address and the chat text for a right-side bubble; the avatar is fixed at
 * construction and the text can be replaced.
 */
package com.zalverio.store.ui.study.adapter.item.text_right;

/**
 * 右侧聊天框实体对象
 */
public class TextRightItem {
    private String imgUrl; //头像
    private String content; //聊天内容

    public TextRightItem(String imgUrl, String content) {
        this.imgUrl = imgUrl;
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
