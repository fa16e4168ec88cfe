/*
 * Plain bean for a HUD requested by the page, with three private strings and accessors that pass
 * values through unchanged.
 */
package com.zalverio.store.model;

/**
 * 网页调起的提示层：model 为样式，content 为文字，duration 为显示时长。
 */
public class ShowHUDModel {

    private String model;
    private String content;
    /**
     * duration is kept as text, so the code that shows the HUD must parse it into a number.
     */
    private String duration;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
