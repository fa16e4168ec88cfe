package com.zalverio.store.ui.readfamlily_client;

import android.view.View;

import com.zalverio.store.R;

import org.junit.Test;

/**
 * From the course home the parent opens the current theme's detail, the list of all themes
 * and the plan of the week.
 */
public class ThemesAndWeeklyPlanTest extends ReadFamilyClientTestBase {

    @Test
    public void opensThemeDetailThemeListAndWeekPlan() {
        signInAs(PARENT, 0);
        RFCMainActivity main = startMain();
        waitShown(main, "颜色的世界");
        main.findViewById(R.id.cv_theme).performClick();
        CollegeThemeDetailActivity detail = follow(CollegeThemeDetailActivity.class);
        waitShown(detail, "能说出4种基本颜色，能按颜色给物品分类。");
        waitShown(detail, "颜色卡片、彩色积木、绘本《好多颜色》。");

        main.findViewById(R.id.tv_all).performClick();
        CollegeThemeListActivity list = follow(CollegeThemeListActivity.class);
        waitShown(list, "2个主题");

        // day 1 of the week shows the week plan link
        waitShown(main, "整理玩具时按颜色分类。");
        View day1 = ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_day)).getChildAt(0);
        day1.performClick();
        waitShown(main, "本周课程计划");
        tap(main, "本周课程计划");
        CollegeWeekDetailActivity week = follow(CollegeWeekDetailActivity.class);
        waitShown(week, "认识蓝色和绿色。");
    }
}
