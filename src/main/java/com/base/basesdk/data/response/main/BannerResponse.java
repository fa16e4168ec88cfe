/*
 * Holds one banner's image path in a public field, img_path.
 */
package com.base.basesdk.data.response.main;

public class BannerResponse {
    public String img_path;
}
