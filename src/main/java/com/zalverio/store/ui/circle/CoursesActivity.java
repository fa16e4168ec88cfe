/*
 * Shows a page-indexed list of courses with pull-to-refresh, where a header row and the empty
 * view's button both open CreateAndEditCoursesActivity with "it_create" as the page type. EventBus
 * events for course creation or edit trigger a reload on the main thread. Refresh and load-more
 * both request page mNextPageIndex from the presenter, and successful responses pass straight to
 * the base class's onGetDataSuccess.
 */
package com.zalverio.store.ui.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.circle.CoursesBean;
import com.base.basesdk.data.response.circle.CoursesResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity2;
import com.zalverio.store.eventbusbean.CreateCourseSuccessEvent;
import com.zalverio.store.eventbusbean.EditCourseSuccessEvent;
import com.zalverio.store.ui.circle.adapter.CoursesAdapter;
import com.zalverio.store.ui.circle.contract.CoursesContract;
import com.zalverio.store.ui.circle.presenter.CoursesPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoursesActivity extends BasePtrStyleActivity2<CoursesBean, CoursesContract.Presenter, CoursesResponse>
        implements CoursesContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.root_view)
    ViewGroup rootView;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_courses;
    }

    /**
     * 添加课程成功的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CreateCourseSuccessEvent event) {
        // The spinner appears after a 300 ms delay and is skipped if the list view is gone by
        // then; the reload below starts at once, without waiting for it.
        mRecyclerview.postDelayed(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        }, 300);
        onRefresh();
    }

    /**
     * 修改课程成功的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EditCourseSuccessEvent event) {
        // Same handling as for creation: delayed spinner, immediate reload.
        mRecyclerview.postDelayed(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        }, 300);
        onRefresh();
    }

    @Override
    public void initView() {
        // The base views are set up first so the empty view can be customised.
        super.initView();
        setOverlayoutEmptyView();
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.circle_class_course_illustrations, "创建的课程将在孩宝小镇App进行");
        // The layout registered by setEmptyView under the "empty" key holds the go_bt button, made
        // visible here as a second way to create a course.
        Button btn = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        btn.setVisibility(View.VISIBLE);
        btn.setText("创建课程");
        btn.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("it_pager_type", "it_create");
            turnToActHasAnim(CreateAndEditCoursesActivity.class, bundle);
        });
    }

    @Override
    public CoursesContract.Presenter onSetPresent() {
        return new CoursesPresenterImpl(this);
    }

    private void setHeadView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing rootView supplies layout parameters for inflation, but the view is not attached,
        // because the adapter adds it as a header.
        View headerView = inflater.inflate(R.layout.item_coursers_head, rootView, false);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("it_pager_type", "it_create");
                turnToActHasAnim(CreateAndEditCoursesActivity.class, bundle);
            }
        });
        // The header is added once per setup call, from initMoreData.
        mRecyclerViewAdapter.addHeaderView(headerView);
    }

    @Override
    public void initMoreData() {
        setHeadView();
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public MultiItemTypeAdapter<CoursesBean> setUpDataAdapter() {
        return new CoursesAdapter(this, mDataList);
    }

    @Override
    public void userRefresh() {
        // Refresh and load-more both use mNextPageIndex, which is kept by the base list activity.
        presenter.getClubsCourses(mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getClubsCourses(mNextPageIndex);
    }

    @Override
    public void getClubsCoursesSuccess(CoursesResponse result) {
        onGetDataSuccess(result);
    }

    @Override
    public void getClubsCoursesFail() {

    }
}
