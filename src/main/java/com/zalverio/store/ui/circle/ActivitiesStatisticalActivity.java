/*
 * Shows sign-up and clock-in counts, for today and in total, for one activity, and opens a detail
 * list when a count is tapped. initData reads the activity id from the intent and asks the
 * presenter for statistics. The presenter answers through getStatisticalSuccess, which fills the
 * four text views. onClick forwards the same id to the detail screen, together with a page type
 * that selects today or all.
 */
package com.zalverio.store.ui.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.basesdk.data.response.circle.StatisticsResponse;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.circle.contract.ActivitiesStatisticalContract;
import com.zalverio.store.ui.circle.presenter.ActivitiesStatisticalPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

/**
 * 活动统计
 */

public class ActivitiesStatisticalActivity extends UBaseActivity<ActivitiesStatisticalContract.Presenter> implements ActivitiesStatisticalContract.View {
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.today_sign_up_tv)
    TextView todaySignUpTv;
    @BindView(R.id.all_sign_up_tv)
    TextView allSignUpTv;
    @BindView(R.id.all_clock_in_tv)
    TextView allClockInTv;
    @BindView(R.id.today_clock_in_tv)
    TextView todayClockInTv;
    @BindView(R.id.today_sign_up_layout)
    LinearLayout todaySignUpLayout;
    @BindView(R.id.all_sign_up_layout)
    LinearLayout allSignUpLayout;
    @BindView(R.id.today_clock_in_layout)
    LinearLayout todayClockInLayout;
    @BindView(R.id.all_clock_in_layout)
    LinearLayout allClockInLayout;
    /**
     * Activity id read from the "data_key" extra, where -1 means no id was passed; onClick reuses
     * it for every detail screen.
     */
    private int activity_id;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_activitiesstatistical;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ActivitiesStatisticalContract.Presenter onSetPresent() {
        return new ActivitiesStatisticalPresenterImpl(this);
    }

    @Override
    public void initData() {
        // With no extra the id stays -1, so no request is made and the counts keep their layout
        // values; taps still forward -1 to the detail screens.
        activity_id = getIntent().getIntExtra("data_key", -1);
        if (activity_id != -1) {
            presenter.getStatistical(activity_id);
        }
    }

    @Override
    public void bindEvent() {

    }

    @OnClick({R.id.today_sign_up_layout, R.id.all_sign_up_layout, R.id.today_clock_in_layout, R.id.all_clock_in_layout})
    @Override
    public void onClick(View v) {
        // Each case builds a fresh Bundle: sign-up layouts open SignUpActivity and clock-in
        // layouts open ClickInActivity, and "it_pager_type" is "it_today" or "it_all" to choose
        // the range.
        switch (v.getId()) {
            case R.id.today_sign_up_layout: {
                Bundle bundle = new Bundle();
                bundle.putInt("data_key", activity_id);
                bundle.putSerializable("it_pager_type", "it_today");
                turnToAct(SignUpActivity.class, bundle);
            }
            break;
            case R.id.all_sign_up_layout: {
                Bundle bundle = new Bundle();
                bundle.putInt("data_key", activity_id);
                bundle.putSerializable("it_pager_type", "it_all");
                turnToAct(SignUpActivity.class, bundle);
            }
            break;
            case R.id.today_clock_in_layout: {
                Bundle bundle = new Bundle();
                bundle.putInt("data_key", activity_id);
                bundle.putSerializable("it_pager_type", "it_today");
                turnToAct(ClickInActivity.class, bundle);
            }
            break;
            case R.id.all_clock_in_layout: {
                Bundle bundle = new Bundle();
                bundle.putInt("data_key", activity_id);
                bundle.putSerializable("it_pager_type", "it_all");
                turnToAct(ClickInActivity.class, bundle);
            }
            break;
        }
    }


    @Override
    public void getStatisticalSuccess(StatisticsResponse result) {
        // The response and both of its parts must be non-null, otherwise the views are left
        // unchanged; users feed the sign-up counts and contents feed the clock-in counts.
        if (result != null && result.getContents() != null && result.getUsers() != null) {
            // Appending "" turns each count into a String before it is passed to setText.
            todaySignUpTv.setText(result.getUsers().getToday() + "");
            allSignUpTv.setText(result.getUsers().getTotal() + "");
            todayClockInTv.setText(result.getContents().getToday() + "");
            allClockInTv.setText(result.getContents().getTotal() + "");
        }

    }

    @Override
    public void getStatisticalFail() {

    }
}
