/*
 * Lists an adviser's statistics as two rows, trial courses and regular courses, and opens a detail
 * screen for the tapped row. initView connects an adapter over mDataList to a non-scrolling
 * vertical list, and initData asks the presenter for the numbers. onGetDataNext tags each bean
 * that is present with a type code (2 for trial, 1 for regular), appends it and refreshes the
 * list. onGetDataError shows the error overlay instead. A tap passes the row's type code to
 * CollegeStaticsTypeActivity as "it_content_type".
 */
package com.zalverio.store.ui.readfamlily_client;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeStatisticResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeStatisticAdapter;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeConsultantStatisticContract;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeConsultantStatisticPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.NoScrollVerticalLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CollegeConsultantStaticsMainActivity extends UBaseActivity<CollegeConsultantStatisticContract.Presenter> implements CollegeConsultantStatisticContract.View {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    private CollegeStatisticAdapter collegeStatisticAdapter;
    /**
     * The adapter holds this same list, so appending here and calling notifyDataSetChanged updates
     * what is shown. It is sized for the two rows.
     */
    private List<CollegeStatisticResponse.StatisticBean> mDataList = new ArrayList<>(2);

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_consultant_statistic;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeConsultantStatisticContract.Presenter onSetPresent() {
        return new CollegeConsultantStatisticPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        collegeStatisticAdapter = new CollegeStatisticAdapter(mContext, mDataList);
        rv.setLayoutManager(new NoScrollVerticalLinearLayoutManager(mContext));
        rv.setAdapter(collegeStatisticAdapter);
    }

    @Override
    public void initData() {
        presenter.getStatistic();
    }

    @Override
    public void bindEvent() {
        collegeStatisticAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions index mDataList in the order beans were added. With both beans
                // present, position 0 is the trial row (type 2) and position 1 is the regular row
                // (type 1).
                CollegeStatisticResponse.StatisticBean statisticBean = mDataList.get(position);
                int type = statisticBean.type;

                Bundle bundle = new Bundle();
                bundle.putInt("it_content_type", type);
                turnToAct(CollegeStaticsTypeActivity.class, bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void setOverlayoutEmptyView() {
        // This sets the empty overlay's image and message and hides its action button.
        setEmptyView(R.mipmap.empty_status_withdraw_consumption, "您还没有佣金记录");
        Button go_bt = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        go_bt.setVisibility(View.GONE);
    }

    @Override
    public void onGetDataError() {
        showOverLay("error");
    }

    @Override
    public void onGetDataNext(CollegeStatisticResponse response) {
        // Content is shown even when both beans are null, which leaves an empty list rather than
        // the empty overlay.
        showOverLay("content");
        CollegeStatisticResponse.StatisticBean course_trial = response.course_trial;
        if (course_trial != null) {
            // The type is set here, not read from the response, and it is the code the detail
            // screen receives.
            course_trial.type = 2;
            mDataList.add(course_trial);
        }
        CollegeStatisticResponse.StatisticBean course_normal = response.course_normal;
        if (course_normal != null) {
            course_normal.type = 1;
            mDataList.add(course_normal);
        }
        collegeStatisticAdapter.notifyDataSetChanged();
    }
}
