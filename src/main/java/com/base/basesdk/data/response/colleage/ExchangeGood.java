/*
 * A goods item exchangeable for scholarship, with an id, name, thumbnail and goods_number.
 */
package com.base.basesdk.data.response.colleage;

public class ExchangeGood {

    public int exchange_id;
    public String goods_name; // 商品名称
    public int need_scholarships; // 所需奖学金
    public String goods_thumb;
    public int goods_number;
}
