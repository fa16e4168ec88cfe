/*
 * Holds the single url string for an uploaded image.
 */
package com.base.basesdk.data.response.colleage;

public class UploadImageResponse {
    public String url;
}
