/*
 * Lets the user pick several courses across two tabs and add them to a class. Selections are kept
 * in the static ConstantCache.mClassCoursesBeanList, which initData creates and onDestroy clears
 * and nulls, so it exists only while this screen lives. Each SelectCoursesEvent adds or removes a
 * course and refreshes the count on the confirm button. Confirming asks the presenter to add
 * courses for the class id. On success it posts AddAndDeleteClassCoursesEvent with the selection
 * size and finishes.
 */
package com.zalverio.store.ui.circle;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.adapter.SimpleTitleFragmentAdapter;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.cacheUtils.ConstantCache;
import com.zalverio.store.eventbusbean.AddAndDeleteClassCoursesEvent;
import com.zalverio.store.eventbusbean.SelectCoursesEvent;
import com.zalverio.store.ui.circle.contract.ClassSelectCoursesContract;
import com.zalverio.store.ui.circle.presenter.ClassSelectCoursesPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级课程列表
 */
public class ClassSelectCoursesActivity extends UBaseActivity<ClassSelectCoursesContract.Presenter> implements
        ClassSelectCoursesContract.View2 {
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tab_sliding)
    SlidingTabLayout mTabSliding;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private SimpleTitleFragmentAdapter mAdapter;
    private String[] mAdapterTitles;
    private ArrayList<Fragment> mFragments;
    /**
     * Read from the "ClassBean" intent extra. It is handed to both tabs, and its class_id is sent
     * when confirming.
     */
    private ClassBean mClassBean;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_class_select_course;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ClassSelectCoursesContract.Presenter onSetPresent() {
        return new ClassSelectCoursesPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and nulling the static list means the next time this screen opens it builds a
        // fresh, empty selection in initData.
        if (ConstantCache.mClassCoursesBeanList != null) {
            ConstantCache.mClassCoursesBeanList.clear();
            ConstantCache.mClassCoursesBeanList = null;
        }
    }

    @Override
    public void initData() {
        // Must happen before setFragments, which passes mClassBean into each tab's arguments.
        mClassBean = (ClassBean) getIntent().getSerializableExtra("ClassBean");
        // An existing list is reused; otherwise the selection starts empty. The list must exist
        // before any SelectCoursesEvent reaches onUserEvent.
        if (ConstantCache.mClassCoursesBeanList == null) {
            ConstantCache.mClassCoursesBeanList = new ArrayList<>();
        }
        setFragments();
        // Disabled until onUserEvent sees at least one selected course.
        mNbv.setRightEnabled(false);
    }

    @Override
    public void bindEvent() {
        mNbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // class_id is turned into a String by concatenating it with the empty string.
                presenter.addClassCourses(mClassBean.class_id + "");
            }
        });
    }

    @Override
    public void addClassCoursesSuccess() {
        // The course count is read here, before finish. onDestroy, which runs later, clears the
        // list, so reading it afterwards would fail.
        EventBus.getDefault().post(new AddAndDeleteClassCoursesEvent(false, ConstantCache.mClassCoursesBeanList.size()));
        finish();
    }

    @Override
    public void addClassCoursesFail() {
        ToastUtils.showShort("tian");
    }

    private void setFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(ClassSelectCoursesFragment.newInstance(ClassSelectCoursesFragment.MINE_COURSES, mClassBean));
        mFragments.add(ClassSelectCoursesFragment.newInstance(ClassSelectCoursesFragment.ZALVERIO_COURSES, mClassBean));
        // Titles pair with fragments by index: mine courses first, the other type second.
        mAdapterTitles = getResources().getStringArray(R.array.class_courses_status);
        mAdapter = new SimpleTitleFragmentAdapter(getSupportFragmentManager(), mFragments, mAdapterTitles);
        mViewpager.setAdapter(mAdapter);
        mTabSliding.setViewPager(mViewpager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SelectCoursesEvent mEvent) {
        // 2: course selected, 1: course deselected
        if(mEvent.type == 2){
            ConstantCache.mClassCoursesBeanList.add(mEvent.mClassCoursesBean);
        }else if (mEvent.type == 1){
            ConstantCache.mClassCoursesBeanList.remove(mEvent.mClassCoursesBean);
        }
        // The button label tracks the selection size. For example, two selections followed by one
        // deselection leave size 1, so the label reads "确定(1)". When the size drops to 0, the
        // label returns to plain "确定" and the button is disabled.
        if (ConstantCache.mClassCoursesBeanList.size() <= 0) {
            mNbv.setRightEnabled(false);
            mNbv.setmRightText("确定");
        } else {
            mNbv.setRightEnabled(true);
            mNbv.setmRightText("确定("+ConstantCache.mClassCoursesBeanList.size()+")");
        }
    }
}
