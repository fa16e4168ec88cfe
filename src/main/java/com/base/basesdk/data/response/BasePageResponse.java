/*
 * Holds the paging fields shared by every list reply, with the element type chosen by the
 * subclass's type argument. The page counters are read-only ints, while the item list can be
 * replaced through setItems.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表返回的公共部分：items 为当前页数据，page 为当前页，next_page 为下一页页码，
 * total_pages / total_count 为总页数 / 总条数。子类可重写 getItems / setItems 以给出具体元素类型。
 *
 * @param <T> 列表元素类型
 */
public class BasePageResponse<T> implements Serializable {

    /**
     * Protected so subclasses that override getItems or setItems can reach the list directly.
     */
    protected List<T> items;
    private int page;
    private int next_page;
    private int total_pages;
    private int total_count;

    public int getPage() {
        return page;
    }

    /**
     * Page number to request next when loading more.
     */
    public int getNext_page() {
        return next_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getTotal_count() {
        return total_count;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the whole list reference rather than appending to it.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }
}
