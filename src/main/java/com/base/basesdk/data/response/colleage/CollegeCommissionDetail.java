/*
 * Model of one commission detail: time, type, money, status and order number.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeCommissionDetail {
    public String time;
    public int type;
    public String money;
    public int status;
    public String order_sn;
}
