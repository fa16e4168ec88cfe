/*
 * Submits a password change. modifyPassword sends the ModifyPasswordParams through MimeApiWrapper
 * and reports either the server's CommonMessage or the exception back to the view. No loading
 * dialog or toast is shown here, so all feedback to the user is left to the view.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.param.ModifyPasswordParams;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.mine.contract.ModifyPwdContract;

import rx.Subscription;

public class ModifyPwdPresenter extends BaseCommonPresenter<ModifyPwdContract.View> implements ModifyPwdContract.Presenter {

    public ModifyPwdPresenter(ModifyPwdContract.View view) {
        super(view);
    }

    @Override
    public void modifyPassword(ModifyPasswordParams params) {
        // The params are sent unchanged, so any check of the entered passwords has to happen
        // before this call because none is done here.
        Subscription subscription = MimeApiWrapper.getInstance().modifyPassword(params)
                .subscribe(new SimpleCommonCallBack<CommonMessage>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.modifyPasswordFail(e);
                    }

                    @Override
                    public void onCallNext(CommonMessage login) {
                        view.modifyPasswordSuccess(login);
                    }
        });
        mCompositeSubscription.add(subscription);
    }
}
