/*
 * Plain public-field record for one activity, with its times held twice: as strings and as the
 * long values start_at and end_at.
 */
package com.base.basesdk.data.response.active;

import java.io.Serializable;

public class ActivityBean implements Serializable{
    public String id;
    public String activity_name;
    public String start_time;
    public String end_time;
    public String banner;
    public String link;
    public String is_joined;
    public int status;//0未开始 1进行中 2已结束
    public long start_at;
    public long end_at;
}
