/*
 * Holds the verdict of an SMS code check; compare result with "pass" using equals, since any other
 * value, null included, is not a pass.
 */
package com.base.basesdk.data.response.RewardResponse;

import java.io.Serializable;

/**
 * 校验短信验证码的返回：result 为 "pass" 或 "fail"。
 */
public class VertifySmsCodeResponse implements Serializable {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
