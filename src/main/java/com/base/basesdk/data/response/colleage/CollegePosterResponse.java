/*
 * Holds poster image strings with a purchase link and its QR code.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegePosterResponse {

    public ArrayList<String> images;
    public String buy_url;
    public String buy_qr_code;
}
