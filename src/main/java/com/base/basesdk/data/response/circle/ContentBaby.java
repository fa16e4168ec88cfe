/*
 * Serializable model of one baby entry: sex, ID, name and age description.
 */
package com.base.basesdk.data.response.circle;

import java.io.Serializable;

public class ContentBaby implements Serializable {

    public Integer sex;
    public Integer baby_id;
    public String baby_name;
    public String age_desc;
}
