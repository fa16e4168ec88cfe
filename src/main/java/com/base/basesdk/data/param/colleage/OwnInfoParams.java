/*
 * Carries a signer's identity details, with only the fields that the chosen identity type uses
 * filled in. It is Serializable and is nested as owner_info in the college signing-task body.
 */
package com.base.basesdk.data.param.colleage;

import java.io.Serializable;

/**
 * 签约人的身份资料，不同身份用到不同字段（自媒体：name、screenshut；画廊：name、address、size；QQ / 微信等）。
 */
public class OwnInfoParams implements Serializable {

    public String name;
    public String qq;
    public String wechat;
    public String screenshut;
    public String address;
    public String size;

    /**
     * 清空全部资料。
     */
    public void reset() {
        // Each identity type uses a different subset of these six fields, so all of them are
        // cleared. Otherwise a value left over from a previous type would stay in the object.
        name = null;
        qq = null;
        wechat = null;
        screenshut = null;
        address = null;
        size = null;
    }
}
