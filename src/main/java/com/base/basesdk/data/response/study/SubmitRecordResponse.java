/*
 * Holds the result of a recording upload: a status code, a failure message and the resulting audio
 * address.
 */
package com.base.basesdk.data.response.study;

import java.io.Serializable;

/**
 * 提交录音的返回：status 为 0 表示成功，audio_url 为合成后的录音地址；失败时 message 为原因。
 */
public class SubmitRecordResponse implements Serializable {

    /**
     * status is an int, so an instance whose status was never set reads as 0, the success value.
     * Check audio_url before use as well.
     */
    private int status;
    private String message;
    private String audio_url;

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

    public String getAudio_url() {
        return audio_url;
    }
}
