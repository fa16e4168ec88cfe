/*
 * Lists the courses the user can share in a pull-to-refresh list. Both refresh and load-more ask
 * the presenter for courses with the same fixed category 0. Each non-null result goes through
 * notifyItems, which first ends the loading state and clears the adapter. Each batch therefore
 * replaces the list instead of adding to it. An empty result shows the empty view set in initView.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.view.View;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeShareCourse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CourseRecommandAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.ShareCourseContract;
import com.zalverio.store.ui.readfamlily_client.presenter.ShareCoursesPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享课程
 */
public class ShareCourseListActivity extends BasePtrStyleActivity<CollegeShareCourse, ShareCourseContract.Presenter, BasePageResponse<CollegeShareCourse>> implements ShareCourseContract.View {
    private NavigationBarView mNbv;
    private int category;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_games;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ShareCourseContract.Presenter onSetPresent() {
        return new ShareCoursesPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        mNbv = (NavigationBarView) findViewById(R.id.nbv);
        mNbv.setmCenterText("分享课程");
        setOverlayoutEmptyView();
        // Set to 0 once; no code here changes it, so every request uses category 0.
        category = 0;
    }

    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.pic_zalverio4,
                "购买课程后，即可分享课程\n还可获取推广佣金哦");
    }

    @Override
    public void initMoreData() {

    }

    @Override
    public void bindMoreEvent() {
        setOnRetryCallback(this);
        // The load-more listener is cleared, so paging past the first result is not triggered from
        // the list.
        mRecyclerview.setOnLoadMoreListener(null);
    }

    @Override
    public CommonAdapter<CollegeShareCourse> setUpDataAdapter() {
        return CourseRecommandAdapter.create(mContext);
    }

    @Override
    public void userRefresh() {
        presenter.getCourses(category);
    }

    @Override
    public void onLoadMore() {
        // Sends the same request as refresh; no page or offset is passed.
        presenter.getCourses(category);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onGetDataNext(ArrayList<CollegeShareCourse> response) {
        // A null response with no data yet shows the empty view. A null response while mDataList
        // has items goes to notifyItems, which clears the adapter and then shows the empty view.
        isLoadMore = false;
        if (response == null && mDataList.isEmpty()) {
            showEmpty();
        } else {
            notifyItems(response);
        }
    }

    @Override
    protected void completeLoad(boolean isRefresh) {
        // Stops the refresh indicator, resets the footer to Normal, and clears the field
        // isRefresh.
        fromNetWorkReadyDone = true;
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
        // The adapter is cleared only when the isRefresh argument is true; the field isRefresh is
        // not checked.
        if (isRefresh) {
            ((CourseRecommandAdapter) mAdapter).clear();
            this.isRefresh = false;
        }

    }

    @Override
    public void notifyItems(List<CollegeShareCourse> items) {
        // Always passes true, so each batch replaces the adapter's contents before the new items
        // are added.
        completeLoad(true);
        if (items == null || items.isEmpty()) {
            showEmpty();
        } else {
            ((CourseRecommandAdapter) mAdapter).addDatas((ArrayList<CollegeShareCourse>) items);
        }
    }
}
