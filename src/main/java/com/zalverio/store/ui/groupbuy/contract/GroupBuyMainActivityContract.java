/*
 * Declares the contract for the main group-buy screen, which covers three lists: goods open for
 * application, applied groups and finished groups. The Presenter loads or searches each list and
 * can refresh, delete or end a single group, passing a list position with the single-item calls.
 * The View receives the results through matching callbacks.
 */
package com.zalverio.store.ui.groupbuy.contract;

import com.base.basesdk.data.response.GroupBuyResponse.GroupFinishedResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupForApplicationResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.ArrayList;

public interface GroupBuyMainActivityContract {

    /**
     * onGetGroupGoodsSuccess is overloaded three times and resolved by argument type:
     * ArrayList<GroupGoods> for the applied list, GroupForApplicationResponse for the application
     * list, and GroupFinishedResponse for the finished list.
     */
    interface View extends BaseView {
        /**
         * 获取已申请列表
         *
         * @param response
         */
        void onGetGroupGoodsSuccess(ArrayList<GroupGoods> response);

        /**
         * This is the only error callback with an argument. The plain list loads have no error
         * callback of their own, while each search, update, delete and end request has a dedicated
         * argument-free one.
         */
        void onGetError(int type);

        /**
         * 获取申请列表
         *
         * @param response
         */
        void onGetGroupGoodsSuccess(GroupForApplicationResponse response);

        /**
         * The single-item callbacks carry a pos, matching the pos argument of
         * updateGroupGoodsInfo, deleteGroup and putGroupToEnd.
         */
        void updateGroupGoodsInfoSuccess(GroupGoods response, int pos);

        void updateGroupGoodsInfoError();


        /**
         * 获取历史团购列表
         *
         * @param response
         */
        void onGetGroupGoodsSuccess(GroupFinishedResponse response);

        /**
         * 删除
         *
         * @param
         */
        void onDeleteSuccess(int pos);

        void onDeleteError();


        /**
         * 提前结束
         *
         * @param
         */
        void onPutEndGroupSuccess(int pos);

        void onPutEndGroupError();


        /**
         * 搜索申请列表
         *
         * @param response
         */
        void onGetSearchApplicationListSuccess(GroupForApplicationResponse response);

        void onGetSearchApplicationListError();

        /**
         * 搜索已申请列表
         *
         * @param response
         */
        void onGetSearchGroupAppliedListSuccess(ArrayList<GroupGoods> response);

        void onGetSearchGroupAppliedListError();

        /**
         * 搜索历史团购列表
         *
         * @param response
         */
        void onGetSearchGroupFinishedListSuccess(GroupFinishedResponse response);

        void onGetSearchGroupFinishedListError();

    }

    /**
     * getGroupAppliedList and getSearchGroupAppliedList take no position, whereas the
     * application-list and finished-list requests take an int pos.
     */
    interface Presenter extends BasePresenter {



        /**
         * 获取已申请列表
         */
        void getGroupAppliedList();

        /**
         * 获取申请列表
         */
        void getGroupForApplicationList(int pos);

        /**
         * 获取历史团购列表
         */
        void getGroupFinishedList(int pos);


        /**
         * 获取指定拼团商品信息
         */
        void updateGroupGoodsInfo(String groupId, int pos);


        /**
         * 删除团购
         */
        void deleteGroup(String groupId, int pos);


        /**
         * 结束一个拼团作为历史拼团
         */
        void putGroupToEnd(String groupId, int pos);

        /**
         * 搜索申请列表
         */
        void getSearchGroupForApplicationList(String data, int pos);

        /**
         * 搜索已申请列表
         */
        void getSearchGroupAppliedList(String data);

        /**
         * 搜索历史团购列表
         */
        void getSearchGroupFinishedList(String data, int pos);

    }
}
