/*
 * Presenter for the club-creation success view. It only binds that view through
 * BaseCommonPresenter and adds no requests or state.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.circle.contract.CreateReaderClubSuccessContract;

public class CreateReaderClubSuccessPresenterImpl extends BaseCommonPresenter<CreateReaderClubSuccessContract.View> implements CreateReaderClubSuccessContract.Presenter {
    public CreateReaderClubSuccessPresenterImpl(CreateReaderClubSuccessContract.View view) {
        super(view);
    }
}
