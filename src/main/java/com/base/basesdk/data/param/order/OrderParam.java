/*
 * Order-creation request made of one address id plus a list of goods entries, each holding a
 * goods_id and a goods_number string.
 */
package com.base.basesdk.data.param.order;

import java.util.ArrayList;

//生成订单参数
public class OrderParam {
    public String address_id;
    public ArrayList<GoodsParam> goods_list ;
    public static class GoodsParam{

        public String goods_id;
        public String goods_number;
    }
}
