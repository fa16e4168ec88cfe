/*
 * Serializable named group of CollegeTask entries, with an id and an unlock status kept as a
 * string.
 */
package com.base.basesdk.data.response.colleage;

import java.io.Serializable;
import java.util.List;

public class CollegeTaskGroup implements Serializable {

    public int group_id;
    public String group_name;
    public String group_status; // 解锁状态
    public List<CollegeTask> task_list;
}
