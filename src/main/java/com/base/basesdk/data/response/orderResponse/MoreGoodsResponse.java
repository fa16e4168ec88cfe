/*
 * Extends the generic paged response typed on Goods and adds its own current page and goods list,
 * both read-only.
 */
package com.base.basesdk.data.response.orderResponse;

import com.base.basesdk.data.response.BasePageResponse;
import java.io.Serializable;
import java.util.List;

/**
 * 订单商品分页列表；商品在 goods 中返回，current_page 为当前页。
 */
public class MoreGoodsResponse extends BasePageResponse<Goods> implements Serializable {

    /**
     * This is a primitive int, so it reads 0 when unset.
     */
    private int current_page;
    private List<Goods> goods;

    public int getCurrent_page() {
        return current_page;
    }

    public List<Goods> getGoods() {
        return goods;
    }
}
