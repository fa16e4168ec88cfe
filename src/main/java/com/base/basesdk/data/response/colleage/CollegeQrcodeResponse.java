/*
 * Carries a single WeChat QR code string and nothing else.
 */
package com.base.basesdk.data.response.colleage;

public class CollegeQrcodeResponse {

    public String wechat_qr_code;
}
