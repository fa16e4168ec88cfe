/*
 * Holds sales, order, visitor, rate and income figures, all as strings that callers parse before
 * doing arithmetic, plus a string list of items.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class TodayStatisticalResponse {
    public String total_sales;
    public String order_count;
    public String year;
    public String turning_rate;
    public String sale;
    public String day_visitor;
    public String income;
    public ArrayList<String> items;
}
