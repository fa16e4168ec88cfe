/*
 * Payment account request. Account and account_name are stored only when non-empty, so null or
 * empty input leaves them null, while smscode is always copied as given.
 */
package com.base.basesdk.data.param.storeset;

import android.text.TextUtils;

public class PayAccountParams {
    public String account;
    public String account_name;
    public String smscode;

    public PayAccountParams(String account, String account_name, String smscode) {
        if (!TextUtils.isEmpty(account)) {
            this.account = account;
        }
        if (!TextUtils.isEmpty(account_name)) {
            this.account_name = account_name;
        }
        this.smscode = smscode;
    }
}
