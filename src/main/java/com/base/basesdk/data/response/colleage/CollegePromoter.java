/*
 * Serializable record of a promoter's name, description, avatar, date, read flag and article id,
 * so it can sit inside the Serializable CollegeTask.
 */
package com.base.basesdk.data.response.colleage;

import java.io.Serializable;

public class CollegePromoter implements Serializable {
    public String promoter_name;
    public String promoter_desc;
    public String avatar;
    public String date;
    public boolean isRead;
    public int article_id;
}
