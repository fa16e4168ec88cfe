/*
 * Loads commission data for a view through two requests, one for the profile and one for the
 * rules, each chosen by an integer passed straight to CollegeApiWrapper. Both follow one sequence:
 * a failed checkHttp() reports an error without touching the loading dialog. Otherwise the dialog
 * is shown, the request is subscribed, and whichever callback arrives hides the dialog before
 * passing on the response or the failure. Each subscription is added to mCompositeSubscription, so
 * it is held with every other request this presenter starts.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CommissionContentResponse;
import com.base.basesdk.data.response.colleage.CommissionProfileResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.RFCCommissionContract;

import rx.Subscription;

public class RFCCommissionPresenterImpl extends BaseCommonPresenter<RFCCommissionContract.View> implements RFCCommissionContract.Presenter {

    public RFCCommissionPresenterImpl(RFCCommissionContract.View view) {
        super(view);
    }

    @Override
    public void getCommissionInfo(int user_type) {
        // Returns before showLoadingDialog, so the offline path never needs a matching hide.
        if (!checkHttp()) {
            view.onGetInfoError();
            return;
        }
        view.showLoadingDialog();
        Subscription subscription = CollegeApiWrapper.getInstance()
                .GetCommissionProfile(user_type)
                .subscribe(new SimpleCommonCallBack<CommissionProfileResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // Hiding comes first on both paths, so the dialog closes whether the
                        // request succeeds or fails.
                        view.hideLoadingDialog();
                        view.onGetInfoError();
                    }

                    @Override
                    public void onCallNext(CommissionProfileResponse res) {
                        view.hideLoadingDialog();
                        view.onGetInfoNext(res);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void GetCommissionRules(int type) {
        if (!checkHttp()) {
            view.onGetInfoError();
            return;
        }
        // Shown only after the connectivity check passes; each of the two callbacks below hides it
        // again.
        view.showLoadingDialog();
        Subscription subscription = CollegeApiWrapper.getInstance().GetCommissionRules(type)
                .subscribe(new SimpleCommonCallBack<CommissionContentResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetCommissionRules_Error();
                    }

                    @Override
                    public void onCallNext(CommissionContentResponse commissionContentResponse) {
                        view.hideLoadingDialog();
                        view.onGetCommissionRules_Success(commissionContentResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
