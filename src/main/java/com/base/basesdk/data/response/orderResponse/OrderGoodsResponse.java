/*
 * Page response that keeps its Goods in goods_list and routes getItems and setItems to that field.
 */
package com.base.basesdk.data.response.orderResponse;

import com.base.basesdk.data.response.BasePageResponse;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsResponse extends BasePageResponse<Goods> {
    public ArrayList<Goods> goods_list;

    @Override
    public List<Goods> getItems() {
        return goods_list;
    }

    @Override
    public void setItems(List<Goods> items) {
        // The cast requires an ArrayList; passing any other List type throws ClassCastException
        // here.
        this.goods_list = (ArrayList<Goods>) items;
    }
}
