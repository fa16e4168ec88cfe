/*
 * Model holding a single message content string.
 */
package com.base.basesdk.data.response.circle;

public class MessagesBean {

    public String content;
}
