/*
 * Carries one int, apply_number, through a getter and setter; as a primitive it reads 0 until a
 * value is set.
 */
package com.base.basesdk.data.response.GroupBuyResponse;

import java.io.Serializable;

/**
 * 拼团报名人数response
 */

public class GroupApplicationNumResponse implements Serializable {

    /**
     * apply_number : 1
     */

    private int apply_number;

    public int getApply_number() {
        return apply_number;
    }

    public void setApply_number(int apply_number) {
        this.apply_number = apply_number;
    }
}
