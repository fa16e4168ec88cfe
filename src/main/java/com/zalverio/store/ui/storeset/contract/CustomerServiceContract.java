/*
 * Pairs the customer-service presenter with its view. The presenter builds the contact list and
 * assigns, clears or deletes the main and backup contacts. The view receives the refreshed store
 * info together with the stored list.
 */
package com.zalverio.store.ui.storeset.contract;

import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;
import com.zalverio.store.daobean.CustomerServiceBean;

import java.util.ArrayList;

public interface CustomerServiceContract {

    interface Presenter extends BasePresenter {
        /**
         * 获取客服服务项
         */
        ArrayList<CustomerServiceBean> getCustomerServiceData(StoreSetInfo mStoreSetInfo);

        /**
         * 修改主负责人
         */
        void modifyMainPrepareContract(int from, CustomerServiceBean mCustomerServiceBean, int position);
        /**
         * 取消客服
         */
        void cancleMainPrepareContract(int from, CustomerServiceBean mCustomerServiceBean, int position);
        /**
         * 删除客服
         */
        void deleteContract(int position);
    }

    interface View extends BaseView {
        void onModifyMainPrepareContractSuccess(StoreSetInfo mStoreSetInfo, ArrayList<CustomerServiceBean> customerServiceData);
        /**
         * Receives null store info when the deleted item held neither the main nor the backup
         * role, because no request is sent in that case.
         */
        void OnDeleteContractSuccess(StoreSetInfo mStoreSetInfo, ArrayList<CustomerServiceBean> customerServiceData);
    }
}
