/*
 * Paged list of course statistics for one content type, taken from the "it_content_type" intent
 * extra: 1 titles the page "精品课", and any other value "启蒙课". Refresh and load-more both request
 * the page held in mNextPageIndex from the presenter. Responses come back through onGetDataNext,
 * which empties the list on refresh before handing over to the base class. Tapping a row opens the
 * consultant course detail with the type, ids and a period title.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeStatisticTypeAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeConsultantStatisticTypeContract;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeStatisticTypePresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeStaticsTypeActivity extends BasePtrStyleActivity<CollegeStatistic, CollegeConsultantStatisticTypeContract.Presenter, BasePageResponse<CollegeStatistic>> implements CollegeConsultantStatisticTypeContract.View {


    @BindView(R.id.nbv)
    NavigationBarView mNbv;

    /**
     * Defaults to 0 when the extra is missing; it is sent with every request and passed on to the
     * detail screen.
     */
    private int type;

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_commission;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeConsultantStatisticTypeContract.Presenter onSetPresent() {
        return new CollegeStatisticTypePresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        setEmptyView(R.mipmap.pic_zalverio3, "暂无数据");
        type = getIntent().getIntExtra("it_content_type", 0);
        if (type == 1) {
            mNbv.setmCenterText("精品课");
        } else {
            mNbv.setmCenterText("启蒙课");
        }
    }

    @Override
    public void initMoreData() {
        // Registers this screen to handle retries from the base list.
        setOnRetryCallback(this);
    }

    @Override
    public void bindMoreEvent() {

    }

    @Override
    public CommonAdapter<CollegeStatistic> setUpDataAdapter() {
        return new CollegeStatisticTypeAdapter(mContext, mDataList);
    }

    @Override
    public void userRefresh() {
        // Refresh and load-more make the same call; the page requested is whatever mNextPageIndex
        // holds at the time.
        presenter.getCollegeStatistic(type, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getCollegeStatistic(type, mNextPageIndex);
    }


    @Override
    public void onItemClick(View view, int position) {
        CollegeStatistic collegeStatistic = mDataList.get(position);
        String course_id = collegeStatistic.course_id;
        String periodical_id = collegeStatistic.periodical_id;
        Bundle bundle = new Bundle();
        int course_type_Int = type;
        // The ids arrive as strings and are converted with NumberFormatterUtils before being put
        // in the bundle.
        int course_id_Int = NumberFormatterUtils.parseInt(course_id);
        int periodical_id_int = NumberFormatterUtils.parseInt(periodical_id);
        bundle.putInt("it_content_type", course_type_Int);
        bundle.putInt("it_course_id", course_id_Int);
        bundle.putInt("it_periodical_id", periodical_id_int);
        String s = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils.parseInt(collegeStatistic.periodical));
        // The title is the course name, then 第, then the converted period number, then 期.
        String name = collegeStatistic.course_name + "第" + s + "期";
        bundle.putString("it_title", name);
        turnToAct(RFCConsultantCourseDetailActivity.class, bundle);
    }

    @Override
    public void onGetDataNext(BasePageResponse<CollegeStatistic> response) {
        // The list is cleared first only on refresh, so a refresh replaces the items and a
        // load-more page appends to them.
        if (isRefresh) {
            mDataList.clear();
        }
        super.onGetDataSuccess(response);
        // Cleared after the base class takes the page, so later responses append until the next
        // refresh sets it again.
        isRefresh = false;
    }
}
