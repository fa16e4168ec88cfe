/*
 * Loads one week's course plan by the "weekId" extra and renders its target, arrangement and
 * materials as rich text. The activity is its own retry callback, and initData calls OnRetry, so
 * the first load and later retries share one path. That path shows the loading overlay and asks
 * the presenter for the detail. The reply lands in onGetDetailSuccess, which picks the empty or
 * content overlay, or in onGetDetailFail, which shows the error overlay.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeWeekDetailRes;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeWeekDetailContract;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeWeekDetailPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zzhoujay.richtext.RichText;

/**
 * description：每周计划详情界面
 */

public class CollegeWeekDetailActivity extends UBaseActivity<CollegeWeekDetailContract.Presenter>
        implements CollegeWeekDetailContract.View, OverLayout.OnRetryCallback {
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tv_target)
    TextView mTvTarget;
    @BindView(R.id.tv_plan)
    TextView mTvPlan;
    @BindView(R.id.tv_material)
    TextView mTvMaterail;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_week_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeWeekDetailContract.Presenter onSetPresent() {
        return new CollegeWeekDetailPresenterImpl(this);
    }

    @Override
    public void initData() {
        mNbv.setmCenterText("本周课程计划");

        // The RichText cache directory is set before any RichText.from call renders.
        RichText.initCacheDir(this);
        OnRetry();
    }

    @Override
    public void OnRetry() {
        showOverLay("load");
        // A missing extra yields 0, which is still sent to the presenter.
        int weekId = getIntent().getIntExtra("weekId", 0);
        presenter.getDetail(weekId);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onGetDetailSuccess(CollegeWeekDetailRes res) {
        // Empty state only when all three fields are empty; if any one has text, all three are
        // rendered, the empty ones included.
        if (TextUtils.isEmpty(res.getCourse_arrangement())
                && TextUtils.isEmpty(res.getCourse_materials())
                && TextUtils.isEmpty(res.getCourse_object())) {
            setEmptyView(R.mipmap.pic_zalverio3, "无数据");
            showOverLay("empty");
        } else {
            showOverLay("content");
            RichText.from(res.getCourse_object()).into(mTvTarget);
            RichText.from(res.getCourse_arrangement()).into(mTvPlan);
            RichText.from(res.getCourse_materials()).into(mTvMaterail);
        }
    }

    @Override
    public void onGetDetailFail() {
        showOverLay("error");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
