/*
 * Request carrying only a type string, which the constructor sets.
 */
package com.base.basesdk.data.param.storeset;

public class AccountSMSParams {
    public String type;

    public AccountSMSParams(String type) {
        this.type = type;
    }
}
