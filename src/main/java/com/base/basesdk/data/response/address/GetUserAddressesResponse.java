/*
 * Public-field address record whose codes and default flag are boxed Integers, so they stay null
 * when unset, and unboxing one then throws NullPointerException.
 */
package com.base.basesdk.data.response.address;

import java.io.Serializable;

public class GetUserAddressesResponse implements Serializable {
    public Integer address_id;
    public String consignee;
    public String tel;
    public String mobile;
    public String mobile_country_code;
    public Integer is_default_address;
    public Integer province;
    public String province_name;
    public Integer city;
    public String city_name;
    public Integer district;
    public String district_name;
    public String address_detail;
    public String zipcode;
}
