package com.base.basesdk.data.response.voucher;

/**
 * @description 个人认证状态
 */

public class CommissionStatusResponse {

    //冻结：-1 身份未认证1-微信认证2-身份证审核, -1 未认证, 0 审核中, 1 通过 2 拒绝 4 无身份 5 未提交认证
    public int status;
}
