/*
 * Holds one city's numeric id and name, both read-only; a missing id reads 0.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

public class City implements Serializable {

    private int city_id;
    private String city_name;

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
