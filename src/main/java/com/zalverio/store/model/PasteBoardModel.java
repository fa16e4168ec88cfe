/*
 * Plain bean for a clipboard request from the page; both fields pass through their accessors
 * unchanged and stay null until set.
 */
package com.zalverio.store.model;

/**
 * 网页调起的复制到剪贴板：content 为要复制的文字，callback 为结果回调的 JS 函数名。
 */
public class PasteBoardModel {

    private String content;
    private String callback;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
