/*
 * Serializable model of one goods entry, with its ID, name and cover image kept as strings.
 */
package com.base.basesdk.data.response.book;

import java.io.Serializable;

public class BookGoods implements Serializable {

    /** 商品ID */
    public String goods_id;
    /** 商品名称 */
    public String goods_name;
    /** 商品封面图 */
    public String goods_img;
}
