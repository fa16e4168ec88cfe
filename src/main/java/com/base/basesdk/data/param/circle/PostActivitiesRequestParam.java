/*
 * Has the same fields as the activity edit body plus club_id, which names the club the new
 * activity belongs to. Times are Long values in seconds.
 */
package com.base.basesdk.data.param.circle;

/**
 * 创建活动参数。is_online 为 1 线上活动，为 0 时带上省市、地址和经纬度；时间为秒；不关联商品时不设 goods_id。
 */
public class PostActivitiesRequestParam {

    public Integer club_id;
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
     * Boxed Doubles stay null for online events, where the location block is left unset.
     */
    public Double longitude;
    public Double latitude;
    public Integer goods_id;
}
