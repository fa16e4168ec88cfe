/*
 * Plain fields for one configuration log entry; time is counted in seconds.
 */
package com.base.basesdk.data.param;

/**
 * 配置日志（打点）：type 为配置项编号，status 1 成功 / 0 失败；time 为记录时间（秒）。
 */
public class ConfigurationLogParams {

    public int type;
    public int status;
    public int user_id;
    public String version;
    public String device;
    public long time;
}
