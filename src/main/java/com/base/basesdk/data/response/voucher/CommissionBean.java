/*
 * Commission coupon record with public fields and no accessors or checks.
 */
package com.base.basesdk.data.response.voucher;

import java.io.Serializable;

/**
 * 佣金优惠券实体
 */

public class CommissionBean implements Serializable{
    public String number;
    public String commission_name;
    public String get_id;

    public String use_condition;
    /**
     * use_object, used_time and isExpire are boxed Integers that can be null, and unboxing them
     * into int throws NullPointerException.
     */
    public Integer use_object;
    public String addition_num;//增量
    public String commission_id;
    public Integer used_time;
    public String used_number;
    public String rate;
    public Integer isExpire;

    public int status;//状态(1-正常  0-删除  2-下架)

    public String use_url;

    //use_end_time 有使用期限
    public String use_end_time;//结束时间
    public String use_start_time;//开始时间

}
