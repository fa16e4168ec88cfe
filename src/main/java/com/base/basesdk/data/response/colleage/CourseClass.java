/*
 * One class of a course: ids, project, age group, counts, status and progress as strings, plus the
 * list of students who completed.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CourseClass {

    public String course_id;
    public String periodical;
    public String age_group;
    public String class_id;
    public String students;
    public String completed_num;
    public String status;
    public String progress;
    public String periodical_id;
    public ArrayList<CollegeStudent> completed;


}
