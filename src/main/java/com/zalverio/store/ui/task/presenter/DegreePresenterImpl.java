/*
 * Presenter for a level screen: it shows a loading dialog, asks CollegeApiWrapper.GetUserLevel for
 * the user's level, and reports the outcome to DegreeContract.View.
 */
package com.zalverio.store.ui.task.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.task.contract.DegreeContract;

/**
 * Loads the user's promoter level. On success the result is also stored application-wide through
 * ZalveRioApplication.setPromoterUseData.
 */
public class DegreePresenterImpl extends BaseCommonPresenter<DegreeContract.View> implements DegreeContract.Presenter{
    public DegreePresenterImpl(DegreeContract.View view) {
        super(view);
    }

    /**
     * No connectivity check is made before the request. On success the result is stored
     * application-wide before onGetPromoterNext, so code reading that stored data inside the
     * callback sees the new value; on error the stored data is left as it was.
     */
    @Override
    public void getPromoterInfo() {
        view.showLoadingDialog();
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetUserLevel()
                .subscribe(new SimpleCommonCallBack<UserLevelResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetPromoterError();
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(UserLevelResponse mUserResponse) {
                        ZalveRioApplication.setPromoterUseData(mUserResponse);
                        view.onGetPromoterNext(mUserResponse);
                        view.hideLoadingDialog();
                    }
                }));
    }
}
