/*
 * Saves a QQ number or phone number for a customer-service contact, either as a new local entry or
 * into an existing entry at a list position. saveInfo handles additions locally. It sends edits to
 * modifyInfo, which reads the stored list, picks a server field from the entry's type, and updates
 * the list only after the server accepts. Entries whose type has no server field are updated only
 * locally. Results reach the view through saveInfoSuccess or saveInfoFail.
 */
package com.zalverio.store.ui.storeset.presenter;

import com.base.basesdk.data.http.service.StoreSetApiWrapper;
import com.base.basesdk.data.param.storeset.StoreSetParams;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.common.helper.CustomerServiceUtils;
import com.zalverio.store.daobean.CustomerServiceBean;
import com.zalverio.store.ui.storeset.contract.QQPhoneEditeActitvityContract;

import java.util.ArrayList;

import rx.Subscription;

public class QQPhoneEditeActitvityPresenterImpl extends BaseCommonPresenter<QQPhoneEditeActitvityContract.View> implements QQPhoneEditeActitvityContract.Presenter {


    public QQPhoneEditeActitvityPresenterImpl(QQPhoneEditeActitvityContract.View view) {
        super(view);
    }

    @Override
    public void saveInfo(boolean isAdd, final String type, String content, int pos) {
        if (isAdd) {
            CustomerServiceBean mCustomerServiceBean = new CustomerServiceBean();
            // A type other than "QQ" or "phone" leaves the service type unset, but the number is
            // still stored.
            if (type != null && type.equals("QQ")) {
                mCustomerServiceBean.setService_type("QQ");
            } else if (type != null && type.equals("phone")) {
                mCustomerServiceBean.setService_type("电话");

            }
            mCustomerServiceBean.setNumbler(content);
            CustomerServiceUtils.addCustomerServiceData(mCustomerServiceBean);
            // null is passed because an addition makes no server call.
            view.saveInfoSuccess(null);
        } else {
            modifyInfo(type, content, pos);
        }

    }

    private void modifyInfo(String type, final String str, int pos) {
        StoreSetParams params = new StoreSetParams();
        // The list is loaded once, and this same instance is written back after the entry at pos
        // is changed. pos must be a valid index into it.
        final ArrayList<CustomerServiceBean> list = CustomerServiceUtils.getCustomerServiceData();
        final CustomerServiceBean mCustomerServiceBean = list.get(pos);
        String entryType = mCustomerServiceBean.getType();
        if (type != null && type.equals("QQ")) {
            // Entry type "1" maps to the contact field and "2" to the prepare field; for example,
            // a "phone" edit on an entry of type "1" sets params.phone.
            if (entryType != null && entryType.equals("1")) {
                params.contact_qq = str;
            } else if (entryType != null && entryType.equals("2")) {
                params.prepare_qq = str;
            } else {
                // No server field matches this entry type, so the number is changed only in the
                // local list.
                mCustomerServiceBean.setNumbler(str);
                CustomerServiceUtils.saveCustomerServiceData(list);
                view.saveInfoSuccess(null);
                return;
            }
        } else if (type != null && type.equals("phone")) {
            if (entryType != null && entryType.equals("1")) {
                params.phone = str;
            } else if (entryType != null && entryType.equals("2")) {
                params.prepare_phone = str;
            } else {
                mCustomerServiceBean.setNumbler(str);
                CustomerServiceUtils.saveCustomerServiceData(list);
                view.saveInfoSuccess(null);
                return;
            }
        }
        Subscription subscription = StoreSetApiWrapper.getInstance().modifyStoreSetInfo(params).subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                // On failure the local list is left untouched, because the number is set only in
                // onCallNext.
                view.saveInfoFail();
            }

            @Override
            public void onCallNext(StoreSetInfo storeSetInfo) {
                // str is written into the entry only once the server has accepted it, which keeps
                // the local copy in step with the server.
                mCustomerServiceBean.setNumbler(str);
                CustomerServiceUtils.saveCustomerServiceData(list);
                view.saveInfoSuccess(storeSetInfo);
            }
        });
        mCompositeSubscription.add(subscription);
    }


}
