/*
 * Presenter for the About Us page that only binds its view to BaseCommonPresenter through the
 * constructor; it sends no requests and adds no behaviour beyond the base class.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.mine.contract.AboutUsContract;

/**
 * ------------------------------------------------------------------
 * --------------关于我们页面----------------------------------------
 * ------------------------------------------------------------------
 */
public class AboutUsPresenterImpl extends BaseCommonPresenter<AboutUsContract.View> implements AboutUsContract.Presenter {
    public AboutUsPresenterImpl(AboutUsContract.View view) {
        super(view);
    }
}
