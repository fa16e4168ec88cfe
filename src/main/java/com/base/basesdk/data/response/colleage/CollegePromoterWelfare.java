/*
 * Serializable logo, title and description of one welfare item, listed inside CollegeTask.
 */
package com.base.basesdk.data.response.colleage;

import java.io.Serializable;

public class CollegePromoterWelfare implements Serializable {
    public String welfare_logo;
    public String welfare_title;
    public String welfare_desc;
}
