/*
 * Minimal book record holding an id and a main image address as public fields.
 */
package com.base.basesdk.data.response.voucher;

public class CommissionBookResponse {

    public String id;
    public String mobile_pic;//书籍主图

}
