/*
 * Holds a store's latitude and longitude as strings with getters only; they need parsing before
 * numeric use.
 */
package com.base.basesdk.data.response.storeset;

import java.io.Serializable;

/**
 * 店铺地址的经纬度（字符串）。
 */
public class GeoBean implements Serializable {

    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
