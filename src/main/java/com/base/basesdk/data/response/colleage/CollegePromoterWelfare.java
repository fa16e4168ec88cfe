package com.base.basesdk.data.response.colleage;

/**
 * One promoter welfare entry: logo, title and description text.
 */
public class CollegePromoterWelfare {
    public String welfare_logo;
    public String welfare_title;
    public String welfare_desc;
}
