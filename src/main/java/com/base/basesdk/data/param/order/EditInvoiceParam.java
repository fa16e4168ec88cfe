/*
 * Request body for editing an invoice header. Only the payee has a constructor and accessors; the
 * other public fields are assigned directly and stay null until they are.
 */
package com.base.basesdk.data.param.order;

//编辑抬头参数
public class EditInvoiceParam {
    //发票抬头
    public String inv_payee;
    //抬头类型
    public String invoice_type;
    //抬头组别
    public String invoice_group_type;
    //纳税人识别号（税号）
    public String taxpayer_identity_number;
    //邮箱
    public String email;
    //微信
    public String wechat;

    public EditInvoiceParam() {
    }

    public EditInvoiceParam(String payee) {
        this.inv_payee = payee;
    }

    public String getInv_payee() {
        return inv_payee;
    }

    public void setInv_payee(String inv_payee) {
        this.inv_payee = inv_payee;
    }
}
