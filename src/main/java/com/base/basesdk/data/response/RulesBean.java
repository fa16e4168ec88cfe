/*
 * Two rule description strings, one for bound users and one for the group-buying activity.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

public class RulesBean implements Serializable {
    //绑定用户介绍
    public String bind_users_rule;
    //拼团活动规则介绍
    public String groupon_rule;
}
