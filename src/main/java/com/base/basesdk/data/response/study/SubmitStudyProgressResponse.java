/*
 * Holds the status code and message returned after saving study progress; status reads 0, the
 * success value, if it was never set.
 */
package com.base.basesdk.data.response.study;

import java.io.Serializable;

/**
 * 提交学习进度的返回：status 为 0 表示成功，失败时 message 为原因。
 */
public class SubmitStudyProgressResponse implements Serializable {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
