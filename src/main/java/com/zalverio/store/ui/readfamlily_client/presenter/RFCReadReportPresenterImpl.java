/*
 * Fetches the reading report through GetCollegeCoursePaternityInfo and hands it, or an error, to
 * the view. A failed checkHttp() reports the error without showing the loading dialog. Otherwise
 * the dialog is shown, both request outcomes hide it before calling the view, and the subscription
 * is held in mCompositeSubscription.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeCoursePaternityInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.RfcReadReportContract;

import rx.Subscription;

/**
 * 阅读报告presenter
 */

public class RFCReadReportPresenterImpl extends BaseCommonPresenter<RfcReadReportContract.View> implements RfcReadReportContract.Presenter {

    public RFCReadReportPresenterImpl(RfcReadReportContract.View view) {
        super(view);
    }

    @Override
    public void getReadReport() {
        if (!checkHttp()) {
            view.onGetReadReportError();
            return;
        }
        // Shown only after the connectivity check passes, so every show is matched by a hide in
        // one of the two callbacks.
        view.showLoadingDialog();
        Subscription subscription = CollegeApiWrapper.getInstance().GetCollegeCoursePaternityInfo()
                .subscribe(new SimpleCommonCallBack<CollegeCoursePaternityInfo>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // Hiding before reporting keeps the dialog from staying open on failure.
                        view.hideLoadingDialog();
                        view.onGetReadReportError();
                    }

                    @Override
                    public void onCallNext(CollegeCoursePaternityInfo collegeCoursePaternityInfo) {
                        view.hideLoadingDialog();
                        view.onGetReadReportNext(collegeCoursePaternityInfo);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
