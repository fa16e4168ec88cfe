/*
 * Presenter for time selection that only binds the view through the base presenter and holds no
 * requests or state of its own.
 */
package com.zalverio.store.ui.statistical.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.statistical.contract.SelectTimeContract;

public class SelectTimePresenterImpl extends BaseCommonPresenter<SelectTimeContract.View> implements SelectTimeContract.Presenter {
    public SelectTimePresenterImpl(SelectTimeContract.View view) {
        super(view);
    }
}
