/*
 * Wraps a single store link string; it has no setter, so outside code can only read it.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 店铺链接。
 */
public class StoreUrl implements Serializable {

    private String store_url;

    public String getStore_url() {
        return store_url;
    }
}
