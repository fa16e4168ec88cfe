/*
 * Serializable model of one goods record with its ID, name, thumbnail and shop URL.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;

public class BindGoods implements Serializable {

    public Integer goods_id;
    public String goods_name;
    public String goods_thumb;
    public String shop_url;
}
