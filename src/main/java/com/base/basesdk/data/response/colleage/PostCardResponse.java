/*
 * A submission status code with an accompanying message string.
 */
package com.base.basesdk.data.response.colleage;

public class PostCardResponse {

    // 提交状态
    public int status;

    public String message;
}
