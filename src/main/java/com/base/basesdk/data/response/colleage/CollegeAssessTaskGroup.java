/*
 * Model of one task group with ID, status, name and a list of integer positions.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CollegeAssessTaskGroup {
    public int group_id;
    public int group_status;
    public String group_name;

    public ArrayList<Integer> position;
}
