/*
 * Holds a single text field, content, for a tip.
 */
package com.base.basesdk.data.response.colleage;

public class TipResponse {
    public String content;
}
