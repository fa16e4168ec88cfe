/*
 * Wraps a single message string that callers can read or replace; it is null until set.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

public class CommonMessage implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
