/*
 * Declares no request methods of its own. It only passes the view to BaseCommonPresenter, which
 * supplies the view reference and mCompositeSubscription that the other group-buy presenters use.
 */
package com.zalverio.store.ui.groupbuy.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.groupbuy.contract.GroupBuyVerifyResultContract;

public class GroupBuyVerifyResultPresenterImpl extends BaseCommonPresenter<GroupBuyVerifyResultContract.View> implements GroupBuyVerifyResultContract.Presenter {
    public GroupBuyVerifyResultPresenterImpl(GroupBuyVerifyResultContract.View view) {
        super(view);
    }
}
