/*
 * Carries optional edits to a baby profile; callers fill only the fields to change and leave the
 * rest null.
 */
package com.base.basesdk.data.param;

/**
 * 修改宝贝信息参数；只发送设置过的字段。is_selected 为 "1" 表示设为当前宝贝。
 */
public class ModifyBabyInfoParams {

    public String name;
    public String birthday;
    public String sex;
    public String avatar;
    public String is_selected;
}
