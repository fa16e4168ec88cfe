/*
 * Paged Goods list carrying extra commission settings.
 */
package com.base.basesdk.data.response.voucher;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.orderResponse.Goods;

/**
 * @description 个人分销
 */

public class CommissionGoodsResponse extends BasePageResponse<Goods> {
    //    use_condition：使用条件：1-无条件限制，2-全场语言1类，3-指定图书
//    is_show：优惠券状态：1.不传值，默认全部，2.有效，3.已失效

    public int current_count;// 加入购物车书目
    /**
     * These are primitive ints, so an absent value reads as 0, which is not among the listed
     * use_condition or is_show codes.
     */
    public int use_condition;
    public int is_show;
    public int rate;// 佣金比例
}
