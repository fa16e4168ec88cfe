/*
 * Model of one commission record: type, account and account name, apply and pay times, money, pay
 * number and status.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeCommission {

    public int type;
    public String account;
    public String account_name;
    public String apply_time;
    public String pay_time;
    public String money;
    public String pay_no;
    public int status;
}
