/*
 * Runs the voucher main screen's three requests against UmpApiWrapper: commission tops, the user's
 * commissions by type and start, and use of a commission by get_id. Each method first asks
 * checkHttp; on false it calls the matching fail callback at once and sends nothing. Otherwise it
 * subscribes a SimpleCommonCallBack that maps onCallError to the fail callback and onCallNext to
 * the success callback. The subscription then goes into the shared mCompositeSubscription.
 */
package com.zalverio.store.ui.voucher.presenter;

import com.base.basesdk.data.http.service.UmpApiWrapper;
import com.base.basesdk.data.param.voucher.CommissionUseParam;
import com.base.basesdk.data.response.voucher.CommissionTopsResponse;
import com.base.basesdk.data.response.voucher.MyCommissionResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.voucher.contract.VoucherMainContract;

import rx.Subscription;

public class VoucherMainPresenterImpl extends BaseCommonPresenter<VoucherMainContract.View> implements VoucherMainContract.Presenter {



    public VoucherMainPresenterImpl(VoucherMainContract.View view) {
        super(view);
    }

    @Override
    public void GetCommissionTops() {
        if (!checkHttp()) {
            view.onGetCommissionTops_Fail();
        } else {
            Subscription subscription = UmpApiWrapper.getInstance().GetCommissionTops()
                    .subscribe(new SimpleCommonCallBack<CommissionTopsResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetCommissionTops_Fail();
                        }

                        @Override
                        public void onCallNext(CommissionTopsResponse response) {
                            view.onGetCommissionTops_Success(response);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }
    @Override
    public void GetMyCommission(final int type, int start) {
        if (!checkHttp()) {
            view.onGetMyCommission_Fail(type);
        } else {
            Subscription subscription = UmpApiWrapper.getInstance().GetMyCommission(type, start)
                    .subscribe(new SimpleCommonCallBack<MyCommissionResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetMyCommission_Fail(type);
                        }
                        @Override
                        public void onCallNext(MyCommissionResponse response) {
                            view.onGetMyCommission_Success(response,type);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }
    @Override
    public void PostUseCommission(String get_id) {
        if (!checkHttp()) {
            view.onPostUseCommission_Fail();
        } else {
            // The id goes out inside a CommissionUseParam, the argument type PostUseCommission
            // takes, not as a bare string.
            CommissionUseParam commissionUseParam = new CommissionUseParam();
            commissionUseParam.get_id = get_id;
            Subscription subscription = UmpApiWrapper.getInstance().PostUseCommission(commissionUseParam)
                    .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onPostUseCommission_Fail();
                        }
                        @Override
                        public void onCallNext(Void response) {
                            // The response is Void, so it can only be null; success tells the view
                            // only that the call completed.
                            view.onPostUseCommission_Success(response);

                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }
}
