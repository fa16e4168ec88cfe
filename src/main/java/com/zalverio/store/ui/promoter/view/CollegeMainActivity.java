/*
 * Serves as the college entry point: it has no layout and no presenter, and it only forwards to
 * CollegeAssessActivity.
 */
package com.zalverio.store.ui.promoter.view;

import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.CollegeAssessActivity;

/**
 * 达人学院  --入口
 */
public class CollegeMainActivity extends UBaseActivity {
    @Override
    public int onSetLayoutId() {
        return 0;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    /**
     * Opens the assessment screen and then calls finish(), so this entry activity closes right
     * away.
     */
    @Override
    public void initData() {
        turnToAct(CollegeAssessActivity.class);
        finish();
    }

    @Override
    public void bindEvent() {

    }
}
