/*
 * Saves one text field of the store settings, chosen by a type key. A store name first goes
 * through a server-side check and is written only if that check succeeds. An introduction or
 * domain is written straight away. Every write goes through sentPost, which sends a StoreSetParams
 * holding just that one field and reports back through view.saveInfoSuccess or view.saveInfoFail.
 * Each request's subscription is added to mCompositeSubscription.
 */
package com.zalverio.store.ui.storeset.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.StoreSetApiWrapper;
import com.base.basesdk.data.param.storeset.StoreNameParams;
import com.base.basesdk.data.param.storeset.StoreSetParams;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.storeset.contract.IntroductionAndNameContract;

import rx.Subscription;

public class IntroductionAndNamePresenter extends BaseCommonPresenter<IntroductionAndNameContract.View> implements IntroductionAndNameContract.Presenter {

    public IntroductionAndNamePresenter(IntroductionAndNameContract.View view) {
        super(view);
    }

    @Override
    public void saveInfo(String type,String content) {
        // type is dereferenced directly, so it must be non-null. A key other than "name",
        // "introduction" or "domain" falls through every branch and sends no request.
        if (type.equals("name")){
           checkStoreName( content);

        } else if (type.equals("introduction") ){
            sentPost( type, content);
        } else if (type.equals("domain") ){
            sentPost( type, content);
        }

    }

    private void sentPost(final String type,final String content) {
        StoreSetParams  params = new StoreSetParams();
        // The "name" branch is reached only from checkStoreName's success callback, never directly
        // from saveInfo.
        if (type.equals("name")){
            params.store_name=content;
        } else if (type.equals("introduction") ){
            params.store_desc =content;
        } else if (type.equals("domain") ){
            params.domain= content;
        }
        // Only the one field set above is filled in, so the request carries that single change.
        // The result or error is forwarded unchanged to the view.
        Subscription subscription = StoreSetApiWrapper.getInstance().modifyStoreSetInfo(params).subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.saveInfoFail();
            }

            @Override
            public void onCallNext(StoreSetInfo storeSetInfo) {
                view.saveInfoSuccess(storeSetInfo);
            }
        });
        mCompositeSubscription.add(subscription);
    }
///店铺名称是否重复
    private void checkStoreName(final String content) {
        StoreNameParams mStoreNameParams = new StoreNameParams(content);

        // The check returns no body, so reaching onCallNext is itself the signal that the name was
        // accepted.
        Subscription subscription = StoreSetApiWrapper.getInstance().checkStoreName(mStoreNameParams).subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
            @Override
            public void onCallHttpException(HttpExceptionBean mHttpExceptionBean) {
                // When the server rejects the name, its message is shown as a toast. The guard
                // skips the toast if no exception bean was supplied.
                if (mHttpExceptionBean!=null){
                    ToastUtils.showShort("" + mHttpExceptionBean.getMessage());
                }
            }

            @Override
            public void onCallError(Exception e) {
                // On a non-HTTP failure the loading dialog is hidden, and no save is attempted.
                view.hideLoadingDialog();
            }

            @Override
            public void onCallNext(Void aVoid) {
                // This callback chains the actual write, so the name is stored only after the
                // check passes.
                sentPost("name",content);
            }
        });
        mCompositeSubscription.add(subscription);
    }


}
