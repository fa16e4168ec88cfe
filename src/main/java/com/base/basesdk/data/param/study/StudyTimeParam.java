/*
 * Reports the time studied on one date. The private fields are filled through setters, and
 * client_type can only be written, not read back.
 */
package com.base.basesdk.data.param.study;

/**
 * 提交学习时长：date 为日期，time 为时长，client_type 为客户端类型。
 */
public class StudyTimeParam {

    private String date;
    private int time;
    private int client_type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTime() {
        return time;
    }

    /**
     * Stored as an int with no unit conversion, so callers must pass the value in whatever unit
     * the reader expects.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }
}
