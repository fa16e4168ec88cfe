/*
 * Home-page statistics for the library, mixing daily and running figures. Counts of orders,
 * members and visitors are ints and default to 0, while sales, incomes and commissions are strings
 * that stay null until set. Each of the nine private fields has a plain getter and setter and
 * nothing else.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

//图书馆首页统计信息
public class TodayStatics implements Serializable {
    //累计销售额
    private String total_sales;
    //总订单数
    private int day_orders;
    //**累计收益
    private String day_incomes;
    //累计粉丝数
    private int total_members;
    //总用户数量
    private int day_members;
    //总访客数量
    private int day_visitors;
    //累计销售额
    private String day_sales;

    //累计乐观币收益
    private String total_income;

    //累计区代佣金
    private String day_commission_incomes;

    /**
     * Returns the text exactly as stored; no number parsing or formatting happens here.
     */
    public String getTotal_sales() {
        return total_sales;
    }

    public void setTotal_sales(String total_sales) {
        this.total_sales = total_sales;
    }

    /**
     * An int getter cannot signal absence, so an unset day_orders reads as 0, the same as a real
     * zero.
     */
    public int getDay_orders() {
        return day_orders;
    }

    public void setDay_orders(int day_orders) {
        this.day_orders = day_orders;
    }

    public String getDay_sales() {
        return day_sales;
    }

    public void setDay_sales(String day_sales) {
        this.day_sales = day_sales;
    }

    public int getDay_members() {
        return day_members;
    }

    public void setDay_members(int day_members) {
        this.day_members = day_members;
    }

    public int getDay_visitors() {
        return day_visitors;
    }

    public void setDay_visitors(int day_visitors) {
        this.day_visitors = day_visitors;
    }

    public String getDay_incomes() {
        return day_incomes;
    }

    public void setDay_incomes(String day_incomes) {
        this.day_incomes = day_incomes;
    }


    public int getTotal_members() {
        return total_members;
    }

    public void setTotal_members(int total_members) {
        this.total_members = total_members;
    }

    /**
     * Note that total_income is singular, unlike the day_incomes field.
     */
    public String getTotal_income() {
        return total_income;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public String getDay_commission_incomes() {
        return day_commission_incomes;
    }

    public void setDay_commission_incomes(String day_commission_incomes) {
        this.day_commission_incomes = day_commission_incomes;
    }
}
