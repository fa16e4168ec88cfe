/*
 * Implements the contract's empty Presenter; its only code passes the given view to the common
 * base presenter's constructor.
 */
package com.zalverio.store.ui.share.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.share.contract.QRcodeContract;

public class QRcodePresenterImpl extends BaseCommonPresenter<QRcodeContract.View> implements QRcodeContract.Presenter {
    public QRcodePresenterImpl(QRcodeContract.View mView) {
        super(mView);
    }
}
