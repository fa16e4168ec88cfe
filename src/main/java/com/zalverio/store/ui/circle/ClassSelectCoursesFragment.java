/*
 * Shows one course tab for a class, either mine or the other type, as a paged pull-to-refresh list
 * managed by BasePtrStyleLazyLoadFragment2. initData reads the type and the ClassBean from the
 * arguments and sets a type-specific empty message. Both refresh and load-more ask the presenter
 * for the class's courses at mNextPageIndex. A successful response goes to the base class through
 * onGetDataSuccess. Item clicks and failed loads have no handling here.
 */
package com.zalverio.store.ui.circle;

import android.os.Bundle;
import android.view.View;

import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.data.response.circle.CoursesResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment2;
import com.zalverio.store.ui.circle.adapter.ClassCoursersAdapter;
import com.zalverio.store.ui.circle.contract.ClassSelectCoursesContract;
import com.zalverio.store.ui.circle.presenter.ClassSelectCoursesPresenterImpl;

/**
 * 班级课程列表片段
 */
public class ClassSelectCoursesFragment extends BasePtrStyleLazyLoadFragment2<CoursesBean, ClassSelectCoursesContract.Presenter, CoursesResponse>
        implements ClassSelectCoursesContract.View {
    /**
     * The key text says "booklist_type" but holds the course type, MINE_COURSES or ZALVERIO_COURSES.
     */
    private static final String BOOKLIST_TYPE = "booklist_type";
    public static final String MINE_COURSES = "mine_courses";
    public static final String ZALVERIO_COURSES = "zalverio_courses";
    /**
     * Default only; initData replaces it with the type from the arguments.
     */
    private String courses_type = MINE_COURSES;
    private ClassBean mClassBean;

    /**
     * Despite its name, the booklist_type parameter carries the course type, MINE_COURSES or
     * ZALVERIO_COURSES.
     */
    public static ClassSelectCoursesFragment newInstance(String booklist_type, ClassBean mClassBean) {
        Bundle args = new Bundle();
        args.putString(BOOKLIST_TYPE, booklist_type);
        args.putSerializable("ClassBean", mClassBean);
        ClassSelectCoursesFragment fragment = new ClassSelectCoursesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_class_select_coures;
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
    public void initData() {
        super.initData();
        courses_type = getArguments().getString(BOOKLIST_TYPE);
        // Read back under the same "ClassBean" key used in newInstance. userRefresh and onLoadMore
        // need its class_id.
        mClassBean = (ClassBean) getArguments().getSerializable("ClassBean");
        if (courses_type.equals(MINE_COURSES)) {
            setEmptyView(R.mipmap.circle_class_course_illustrations_2, "暂无我的课程");
        } else {
            setEmptyView(R.mipmap.circle_class_course_illustrations_2, "暂无孩宝课程");
        }
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public MultiItemTypeAdapter<CoursesBean> setUpDataAdapter() {
        // The adapter is built over the base class's mDataList and stored in mAdapter as well as
        // returned.
        mAdapter = new ClassCoursersAdapter(mContext, mDataList, null, -1, true);
        return mAdapter;
    }

    @Override
    public void userRefresh() {
        // Same request as onLoadMore. Which page is fetched depends only on mNextPageIndex, held
        // by the base class.
        presenter.getClassCoursesData(mClassBean.class_id, mNextPageIndex, courses_type);
    }

    @Override
    public void onLoadMore() {
        presenter.getClassCoursesData(mClassBean.class_id, mNextPageIndex, courses_type);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onGetClassCoursesDataSuccess(CoursesResponse result) {
        // The response goes straight to the base class, which handles both refresh and load-more
        // results.
        onGetDataSuccess(result);
    }

    @Override
    public void onGetClassCoursesDataFail() {

    }
}
