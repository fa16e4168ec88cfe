/*
 * Holds one read-only answer; compare it as "yes".equals(...) so a null answer does not throw.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * exist 为 "yes" / "no"。
 */
public class CheckMobile implements Serializable {

    private String exist;

    public String getExist() {
        return exist;
    }
}
