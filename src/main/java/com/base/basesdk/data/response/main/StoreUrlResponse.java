/*
 * Holds store and store-management URLs, a store name, and a store_id that starts at -1.
 */
package com.base.basesdk.data.response.main;

public class StoreUrlResponse {
    public String store_url;
    public String manage_store_url;
    public Integer store_id = -1;
    public String store_name;
}
