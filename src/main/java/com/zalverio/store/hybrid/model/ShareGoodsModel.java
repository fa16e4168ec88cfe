/*
 * Data for a goods QR-code share as sent by the page; the content fields are public and read
 * directly, while callback is private behind a getter and setter.
 */
package com.zalverio.store.hybrid.model;

import java.util.List;

/**
 * 网页调起的商品二维码分享：商品名、分享描述、商品图片、二维码地址和结果回调的 JS 函数名。
 */
public class ShareGoodsModel {

    public String goods_name;
    public String share_desc;
    public List<String> images;
    public String share_qrcode;
    private String callback;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
