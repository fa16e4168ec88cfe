/*
 * Serializable model of one activity entry, with its text, timing, linked goods, club, share and
 * location data. is_open and the three timestamps start at 0. The other Integer fields start as
 * null, so code reading them must handle null, while these four read 0 until set.
 */
package com.base.basesdk.data.response.circle;

import com.base.basesdk.data.response.Share;

import java.io.Serializable;

/**
 * @Classname ActivitiesResponse
 * @Note: :{ 活动列表 model}
 */
public class ActivitiesResponse implements Serializable {
    /** 是否开放 */
    public Integer is_open = 0;

    public Integer activity_id;
    public String title;
    public String content;
    public String cover;
    public Integer contents_count;
    public Integer user_contents_count;
    public long start_time = 0;
    public long end_time = 0;
    public long latest_time = 0;
    public double price;
    public String goods_name;
    public String goods_thumb;
    public String goods_shop_url;
    public Integer goods_id;
    public Integer is_online;
    public Integer status;
    public Integer is_joined;
    public Integer club_id;
    public Share share;

    public LocationBean location;

}
