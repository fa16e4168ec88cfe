/*
 * Presenter for PositionSearchContract.View that only hands the view to BaseCommonPresenter and
 * adds no behaviour.
 */
package com.zalverio.store.ui.storeset.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.storeset.contract.PositionSearchContract;

public class PositionSearchPresenterImpl extends BaseCommonPresenter<PositionSearchContract.View> implements PositionSearchContract.Presenter {

    public PositionSearchPresenterImpl(PositionSearchContract.View view) {
        super(view);
    }
}
