/*
 * Model carrying a single cover string and no other fields.
 */
package com.base.basesdk.data.response.circle;

public class UploadCoverResponse {
    public String cover;
}
