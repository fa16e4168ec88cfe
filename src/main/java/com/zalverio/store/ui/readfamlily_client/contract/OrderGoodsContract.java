/*
 * Pairs an order goods view with its presenter: getUserGoods takes the baby id as a String, and
 * the view receives an OrderGoodsResponse or an error with no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.orderResponse.OrderGoodsResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface OrderGoodsContract {

    interface View extends BaseView {
        void onGetDataSuccess(OrderGoodsResponse orderGoodsResponse);

        void onGetDataError();
    }

    interface Presenter extends BasePresenter {

        void getUserGoods(String babyId);
    }
}
