/*
 * Lists class ids, held as Strings, for adding a course to those classes or removing it from them.
 */
package com.base.basesdk.data.param.circle;

import java.util.ArrayList;

/**
 * 把课程加入 / 移出班级。
 */
public class CourseAddMoveClassParam {

    public ArrayList<String> class_ids;
}
