/*
 * Serializable wrapper around one private active_date string, accessed only through its getter and
 * setter.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

public class DateBean implements Serializable {
    private String active_date;

    public String getActive_date() {
        return active_date;
    }

    public void setActive_date(String active_date) {
        this.active_date = active_date;
    }
}
