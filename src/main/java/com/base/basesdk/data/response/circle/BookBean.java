/*
 * Serializable model of one goods record, used as the item type of GetSearchGoodsResponse, with
 * brief, ID, name, thumbnail and shop URL.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;

public class BookBean implements Serializable {

    public String goods_brief;
    /**
     * 商品ID
     */
    public Integer goods_id;
    /**
     * 商品名称
     */
    public String goods_name;
    /**
     * 商品封面图
     */
    public String goods_thumb;

    public String goods_shop_url;
}
