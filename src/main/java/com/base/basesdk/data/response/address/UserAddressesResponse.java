package com.base.basesdk.data.response.address;

/**
 * get用户所有地址
 *
 */

public class UserAddressesResponse {
    /**
     * address_id : [Int] 地址id
     * consignee : [String] 收货人
     * tel:[Number] 座机
     * mobile : [String] 手机号码
     * mobile_country_code:[String] 手机号国家代码
     * zipcode:[String] 地址邮编(无限制类型字符)
     * is_default_address:[Int] 是否是默认地址(0:不是,1:是)
     * province:[Int] 省CODE
     * province_name:[String] 省份名称
     * city:[Int] 市CODE
     * city_name:[String] 市份名称
     * district:[Int] 区CODE
     * district_name:[String] 区份名称
     * address_detail:[String] 详细地址(无限制类型字符)
     */

    public String address_id;
    /**
     * address_id above is a String, unlike the Integer in GetUserAddressesResponse, so the two
     * cannot share an id variable without conversion.
     */
    public String consignee;
    public String tel;
    public String mobile;
    public String mobile_country_code;
    /**
     * Boxed: null when missing, otherwise 0 or 1 as listed above.
     */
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
