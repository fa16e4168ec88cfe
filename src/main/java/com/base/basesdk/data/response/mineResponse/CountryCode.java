/*
 * Holds one entry of a code list: a numeric code, an index string and a display value, all
 * settable.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 国家 / 地区区号，来自 area.json。code 为 0 的是列表里的分组标题行，val 为标题文字。
 */
public class CountryCode implements Serializable {

    /**
     * This is a primitive int, so an entry whose code was never set also reads 0 and looks like a
     * header row.
     */
    private int code;
    private String index;
    private String val;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
