/*
 * Pairs a screen's callbacks with its presenter requests for placing and paying an order, a
 * payment-expiry countdown, exiting an application, and logging out. The presenter sends results
 * back through the View methods.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeIntroContract {

    interface View extends BaseView {

        void onGetOrderId(String orderId);

        /**
         * The remaining time is passed as separate minute and second strings.
         */
        void onOrderCountDown(String min, String second);

        void onPayNext();

        void onOrderError();

        void onExitApplySuccuss(StoreUrlResponse storeLogoResponse);

        void onExitApplyError();

        /**
         * Returns a BaseActivity, so the presenter gets an activity rather than a plain Context.
         */
        BaseActivity getContext();

        void onToPay();

        void noOderCurrent();

        void showLogoutDialog();

        void logoutSuccess(String msg);

        void logoutFail(Exception error);
    }

    interface Presenter extends BasePresenter {

        void GetOrdersPayCheckStatus();


        void GetOrdersPayExpireTime();

        void directPay(String order_id, int source);

        /**
         * The order is placed from a single int variant id.
         */
        void orderOrder(int variant_id);

        void exitApply();

        void logout();
    }

}
