/*
 * Holds one province's numeric id and name, both read-only; a missing id reads 0.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

public class Province implements Serializable {

    private int province_id;
    private String province_name;

    public int getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }
}
