/*
 * Sends a list of integer course ids to attach to a class in one request.
 */
package com.base.basesdk.data.param.circle;

import java.util.List;

/**
 * 给班级添加课程。
 */
public class AddClassCoursesParam {

    public List<Integer> course_ids;
}
