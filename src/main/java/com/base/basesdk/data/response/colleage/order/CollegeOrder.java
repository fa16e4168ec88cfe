/*
 * Describes one order with its amounts, buyer, course, goods list, latest shipment and address,
 * through public fields and nested holder types. Most money values come in pairs: a raw string and
 * a matching _formated string.
 */
package com.base.basesdk.data.response.colleage.order;

import java.util.ArrayList;

public class CollegeOrder {
    public long goods_order_id;
    public String avatar;
    public String commission;
    public String commission_formated;
    public Course course;
    public String course_amount;
    public String course_amount_formated;
    public long left_time;
    public long created_at;
    /**
     * Null until assigned; goods_counts is a separate field, and nothing here keeps it equal to
     * goods.size().
     */
    public ArrayList<Good> goods;
    public String goods_amount;
    public String goods_amount_formated;
    public int goods_counts;
    public String mobile_phone;
    public String shipping_fee;
    public String shipping_fee_formated;
    public String money_paid;
    public String money_paid_formated;
    public String order_amount;
    public String order_amount_formated;
    public String order_from;
    /**
     * order_id is a string, while goods_order_id and user_id are longs.
     */
    public String order_id;
    public String order_sn;
    public int order_status;
    public int pay_method;
    public int pay_status;
    public String pay_time;
    public Ship latest_shipping;
    public long timestamp;
    public long user_id;
    public String user_name;
    public Address address;

    /**
     * One line item; OrderChildrenResponse also reuses this type for the goods of each child
     * order.
     */
    public static class Good {
        public String goods_name;
        public String goods_price;
        public String goods_price_formated;
        public int goods_number;
        public String goods_thumb;
        public String goods_sn;
        public long goods_id;
    }

    public static class Address {
        public String address_detail;
        public String city;
        public String city_name;
        public String consignee;
        public String district;
        public String district_name;
        public String mobile;
        public String mobile_country_code;
        public String province;
        public String province_name;
    }

    /**
     * Referenced both from Course.themes and from OrderChildrenResponse, where each child order
     * holds one theme.
     */
    public static class Theme {
        public String theme_name;
        public String theme_en_name;
        public String sn;
        public String age_group;
        public long theme_id;
    }

    public static class Course {
        public int has_books;
        public String course_image;
        public long course_id;
        public String course_price;
        public int periodical_id;
        public String course_price_formated;
        public int course_category;
        public ArrayList<Theme> themes;
        public String course_name;
    }

    /**
     * Its theme_id is a String while Theme.theme_id is a long, so matching the two needs a
     * conversion.
     */
    public static class Ship {
        public int shipping_status;
        public String invoice_no;
        public String theme_id;
        public String theme_en_name;
        public String goods_name;
        public long child_order_id;
        public String shipping_name;
        public String theme_name;
        public String sn;
        public String age_group;
    }
}
