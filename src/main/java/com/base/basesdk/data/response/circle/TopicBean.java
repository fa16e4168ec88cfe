/*
 * Holds a topic's id and text as public string fields with no accessors.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;

/**
 * 打卡内容所属的话题。
 */
public class TopicBean implements Serializable {

    public String topic_id;
    public String content;
}
