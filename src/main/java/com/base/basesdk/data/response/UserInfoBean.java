package com.base.basesdk.data.response;

import java.io.Serializable;

/**
 * 图书馆基础信息里的用户信息。
 */
public class UserInfoBean implements Serializable {
}
