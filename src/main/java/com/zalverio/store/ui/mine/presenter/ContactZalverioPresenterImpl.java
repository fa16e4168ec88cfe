/*
 * Presenter for the contact screen that only passes its view to BaseCommonPresenter and adds no
 * requests or state.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.mine.contract.ContactZalverioContract;

public class ContactZalverioPresenterImpl extends BaseCommonPresenter<ContactZalverioContract.View> implements ContactZalverioContract.Presenter {
    public ContactZalverioPresenterImpl(ContactZalverioContract.View view) {
        super(view);
    }
}
