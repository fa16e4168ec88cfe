/*
 * Presenter for ModifyPwdContract that sends a password change through MimeApiWrapper and reports
 * either the server's CommonMessage or the error to the view, keeping the Subscription in
 * mCompositeSubscription.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.param.ModifyPasswordParams;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.contract.ModifyPwdContract;

import rx.Subscription;

public class ModifyPwdPresenter extends BaseCommonPresenter<ModifyPwdContract.View> implements ModifyPwdContract.Presenter {

    public ModifyPwdPresenter(ModifyPwdContract.View view) {
        super(view);
    }

    @Override
    public void modifyPassword(ModifyPasswordParams params) {
        // Without connectivity no request is made and only the check_http_failure toast appears;
        // params goes to the wrapper as given, with no checks here.
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = MimeApiWrapper.getInstance().modifyPassword(params).subscribe(new SimpleCommonCallBack<CommonMessage>(mCompositeSubscription) {
                // Only onCallError and onCallNext are overridden, so this presenter gives server
                // error codes no mapping of its own.
                @Override
                public void onCallError(Exception e) {
                    view.modifyPasswordFail(e);
                }

                @Override
                public void onCallNext(CommonMessage login) {
                    view.modifyPasswordSuccess(login);
                }
            });
            mCompositeSubscription.add(subscribe);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

}
