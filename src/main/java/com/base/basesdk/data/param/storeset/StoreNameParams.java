/*
 * Request holding a single store name, supplied through the constructor.
 */
package com.base.basesdk.data.param.storeset;

public class StoreNameParams {
    public String store_name;

    public StoreNameParams(String store_name) {
        this.store_name = store_name;
    }
}
