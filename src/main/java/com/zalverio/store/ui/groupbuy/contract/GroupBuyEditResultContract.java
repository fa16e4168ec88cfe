/*
 * Declares the contract for the screen shown after a group-buy edit. The Presenter loads the
 * modifiable rules by group id and sends a modification, and the View has a success callback and
 * an error callback for each.
 */
package com.zalverio.store.ui.groupbuy.contract;

import com.base.basesdk.data.response.GroupBuyResponse.GroupModifableResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifyInfoResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

/**
 * desc  :团购修改提交结果
 */
public interface GroupBuyEditResultContract {

    interface View extends BaseView {
        /**
         * 获取团购可修改的规则
         *
         * @param response
         */
        void onGetGroupModifableSuccess(GroupModifableResponse response);

        void onGetGroupModifableError();

        /**
         * 修改商品信息
         *
         * @param response
         */
        void onPutErrorModifySuccess(GroupModifyInfoResponse response);

        void onPutErrorModifyError();

    }

    /**
     * putModifyGroup takes only a group id, days and number, with no goods id as in
     * GroupApplyContract.putModifyGroupInfo.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取团购可修改的规则
         */
        void getModifableInfoByGroupId(String groupId);

        /**
         * 修改商品信息
         */
        void putModifyGroup(String groupId, int days, int number);
    }
}
