/*
 * Plain fields for one error log entry; time is counted in seconds.
 */
package com.base.basesdk.data.param;

/**
 * 错误日志：content 为日志内容，time 为产生时间（秒）。
 */
public class ErrorLogParams {

    public int user_id;
    public String version;
    public String device;
    public String content;
    public long time;
}
