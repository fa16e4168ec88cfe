/*
 * Declares the voucher main screen's contract: the presenter asks for commission tops, the user's
 * commissions by type and start, or use of a commission by get_id, and each request has a success
 * and a fail callback on the view.
 */
package com.zalverio.store.ui.voucher.contract;

import com.base.basesdk.data.response.voucher.CommissionTopsResponse;
import com.base.basesdk.data.response.voucher.MyCommissionResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface VoucherMainContract {
    interface Presenter extends BasePresenter {
        void GetCommissionTops();
        /**
         * The view's callbacks for this request take type back, so one view can keep several type
         * lists apart.
         */
        void GetMyCommission(final int type, int start);
        void PostUseCommission(String get_id);
    }

    interface View extends BaseView {
        void onGetCommissionTops_Success(CommissionTopsResponse response);
        void onGetCommissionTops_Fail();
        void onGetMyCommission_Success(MyCommissionResponse response, int type);
        void onGetMyCommission_Fail(int type);
        void onPostUseCommission_Success(Void response);
        void onPostUseCommission_Fail();
    }
}
