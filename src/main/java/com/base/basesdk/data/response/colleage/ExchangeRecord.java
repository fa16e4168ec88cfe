/*
 * One past exchange: goods thumbnail and name, quantity, scholarships used, order id and day.
 */
package com.base.basesdk.data.response.colleage;

public class ExchangeRecord {
    public String goods_thumb;
    public String goods_name;
    public int number;
    public int used_scholarships;
    public int ky_order_id;
    public String day;
}
