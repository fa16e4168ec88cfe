/*
 * Wraps the category list; getCats returns the stored list itself, which may be null.
 */
package com.base.basesdk.data.response.main;

import java.io.Serializable;
import java.util.List;

/**
 * 商城商品分类。
 */
public class CatsResponse implements Serializable {

    private List<Cats> cats;

    public List<Cats> getCats() {
        return cats;
    }
}
