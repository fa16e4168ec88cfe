/*
 * Fields for a new baby record, filled either through the full constructor or set one by one after
 * the empty constructor.
 */
package com.base.basesdk.data.param;

/**
 * 添加宝贝参数。
 */
public class AddBabyParams {

    public String name;
    public String birthday;
    public String sex;
    public String avatar;

    /**
     * Leaves all four fields null.
     */
    public AddBabyParams() {
    }

    public AddBabyParams(String name, String birthday, String sex, String avatar) {
        this.name = name;
        this.birthday = birthday;
        this.sex = sex;
        this.avatar = avatar;
    }
}
