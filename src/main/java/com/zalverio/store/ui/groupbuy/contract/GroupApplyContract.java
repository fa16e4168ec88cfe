/*
 * Defines the view-presenter contract for applying for or changing a group buy. The Presenter
 * declares five requests, and the View declares a success callback and an error callback for each
 * one. The success callbacks for submitting and modifying also carry type and days ints alongside
 * the response. Every error callback takes no arguments, so the view gets no detail about a
 * failure.
 */
package com.zalverio.store.ui.groupbuy.contract;

import com.base.basesdk.data.response.GroupBuyResponse.GroupApplicationNumResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupBuyResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupInfoResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifableResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifyInfoResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface GroupApplyContract {
    interface View extends BaseView {
        /**
         * 获取申请可为库存
         *
         * @param response
         */
        void onGetApplicableNumberSuccess(GroupApplicationNumResponse response);

        void onGetApplicableNumberError();

        /**
         * 提交申请
         *
         * @param response
         */
        void onPostApplyGroupSuccess(GroupBuyResponse response, int type, int days);

        void onPostApplyGroupError();



        /**
         * 获取已申请团购物品信息
         *
         * @param response
         */
        void onGetGroupInfoSuccess(GroupInfoResponse response);

        void onGetGroupInfoError();

        /**
         * 修改商品信息
         *
         * @param response
         */
        void onPutModifyInfoSuccess(GroupModifyInfoResponse response, int type, int days);

        void onPutModifyInfoError();


        /**
         * 获取团购可修改的规则
         *
         * @param response
         */
        void onGetGroupModifableSuccess(GroupModifableResponse response);

        void onGetGroupModifableError();
    }

    /**
     * postApplyGroup takes number before days, while putModifyGroupInfo takes days before number,
     * so callers must watch the argument order.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取申请可为库存
         */
        void getApplicable_number(String goods_id);

        /**
         * 提交申请
         */
        void postApplyGroup(int type, String data, int number, int days);



        /**
         * 获取已申请团购物品信息
         */
        void getGroupGoodsInfo(String groupId);

        /**
         * 修改商品信息
         */
        void putModifyGroupInfo(String goods_id, String group_id, int days, int number );


        /**
         * 获取团购可修改的规则
         */
        void getGroupModifable(String groupId);


    }
}
