/*
 * A stage name and group name with a list of CollegeTask entries.
 */
package com.base.basesdk.data.response.colleage;

import java.util.List;

public class GetTasksFinishedResponse {

    public String task_stage;
    public String group_name;
    public List<CollegeTask> task_list;

}
