/*
 * Pairs the current password with its replacement in one request body, both fixed by the
 * constructor.
 */
package com.base.basesdk.data.param;

/**
 * 修改密码参数。
 */
public class ModifyPasswordParams {

    public String old_password;
    public String new_password;

    public ModifyPasswordParams(String old_password, String new_password) {
        this.old_password = old_password;
        this.new_password = new_password;
    }
}
