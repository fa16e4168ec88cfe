/*
 * Holds one category's id and name as strings, both read-only through getters.
 */
package com.base.basesdk.data.response.main;

import java.io.Serializable;

/**
 * 商品分类。
 */
public class Cats implements Serializable {

    private String cat_id;
    private String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }
}
