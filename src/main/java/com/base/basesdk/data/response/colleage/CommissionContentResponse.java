/*
 * Holds a single commission content string and nothing else.
 */
package com.base.basesdk.data.response.colleage;

public class CommissionContentResponse {
    public String content;
}
