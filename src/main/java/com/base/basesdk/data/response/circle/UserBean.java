/*
 * Uses public fields only. Because is_joined is a primitive int, it reads 0, meaning not joined,
 * until set.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;

/**
 * 读书会 / 班级成员。is_joined 为 1 表示已加入班级。
 */
public class UserBean implements Serializable {

    public int user_id;
    public String user_name;
    public String avatar;
    public int is_joined;
}
