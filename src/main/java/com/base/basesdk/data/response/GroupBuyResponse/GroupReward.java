/*
 * One reward tier. level and price are private with getters, while goods_level and user_level are
 * public fields read directly.
 */
package com.base.basesdk.data.response.GroupBuyResponse;

import java.io.Serializable;

/**
 * 拼团奖励阶梯：level 为档位说明，price 为该档奖励（为空表示未达到），goods_level / user_level 为商品 / 用户等级说明。
 */
public class GroupReward implements Serializable {

    private String level;
    private String price;
    public String goods_level;
    public String user_level;

    public String getLevel() {
        return level;
    }

    public String getPrice() {
        return price;
    }
}
