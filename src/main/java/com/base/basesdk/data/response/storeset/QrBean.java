/*
 * Holds a QR code value and its accompanying text as two independent strings; each getter returns
 * null if its value was never set.
 */
package com.base.basesdk.data.response.storeset;

public class QrBean {
    private String qrcode;

    private String qrcode_text;
    public String getQrcode() {
        return qrcode;
    }
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getQrcode_text() {
        return qrcode_text;
    }

    public void setQrcode_text(String qrcode_text) {
        this.qrcode_text = qrcode_text;
    }
}
