/*
 * Model of a task stage and its rules text, with a list of CollegeAssessTaskGroup entries.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegeAssessTasksResponse {

    public String task_stage;
    public String model_rules;
    public ArrayList<CollegeAssessTaskGroup> task_group;
}
