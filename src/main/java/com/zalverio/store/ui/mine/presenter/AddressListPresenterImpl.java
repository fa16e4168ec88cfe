/*
 * Drives the shipping address list screen. Each user action becomes one request on the shared
 * AddressApiApiWrapper instance, and the outcome is reported through a paired _Success or _Fail
 * method on the view. Loading, deleting and updating addresses are independent of each other. Each
 * subscription is added to mCompositeSubscription, which is also handed to every callback. Only
 * the update path shows and hides a loading dialog, and the delete and update paths override
 * onCallHttpException to toast the exception message.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AddressApiApiWrapper;
import com.base.basesdk.data.param.address.UserAddressesRequestParam;
import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.mine.contract.AddressListContract;

import java.util.List;

import rx.Subscription;

/**
 * 収货地址列表
 */
public class AddressListPresenterImpl extends BaseCommonPresenter<AddressListContract.View> implements AddressListContract.Presenter {

    public AddressListPresenterImpl(AddressListContract.View view) {
        super(view);
    }

    @Override
    public void GetUserAddresses() {
        // The whole list arrives in a single onCallNext and is passed on unchanged; an error only
        // tells the view to show its failure state, with no toast or retry here.
        Subscription subscription = AddressApiApiWrapper.getInstance().GetUserAddresses()
                .subscribe(new SimpleCommonCallBack<List<GetUserAddressesResponse>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.GetUserAddresses_Fail();
                    }

                    @Override
                    public void onCallNext(List<GetUserAddressesResponse> response) {
                        view.GetUserAddresses_Success(response);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void DeleteUserAddressesId(final String id) {
        // id is final so the success callback can hand the same id back to the view; the response
        // body is Void, so that id is the only thing telling the view which address was removed.
        Subscription subscription = AddressApiApiWrapper.getInstance().DeleteUserAddressesId(id)
                .subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                    @Override
                    public void onCallHttpException(HttpExceptionBean e) {
                        // Prefixing an empty string keeps showShort on its String overload and
                        // turns a null message into the text "null" instead of passing null.
                        ToastUtils.showShort("" + e.getMessage());
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.DeleteUserAddressesId_Fail();
                    }

                    @Override
                    public void onCallNext(Void response) {
                        view.DeleteUserAddressesId_Success(id);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void PutUserAddressesId(String id, UserAddressesRequestParam PutUserAddressesIdRequestParam) {
        // The dialog is shown before subscribing, and onCallError and onCallNext each hide it
        // before notifying the view.
        view.showLoadingDialog();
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
                        // The view receives the address object the server returned, not the
                        // request parameter that was sent.
                        view.PutUserAddressesId_Success(getCoursesCourseIdResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
