/*
 * One task stage with an id, a name, three explanatory texts and its list of task groups.
 */
package com.base.basesdk.data.response.colleage;

import java.util.List;

public class CollegeTaskStage {

    public int stage_id;
    public String task_stage;
    public String model_rules; // 课程说明
    public String scholarship_note; // 奖学金兑换说明
    public String credit_note; // 学分兑换说明
    public List<CollegeTaskGroup> task_group;
}
