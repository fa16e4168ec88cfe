/*
 * Plain data holder for one entry of a multi-view list. type picks which view to show, and the
 * other public fields carry the course, theme, date, month and banner data that view may read.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import com.base.basesdk.data.response.colleage.CollegeCourseV3Official;
import com.base.basesdk.data.response.colleage.CollegeMonthDetailRes;
import com.base.basesdk.data.response.colleage.CollegeOfficialRes;
import com.base.basesdk.data.response.colleage.CourseV3Detail;

import java.util.ArrayList;
import java.util.List;

public class ModuleType {
    public int type; // 显示不同view
    public ArrayList<CollegeCourseV3Official> courses;
    public String date;
    public String current_theme_name;
    public CourseV3Detail today_course;
    public CollegeMonthDetailRes monthDetail;
    public List<CollegeOfficialRes.ItemsBean> themes;
    public String bottom_banner;
}
