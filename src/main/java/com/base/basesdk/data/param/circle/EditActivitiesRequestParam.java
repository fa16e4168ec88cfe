/*
 * Holds a partial edit of an activity. Every field is a boxed type or a String, so any field left
 * unset stays null and is not sent.
 */
package com.base.basesdk.data.param.circle;

/**
 * 编辑活动参数；只发送设置过的字段。is_open 为 1 表示开启（上架）。
 */
public class EditActivitiesRequestParam {

    public Integer is_open;
    public String title;
    public String content;
    public String cover;
    public Integer is_online;
    public Long start_time;
    public Long end_time;
    public Long latest_time;
    public String province;
    public String city;
    public String address;
    public String address_detail;
    /**
     * Coordinates are boxed Doubles, so both stay null when the location is not being edited.
     */
    public Double longitude;
    public Double latitude;
    public Integer goods_id;
}
