package com.base.basesdk.data.response.voucher;

import com.base.basesdk.data.response.BasePageResponse;
import java.io.Serializable;

/**
 * 我的抵用券分页列表。
 */
public class MyCommissionResponse extends BasePageResponse<CommissionBean> implements Serializable {
}
