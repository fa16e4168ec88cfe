/*
 * Generic page of items plus the next page number, which is an Integer and may be null.
 */
package com.base.basesdk.data.response;

import java.util.List;

public class BaseOffsetResponse<T> {
    public List<T> items;
    /**
     * 下一页页码
     */
    public Integer next;
}
