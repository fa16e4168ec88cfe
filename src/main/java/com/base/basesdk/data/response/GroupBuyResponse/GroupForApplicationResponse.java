/*
 * Pages through goods open to group-buy applications, with GroupGoods as the item type, so
 * getItems returns List<GroupGoods>. It adds two ints to the shared paging fields: how many
 * applications are still allowed and the maximum allowed.
 */
package com.base.basesdk.data.response.GroupBuyResponse;

import com.base.basesdk.data.response.BasePageResponse;
import java.io.Serializable;

/**
 * 可申请拼团的商品分页列表，另带当前还能申请的数量和最多可申请数量。
 */
public class GroupForApplicationResponse extends BasePageResponse<GroupGoods> implements Serializable {

    private int allow_apply_numbers;
    private int max_apply_numbers;

    public int getAllow_apply_numbers() {
        return allow_apply_numbers;
    }

    public int getMax_apply_numbers() {
        return max_apply_numbers;
    }
}
