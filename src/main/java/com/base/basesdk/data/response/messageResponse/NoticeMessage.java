/*
 * Holds one notice with its id, type code, read state, title, content and add time. Every field
 * except add_time has a setter, so state can be changed in place, for example from 0 to 1.
 */
package com.base.basesdk.data.response.messageResponse;

import java.io.Serializable;

/**
 * 通知消息。type 为消息类型（"1" 系统，"2" 订单，"3" 团购 …，见 MessageCommon.MSG_TYPE）；state 为 0 未读、1 已读。
 */
public class NoticeMessage implements Serializable {

    private String id;
    /**
     * The type is a string code, so match it with equals against the string values rather than as
     * a number.
     */
    private String type;
    /**
     * This is a primitive int, so a notice with no state value reads 0, meaning unread.
     */
    private int state;
    private String title;
    private String content;
    private String add_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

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

    public String getAdd_time() {
        return add_time;
    }
}
