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

    public void setAllow_apply_numbers(int allow_apply_numbers) {
        this.allow_apply_numbers = allow_apply_numbers;
    }

    public int getMax_apply_numbers() {
        return max_apply_numbers;
    }

    public void setMax_apply_numbers(int max_apply_numbers) {
        this.max_apply_numbers = max_apply_numbers;
    }
}
