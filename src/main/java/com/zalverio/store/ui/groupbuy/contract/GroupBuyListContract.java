/*
 * Declares the contract for one group's order list. The Presenter fetches the order count by group
 * id and the order list by group id and an int type, and the View has a success callback and an
 * argument-free error callback for each.
 */
package com.zalverio.store.ui.groupbuy.contract;

import com.base.basesdk.data.response.GroupBuyResponse.GroupAllOrdersResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupOrderCountResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface GroupBuyListContract {
    interface View extends BaseView {
        /**
         * 获取团购订单人数
         *
         * @param response
         */
        void onGetCountSuccess(GroupOrderCountResponse response);

        void onGetCountError();

        /**
         * 获取订单列表
         *
         * @param response
         */
        void onGetListSuccess(GroupAllOrdersResponse response);

        void onGetListError();
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取订单列表人数
         */
        void getGroupOrderCount(String groupId);

        /**
         * 获取订单列表
         */
        void getGroupBuyList(String groupId, int type);
    }
}
