package com.base.basesdk.data.response.circle;

import java.io.Serializable;

/**
 * 读书会首页的成员信息。
 */
public class MembersBean implements Serializable {
}
