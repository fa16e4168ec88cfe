/*
 * Shows a paged list of course statistics and opens the enrolment screen for a tapped course. Each
 * refresh or load-more asks CollegeHeadMasterCoursePresenterImpl for courses, passing the constant
 * 1 and the inherited next-page index. The base class then fills the list behind the
 * ConsultantCourseAdapter. A tap converts the row's string ids to ints and passes them to
 * CollegeHeadmasterUsersRecruitActivity under the keys that screen reads back.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.ConsultantCourseAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeHeadMasterCourseListContract;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeHeadMasterCoursePresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;

//机构课程列表
public class CollegeHeadMasterCourseListActivity extends BasePtrStyleActivity<CollegeStatistic, CollegeHeadMasterCourseListContract.Presenter, BasePageResponse<CollegeStatistic>> implements CollegeHeadMasterCourseListContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;


    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_commission;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeHeadMasterCourseListContract.Presenter onSetPresent() {
        return new CollegeHeadMasterCoursePresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        setOverlayoutEmptyView();
    }

    private void setOverlayoutEmptyView() {

        // setEmptyView must leave a layer under the key "empty" that contains go_bt, because the
        // next line uses it without a null check; the button is then hidden so the empty state
        // offers no action.
        setEmptyView(R.mipmap.empty_status_withdraw_consumption, "您还没有课程记录");
        Button mEmptyBt = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        mEmptyBt.setVisibility(View.GONE);

    }

    @Override
    public void initMoreData() {
        setOnRetryCallback(this);
        mNbv.setmCenterText("课程");
    }

    @Override
    public void bindMoreEvent() {

    }


    @Override
    public CommonAdapter<CollegeStatistic> setUpDataAdapter() {
        return new ConsultantCourseAdapter(mContext, mDataList);
    }


    @Override
    public void userRefresh() {
        presenter.getCourses(1, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getCourses(1, mNextPageIndex);
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes mDataList directly, so it must be a valid row of the current list.
        CollegeStatistic statistic = mDataList.get(position);

        String course_id = statistic.course_id;

        String periodical_id = statistic.periodical_id;

        String course_type = statistic.course_type;


        Bundle bundle = new Bundle();

        // The ids arrive as strings on the row and are converted with NumberFormatterUtils before
        // going into the bundle as ints.
        int course_type_Int = NumberFormatterUtils.parseInt(course_type);
        int course_id_Int = NumberFormatterUtils.parseInt(course_id);
        int periodical_id_int = NumberFormatterUtils.parseInt(periodical_id);

        // These keys must match what CollegeHeadmasterUsersRecruitActivity reads; any key it does
        // not find falls back to 1 there.
        bundle.putInt("it_content_type", course_type_Int);
        bundle.putInt("it_course_id", course_id_Int);
        bundle.putInt("it_periodical_id", periodical_id_int);

        turnToAct(CollegeHeadmasterUsersRecruitActivity.class, bundle);

    }

}
