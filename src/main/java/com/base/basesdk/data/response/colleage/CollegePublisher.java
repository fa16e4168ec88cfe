/*
 * Serializable publisher logo and description with a list of past cooperations. The nested
 * CooperationHistory is Serializable too, so the whole list can be serialized along with
 * CollegeTask.
 */
package com.base.basesdk.data.response.colleage;

import java.io.Serializable;
import java.util.ArrayList;

public class CollegePublisher implements Serializable {

    public String logo;
    public String publish_desc;
    public ArrayList<CooperationHistory> cooperation_history;

    public static class CooperationHistory implements Serializable {
        public String goods_img;
        public String date;
        public String cooperation_desc;
    }
}
