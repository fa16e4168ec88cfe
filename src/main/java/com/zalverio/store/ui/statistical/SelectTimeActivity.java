/*
 * Binds the act_selecttime layout to a SelectTimePresenterImpl built with this activity as its
 * view. The page name hook returns null, and initData and bindEvent are empty, so it adds no data
 * loading or listeners of its own.
 */
package com.zalverio.store.ui.statistical;

import com.base.basesdk.module.base.BaseActivity;
import com.zalverio.store.R;
import com.zalverio.store.ui.statistical.contract.SelectTimeContract;
import com.zalverio.store.ui.statistical.presenter.SelectTimePresenterImpl;

public class SelectTimeActivity extends BaseActivity<SelectTimeContract.Presenter>implements SelectTimeContract.View {

    @Override
    public int onSetLayoutId() {
        return R.layout.act_selecttime;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public SelectTimeContract.Presenter onSetPresent() {
        return new SelectTimePresenterImpl(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }
}
