/*
 * Holds an address split into province, city, district and two free-text lines. All fields are
 * public, and only province and city also have accessors.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;

/**
 * 地址信息。
 */
public class LocationBean implements Serializable {

    public String province;
    public String city;
    public String district;
    public String address;
    public String address_detail;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
