/*
 * Builds the official-course page adapter from a CollegeLearnProgressResponse. create turns the
 * response into ModuleType rows for theme tips, the course grid, a fixed static row and a bottom
 * banner, and the constructor registers one delegate for each. The CourseGridItem delegate is kept
 * in a field, so the page can later push a fetched course detail, report a failed fetch or swap in
 * a whole month's data. Each of these updates is followed by a change notification on the grid
 * row, which is found by scanning for the first row of type 1.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.text.TextUtils;

import com.base.basesdk.data.response.colleage.CollegeCourseV3Official;
import com.base.basesdk.data.response.colleage.CollegeLearnProgressResponse;
import com.base.basesdk.data.response.colleage.CourseV3Detail;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.readfamlily_client.adapter.item.BottomBannerItem;
import com.zalverio.store.ui.readfamlily_client.adapter.item.CourseGridItem;
import com.zalverio.store.ui.readfamlily_client.adapter.item.StaticSingerItem;
import com.zalverio.store.ui.readfamlily_client.adapter.item.TipsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方课程
 */
public class CourseAdapterOfficial extends MultiItemTypeAdapter<ModuleType> {

    private static final int CHANGE_DAY = 0;

    /**
     * 套查找课程对象
     */
    private final CourseGridItem courseGridItem;


    /**
     * The grid delegate receives the fetcher callback before it is registered; delegate order is
     * tips, grid, static, banner.
     */
    public CourseAdapterOfficial(BaseActivity context, List<ModuleType> datas, CourseGridItem.TodayCourseCallBack fetcher) {
        super(context, datas);

        addItemViewDelegate(new TipsItem(context));
        courseGridItem = new CourseGridItem(context);
        courseGridItem.setFecther(fetcher);
        addItemViewDelegate(courseGridItem);
        addItemViewDelegate(new StaticSingerItem(context));
        addItemViewDelegate(new BottomBannerItem(context));
    }

    public static CourseAdapterOfficial create(BaseActivity context, CollegeLearnProgressResponse response, CourseGridItem.TodayCourseCallBack fetcher) {

        // Row rules: type 0 only with a non-empty theme name; type 1 only with a non-empty course
        // list; type 2 always; type 3 only with a non-empty banner. For example, no theme and no
        // courses gives types [2, 3].
        List<ModuleType> datas = new ArrayList<>();

        /*********************数据分割start***********************/
        CourseV3Detail today_course = response.today_course;

        // banner
        String bottom_banner = response.bottom_banner;
        // 当前主题
        String current_theme_name = response.current_theme_name;

        /********************数据分割end**********************/

        if (!TextUtils.isEmpty(current_theme_name)) {
            ModuleType theme = new ModuleType();
            theme.type = 0;
            theme.current_theme_name = current_theme_name;
            datas.add(theme);
        }

        // 课程列表 精品课
        ArrayList<CollegeCourseV3Official> courses = response.courses;
        // 课程列表
        if (courses != null && courses.size() > 0) {
            ModuleType course = new ModuleType();
            course.type = 1;

            course.courses = courses;

            // The grid row also carries today's course and the response date alongside the list.
            course.today_course = today_course;

            course.date = response.date;

            datas.add(course);
        }

        // The type 2 row is always added and carries no data of its own.
        ModuleType _case = new ModuleType();
        _case.type = 2;
        datas.add(_case);

        // 底部banner
        if (!TextUtils.isEmpty(bottom_banner)) {
            ModuleType banner = new ModuleType();
            banner.type = 3;
            banner.bottom_banner = bottom_banner;
            datas.add(banner);
        }

        return new CourseAdapterOfficial(context, datas, fetcher);
    }

    /**
     * 直接传递数据
     *
     * @param detail
     */
    public void addCourseDetail(CourseV3Detail detail, String month) {
        // Stores the detail in the grid delegate, then refreshes only the grid row, passing month
        // as the payload for a partial rebind. A null detail only shows a toast.
        if (courseGridItem != null) {
            if (detail != null) {
                courseGridItem.addCourseDetail(detail, month);

                notifyItemChanged(getCourseGridItemPositon(), month);
            } else {
                ToastUtils.showShort("请求数据异常");
            }
        }
    }

    /**
     * 课程请求失败时刷新课程列表
     */
    public void addCourseError(String month) {
        if (courseGridItem != null) {
            Object[] os = {false, month};
            // Refreshes the grid row with the same month payload as a successful load, but adds no
            // data.
            notifyItemChanged(getCourseGridItemPositon(), month);
        }
    }

    /**
     * 全部替换
     */
    public void setMonthCourse(ModuleType moduleType) {
        // Replaces the grid row and empties the delegate's full and shown course lists before a
        // full rebind. When no type 1 row exists, position 1 is replaced; for example, with rows
        // [2, 3] the banner row is overwritten.
        int position = getCourseGridItemPositon();
        mDatas.set(position, moduleType);
        courseGridItem.mAllCourse.clear();
        courseGridItem.mShowCourse.clear();
        notifyItemChanged(position);
    }

    /**
     * 获取GridItem在list中的位置
     */
    private int getCourseGridItemPositon() {
        // Defaults to 1, the grid's slot when a theme row comes first; otherwise the first row of
        // type 1 wins.
        int position = 1;
        for (int i = 0; i < mDatas.size(); i++) {
            ModuleType moduleType = mDatas.get(i);
            if (moduleType.type == 1) {
                position = i;
                break;
            }
        }
        return position;
    }
}
