/*
 * Pages through course records with pull-to-refresh via CollegeConsultantCoursePresenterImpl and
 * opens RFCConsultantCourseDetailActivity for a tapped row. The course type comes from the
 * launching intent and is sent with every page request along with mNextPageIndex. On a tap, the
 * row's string ids are parsed to ints and packed into a Bundle. The Bundle also carries a title
 * built from the course name and the period number written in Chinese numerals.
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
import com.zalverio.store.ui.readfamlily_client.contract.CollegeConsultantCourseListContract;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeConsultantCoursePresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeConsultantCourseListActivity extends BasePtrStyleActivity<CollegeStatistic, CollegeConsultantCourseListContract
        .Presenter,
        BasePageResponse<CollegeStatistic>>
        implements CollegeConsultantCourseListContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    /**
     * Course type taken from the intent; every list request and the detail screen both get it.
     */
    private int type;


    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_commission;
    }

    @Override
    public CollegeConsultantCourseListContract.Presenter onSetPresent() {
        return new CollegeConsultantCoursePresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        setOverlayoutEmptyView();
    }

    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.empty_status_withdraw_consumption, "您还没有课程记录");
        View keyView = getKeyView("empty");
        Button go_bt = (Button) keyView.findViewById(R.id.go_bt);
        // Hides the empty layer's go_bt, which depends on setEmptyView having created that "empty"
        // layer first.
        go_bt.setVisibility(View.GONE);
    }

    @Override
    public void initMoreData() {
        // Defaults to 1 when the launching intent has no it_content_type extra.
        type = getIntent().getIntExtra("it_content_type", 1);
        setOnRetryCallback(this);
        mNbv.setmCenterText("所有课程");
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
        // Refresh and load-more send the same type; only mNextPageIndex, kept by the base class,
        // selects the page.
        presenter.getCourses(type, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getCourses(type, mNextPageIndex);
    }


    @Override
    public void onItemClick(View v, int p) {
        CollegeStatistic collegeStatistic = mDataList.get(p);

        String course_id = collegeStatistic.course_id;
        String periodical_id = collegeStatistic.periodical_id;

        Bundle bundle = new Bundle();
        int course_type_Int = type;
        // The ids arrive as strings, but the detail screen's extras are ints, so they are parsed
        // with NumberFormatterUtils.parseInt.
        int course_id_Int = NumberFormatterUtils.parseInt(course_id);
        int periodical_id_int = NumberFormatterUtils.parseInt(periodical_id);
        bundle.putInt("it_content_type", course_type_Int);
        bundle.putInt("it_course_id", course_id_Int);
        bundle.putInt("it_periodical_id", periodical_id_int);

        // The title is the course name, then 第, then the period number converted by numberArab2CN,
        // then 期.
        String s = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils.parseInt(collegeStatistic.periodical));
        String name = collegeStatistic.course_name + "第" + s + "期";

        bundle.putString("it_title", name);

        // The Bundle keys must match those RFCConsultantCourseDetailActivity reads.
        turnToAct(RFCConsultantCourseDetailActivity.class, bundle);
    }

}
