/*
 * Holds a customer-service phone number, readable through a getter but with no setter.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 客服联系方式。
 */
public class ContactBean implements Serializable {

    private String phone;

    public String getPhone() {
        return phone;
    }
}
