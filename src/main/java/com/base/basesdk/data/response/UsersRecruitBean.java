/*
 * One recruited user's renewal record. user_id is the only int field; all others, including ids
 * and amounts, are strings that default to null.
 */
package com.base.basesdk.data.response;

import java.io.Serializable;

public class UsersRecruitBean implements Serializable {
    public int user_id;
    public String wechat;
    public String order_amount;
    public String periodical;
    public String avatar;
    public String nick_name;
    public String renewals_time;
    public String course_name;
    public String periodical_id;
    public String course_id;
    public String renewals_commission;
}
