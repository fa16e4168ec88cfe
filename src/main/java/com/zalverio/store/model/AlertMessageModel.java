/*
 * Plain bean for a dialog requested by the page. Each of the six string fields has a getter and
 * setter that pass values through unchanged, and a field that is never set stays null.
 */
package com.zalverio.store.model;

/**
 * 网页调起的提示框：标题、内容，以及取消 / 确认按钮的文字和对应的 JS 回调名。
 */
public class AlertMessageModel {

    private String title;
    private String content;
    private String cancel_title;
    /**
     * Kept separate from cancel_title, so a button can have a label with no callback, or a
     * callback with no label.
     */
    private String cancel_callback;
    private String confirm_title;
    private String confirm_callback;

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

    public String getCancel_title() {
        return cancel_title;
    }

    public void setCancel_title(String cancel_title) {
        this.cancel_title = cancel_title;
    }

    public String getCancel_callback() {
        return cancel_callback;
    }

    public void setCancel_callback(String cancel_callback) {
        this.cancel_callback = cancel_callback;
    }

    public String getConfirm_title() {
        return confirm_title;
    }

    public void setConfirm_title(String confirm_title) {
        this.confirm_title = confirm_title;
    }

    public String getConfirm_callback() {
        return confirm_callback;
    }

    public void setConfirm_callback(String confirm_callback) {
        this.confirm_callback = confirm_callback;
    }
}
