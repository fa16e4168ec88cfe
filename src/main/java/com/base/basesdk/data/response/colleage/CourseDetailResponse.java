/*
 * Course-level summary that keeps the rates, name, ids, project and student count as strings,
 * together with the CollegeStudent list; it has no logic.
 */
package com.base.basesdk.data.response.colleage;

import java.util.ArrayList;

public class CourseDetailResponse {

    public String clock_rate; //打卡率
    public String course_rate; //评分
    public String course_name; //课程名称
    public ArrayList<CollegeStudent> students;
    public String student_counts; //学生数量
    public String completed_rate; //完课率
    public String course_id; //课程id
    public String periodical_id; //项目id
    public String periodical;
}
