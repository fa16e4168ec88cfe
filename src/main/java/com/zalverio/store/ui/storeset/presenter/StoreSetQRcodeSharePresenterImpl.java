/*
 * Presenter for StoreSetQRcodeShareContract.View that only passes the view to BaseCommonPresenter
 * and defines no behaviour of its own.
 */
package com.zalverio.store.ui.storeset.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.storeset.contract.StoreSetQRcodeShareContract;

public class StoreSetQRcodeSharePresenterImpl extends BaseCommonPresenter<StoreSetQRcodeShareContract.View> implements StoreSetQRcodeShareContract.Presenter {

    public StoreSetQRcodeSharePresenterImpl(StoreSetQRcodeShareContract.View view) {
        super(view);
    }
}
