/*
 * Read-only carrier for a push message's click action. It has no setters or constructor, so both
 * fields stay null unless they are filled by reflection.
 */
package com.zalverio.store.receiver;

/**
 * 推送消息的附加数据：action_type 为点击后的动作（"default"、"open_url"、"message" …），action_content 为动作内容（如网址）。
 */
public class PushExtraBean {

    private String action_type;
    private String action_content;

    public String getAction_type() {
        return action_type;
    }

    public String getAction_content() {
        return action_content;
    }
}
