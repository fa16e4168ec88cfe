package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

/**
 * Publisher profile. cooperation_history is null when unset.
 */
public class CollegePublisher {

    public String logo;
    public String publish_desc;
    public ArrayList<CooperationHistory> cooperation_history;

    public static class CooperationHistory {
        public String goods_img;
        public String date;
        public String cooperation_desc;
    }
}
