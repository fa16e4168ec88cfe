/*
 * Stage name and rules text together with its list of CollegeSignTaskGroup entries.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegeSigningTasksResponse {

    public String task_stage;
    public String model_rules;
    public ArrayList<CollegeSignTaskGroup> task_group;
}
