/*
 * Presenter for the promoter description page; it only hands its view to BaseCommonPresenter and
 * adds nothing else.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.mine.contract.PromoterDescContract;

public class PromoterDescPresenterImpl extends BaseCommonPresenter<PromoterDescContract.View> implements PromoterDescContract.Presenter {
    public PromoterDescPresenterImpl(PromoterDescContract.View view) {
        super(view);
    }
}
