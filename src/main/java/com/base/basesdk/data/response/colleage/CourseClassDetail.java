/*
 * Class detail: ids, project, age group, and clock-in, rating and completion rates as strings,
 * with the class's CollegeStudent list.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CourseClassDetail {

    public String course_id;
    public String periodical_id;
    public ArrayList<CollegeStudent> students;
    public String clock_rate;
    public String course_rate;
    public String class_id;
    public String periodical;
    public String completed_rate;
    public String age_group;
}
