package com.zalverio.store.ui.activities;

import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;

/**
 * A plain screen of the app's own kind (its fragments attach only to a BaseActivity) with an empty
 * layout, to host a fragment that no screen of the app hosts.
 */
public class FragmentHostActivity extends UBaseActivity<BasePresenter> {

    @Override
    public int onSetLayoutId() {
        return R.layout.act_tip;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public void onClick(android.view.View v) {
    }
}
