package com.base.basesdk.data.param.mine;

/**
 * Each setting is paired: the app_ fields and the pc_ fields cover the same three reminders, and
 * all of them are strings.
 */
public class NoticeSetParams {
    //微信推送
    public String app_push;
    //订单被付款提醒
    public String app_paid_push;
    //客户已收货提醒
    public String app_receipt_push;
    //发货提醒
    public String app_shipments_push;
    //公众号推送
    public String pc_push;
    //订单被付款提醒
    public String pc_paid_push;
    //客户已收货提醒
    public String pc_receipt_push;
    //发货提醒
    public String pc_shipments_push;
}
