/*
 * Fetches a paged list of users who signed up for an activity, either for today only or with no
 * date limits. getSignUpData routes on the pager_type string to one of two loaders that differ
 * only in the dates they send. Both check connectivity through the inherited checkHttp, request
 * pages of 10, add the subscription to mCompositeSubscription and report through
 * getSignUpDataSuccess or getSignUpDataFail.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.circle.SignUpUser;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.circle.contract.SignUpContract;

import rx.Subscription;

public class SignUpPresenterImpl extends BaseCommonPresenter<SignUpContract.View> implements SignUpContract.Presenter {
    public SignUpPresenterImpl(SignUpContract.View view) {
        super(view);
    }

    @Override
    public void getSignUpData(String pager_type,String activity_id, int pager) {
        // pager_type must be non-null; a value other than "it_today" or "it_all" makes no request
        // and gives no callback.
        if (pager_type.equals("it_today")){
            getTodaySignUpData(activity_id,pager);
        }else if (pager_type.equals("it_all")){
            getAllSignUpData(activity_id,pager);
        }
    }

    /**
     * get today sign up api
     * @param activity_id
     * @param pager
     */
    private void getTodaySignUpData(String activity_id, int pager) {
        // Offline, only a toast is shown and the view gets no failure callback.
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // Start and end are both today's date in DATE_FORMAT_DATE, so the query covers one
            // calendar day.
            String start_date = TimeUtil.getTime(System.currentTimeMillis(), TimeUtil.DATE_FORMAT_DATE);
            String end_date = TimeUtil.getTime(System.currentTimeMillis(), TimeUtil.DATE_FORMAT_DATE);
            Subscription subscribe = CircleApiWrapper.getInstance().getSignUpUser(activity_id, start_date, end_date, pager, 10).subscribe(new SimpleCommonCallBack<BasePageResponse<SignUpUser>>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // Neither loader shows or hides a loading dialog; the view handles only
                    // success or failure.
                    view.getSignUpDataFail();
                }

                @Override
                public void onCallNext(BasePageResponse<SignUpUser> result) {
                    view.getSignUpDataSuccess(result);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    /**
     * get all sign up api
     * @param activity_id
     * @param pager
     */
    private void getAllSignUpData(String activity_id, int pager) {
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // Both dates are sent as null rather than as a range; how the server reads that is set
            // by the API.
            String start_date = null;
            String end_date = null;
            Subscription subscribe = CircleApiWrapper.getInstance().getSignUpUser(activity_id, start_date, end_date, pager, 10).subscribe(new SimpleCommonCallBack<BasePageResponse<SignUpUser>>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.getSignUpDataFail();
                }

                @Override
                public void onCallNext(BasePageResponse<SignUpUser> result) {
                    view.getSignUpDataSuccess(result);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }
}
