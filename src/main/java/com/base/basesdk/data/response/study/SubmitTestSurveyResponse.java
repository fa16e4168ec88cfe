/*
 * Holds the result of submitting test or survey answers: a status code, a failure message and the
 * score.
 */
package com.base.basesdk.data.response.study;

import java.io.Serializable;

/**
 * 提交测评 / 问卷答案的返回：status 为 0 表示成功，fish_num 为得分；失败时 message 为原因。
 */
public class SubmitTestSurveyResponse implements Serializable {

    private int status;
    private String message;
    /**
     * fish_num has no setter and reads 0 if never set, which looks the same as a real score of 0.
     */
    private int fish_num;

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

    public int getFish_num() {
        return fish_num;
    }
}
