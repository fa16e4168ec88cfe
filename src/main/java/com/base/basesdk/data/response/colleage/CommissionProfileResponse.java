package com.base.basesdk.data.response.colleage;

public class CommissionProfileResponse {

    /*
    commission_total 累计学分,
    commission_coming 可提现
    commission_arrival 已提学分
    commission_withdrew 在提现学分
    in_withdraw_time 是否在提现申请时间段内
    withdraw_time 提现时间
    withdraw_counts_left 本月提现次数
    min_withdraw_amount 最小提现金额
     */

    public String commission_total;
    public String commission_coming;
    public String commission_arrival;
    public String commission_withdrew;
    /**
     * An int flag, 0 when unset. The amounts above are Strings and must be parsed before comparing
     * with min_withdraw_amount.
     */
    public int in_withdraw_time;
    public String withdraw_time;
    public int withdraw_counts_left;
    public String min_withdraw_amount;
}
