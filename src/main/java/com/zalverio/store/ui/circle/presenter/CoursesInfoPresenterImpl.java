/*
 * Binds a CoursesInfoContract.View to BaseCommonPresenter and adds no requests or state of its
 * own.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.module.base.BaseCommonPresenter;
import com.zalverio.store.ui.circle.contract.CoursesInfoContract;

public class CoursesInfoPresenterImpl extends BaseCommonPresenter<CoursesInfoContract.View> implements CoursesInfoContract.Presenter {
    public CoursesInfoPresenterImpl(CoursesInfoContract.View view) {
        super(view);
    }
}
