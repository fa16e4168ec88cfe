/*
 * Replaces an order's consignee and delivery address. Unlike the address-book body, the region
 * fields here are Strings. The seven-argument constructor sets every field in declaration order,
 * so mobile_country_code is the last argument, not the one after mobile.
 */
package com.base.basesdk.data.param.order;

/**
 * 编辑订单收货人参数。
 */
public class EditReceiverParam {

    public String consignee;
    public String mobile;
    public String province;
    public String city;
    public String district;
    public String address;
    public String mobile_country_code;

    public EditReceiverParam(String consignee, String mobile, String province, String city, String district,
                             String address, String mobile_country_code) {
        this.consignee = consignee;
        this.mobile = mobile;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.mobile_country_code = mobile_country_code;
    }
}
