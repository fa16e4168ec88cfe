/*
 * Describes one shipping address for creating or editing. The province, city and district codes
 * are boxed Integers, so any left unset stay null.
 */
package com.base.basesdk.data.param.address;

/**
 * 新增 / 修改收货地址参数。省市区为地区编号；is_default_address 为 "1" 表示设为默认地址。
 */
public class UserAddressesRequestParam {

    public String consignee;
    public String mobile;
    public String mobile_country_code;
    public Integer province;
    public Integer city;
    public Integer district;
    public String address_detail;
    public String is_default_address;
}
