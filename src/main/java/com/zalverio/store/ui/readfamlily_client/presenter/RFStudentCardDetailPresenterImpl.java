/*
 * Fetches a student's card data for a periodical, optionally limited to one month. When
 * checkHttp() fails, the error callback is sent without a loading dialog. Otherwise the year and
 * month are combined into an optional parameter, and the result or error is forwarded after the
 * dialog is hidden.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import android.text.TextUtils;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CourseCardResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.RFStudentCardDetailContract;

public class RFStudentCardDetailPresenterImpl extends BaseCommonPresenter<RFStudentCardDetailContract.View> implements RFStudentCardDetailContract.Presenter {
    public RFStudentCardDetailPresenterImpl(RFStudentCardDetailContract.View view) {
        super(view);
    }

    @Override
    public void GetStudentCardByBabyId(String periodical_id, String student_id, int month, int year) {
        if (!checkHttp()) {
            view.onGetCardDataError();
        } else {
            view.showLoadingDialog();
            // A year or month of 0 means not given. Each value becomes a decimal string only when
            // it is nonzero, so the check below sees either null or digits.
            String paraYear = null;
            if (year != 0) {
                paraYear = year + "";
            }
            String paraMonth = null;
            if (month != 0) {
                paraMonth = month + "";
            }
            // Sent only when both a year and a month are given, unpadded: year 2023, month 5 gives
            // "2023-5". With year 0 or month 0 it stays null.
            String paramsMonthYear = null;
            if (!TextUtils.isEmpty(paraYear) && !TextUtils.isEmpty(paraMonth)) {
                paramsMonthYear = paraYear + "-" + paraMonth;
            }
            // The request takes student_id before periodical_id, the reverse of this method's
            // parameter order. The subscription is added straight to mCompositeSubscription.
            mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetCollegeHeadmasterStudentById(student_id, periodical_id, paramsMonthYear)
                    .subscribe(new SimpleCommonCallBack<CourseCardResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            // The dialog is hidden on both outcomes, so it closes whether the
                            // request fails or succeeds.
                            view.hideLoadingDialog();
                            view.onGetCardDataError();
                        }

                        @Override
                        public void onCallNext(CourseCardResponse response) {
                            view.hideLoadingDialog();
                            view.onGetCardDataNext(response);
                        }
                    }));
        }
    }
}
