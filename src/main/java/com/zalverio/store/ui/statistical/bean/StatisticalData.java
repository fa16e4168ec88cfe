/*
 * Holds one statistic for display: its value text, its label and its swatch color. The static
 * label strings and *_COLOR ints of the same prefix form six preset label and color pairs for
 * building items. The colors are read from the application's resources once, when the class is
 * first loaded.
 */
package com.zalverio.store.ui.statistical.bean;

import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;

public class StatisticalData {

    /**
     * Kept as text and shown as given, so any formatting must happen before construction.
     */
    public String number;
    public String type;
    /**
     * Each label is meant to be paired with the *_COLOR of the same prefix, for example SALES with
     * SALES_COLOR.
     */
    public static String SALES = "销售额(元)";
    public static String INCOME = "收入(元)";
    public static String ORDER = "订单(个)";
    public static String PROMOTE = "推广分成(元)";
    public static String VISITORS = "访客(人)";
    public static String READ_FAMILY = "新增读者(人)";

    /**
     * Colors are resolved once, when the class is first loaded, so ZalveRioApplication.getInstance()
     * must already return a live instance by then.
     */
    public static int SALES_COLOR = ZalveRioApplication.getInstance().getResources().getColor(R.color.statisitical_blue);
    public static int INCOME_COLOR = ZalveRioApplication.getInstance().getResources().getColor(R.color.statisitical_red);
    public static int ORDER_COLOR = ZalveRioApplication.getInstance().getResources().getColor(R.color.statisitical_green);
    public static int PROMOTE_COLOR = ZalveRioApplication.getInstance().getResources().getColor(R.color.statisitical_orange);
    public static int VISITORS_COLOR = ZalveRioApplication.getInstance().getResources().getColor(R.color.statisitical_green_deep);
    public static int READ_FAMILY_COLOR = ZalveRioApplication.getInstance().getResources().getColor(R.color.statisitical_orange_deep);
    /**
     * A resolved color int, applied as the swatch background by the adapter.
     */
    public int color;

    public StatisticalData(String number, String type, int color) {
        this.number = number;
        this.type = type;
        this.color = color;
    }
}
