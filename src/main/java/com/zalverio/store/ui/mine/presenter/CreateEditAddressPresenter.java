/*
 * Backs the create-or-edit address form. PostUserAddresses creates a new address and
 * PutUserAddressesId updates an existing one by id, both through AddressApiApiWrapper. Each call
 * shows the loading dialog first, hides it on error or success, and then calls the matching _Fail
 * or _Success method with the address the server returned. Exception messages reaching
 * onCallHttpException are shown as short toasts, and every subscription is added to
 * mCompositeSubscription.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AddressApiApiWrapper;
import com.base.basesdk.data.param.address.UserAddressesRequestParam;
import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.mine.contract.CreateEditAddressContract;

import rx.Subscription;

public class CreateEditAddressPresenter extends BaseCommonPresenter<CreateEditAddressContract.View> implements CreateEditAddressContract.Presenter {

    public CreateEditAddressPresenter(CreateEditAddressContract.View view) {
        super(view);
    }

    @Override
    public void PostUserAddresses(UserAddressesRequestParam postUserAddressesRequestParam) {
        // Shown before the request starts; onCallError and onCallNext both hide it before they
        // notify the view.
        view.showLoadingDialog();
        Subscription subscription = AddressApiApiWrapper.getInstance().PostUserAddresses(postUserAddressesRequestParam)
                .subscribe(new SimpleCommonCallBack<GetUserAddressesResponse>(mCompositeSubscription) {

                    @Override
                    public void onCallHttpException(HttpExceptionBean e) {
                        // The empty-string prefix turns a null message into the text "null" and
                        // keeps showShort on its String overload.
                        ToastUtils.showShort("" + e.getMessage());
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.PostUserAddresses_Fail();
                    }

                    @Override
                    public void onCallNext(GetUserAddressesResponse getCoursesCourseIdResponse) {
                        view.hideLoadingDialog();
                        // The view receives the server's returned address rather than the
                        // parameter that was submitted.
                        view.PostUserAddresses_Success(getCoursesCourseIdResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void PutUserAddressesId(String id, UserAddressesRequestParam PutUserAddressesIdRequestParam) {
        view.showLoadingDialog();
        // Same request and callback wiring as the update in AddressListPresenterImpl, so both
        // screens receive update results the same way.
        Subscription subscription = AddressApiApiWrapper.getInstance().PutUserAddressesId(id, PutUserAddressesIdRequestParam)
                .subscribe(new SimpleCommonCallBack<GetUserAddressesResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallHttpException(HttpExceptionBean e) {
                        ToastUtils.showShort("" + e.getMessage());
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.PutUserAddressesId_Fail();
                    }

                    @Override
                    public void onCallNext(GetUserAddressesResponse getCoursesCourseIdResponse) {
                        view.hideLoadingDialog();
                        view.PutUserAddressesId_Success(getCoursesCourseIdResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
