/*
 * Wraps the returned address in one string that callers can read or replace; it is null until set.
 */
package com.base.basesdk.data.response.mineResponse;

import java.io.Serializable;

/**
 * 上传头像 / 图片后返回的地址。
 */
public class UploadAvatar implements Serializable {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
