/*
 * Running totals, all returned as strings; total_commissions is the only field without a note and
 * follows the same pattern.
 */
package com.base.basesdk.data.response;

public class StatisticsTotalResponse {
    //累计订单数
    public String total_orders;
    //累计粉丝数
    public String total_members;
    //累计游客数
    public String total_visitors;
    //累计销售额
    public String total_sales;
    //累计收益
    public String total_incomes;

    public String total_commissions;
}
