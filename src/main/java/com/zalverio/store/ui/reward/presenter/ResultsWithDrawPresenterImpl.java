/*
 * Binds a ResultsWithDrawContract view to BaseCommonPresenter and adds no requests or behaviour of
 * its own.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.reward.contract.ResultsWithDrawContract;

public class ResultsWithDrawPresenterImpl extends BaseCommonPresenter<ResultsWithDrawContract.View>
        implements ResultsWithDrawContract.Presenter {

    public ResultsWithDrawPresenterImpl(ResultsWithDrawContract.View view) {
        super(view);
    }
}
