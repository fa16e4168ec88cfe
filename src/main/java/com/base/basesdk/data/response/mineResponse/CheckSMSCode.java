/*
 * Holds one result string. Compare it as "pass".equals(getResult()) so a null result does not
 * throw; the setter lets a caller assign the result directly.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * result 为 "pass" 表示验证码正确。
 */
public class CheckSMSCode implements Serializable {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
