/*
 * Declares a view and presenter with three requests: bindThirdAccount, register and resetPwd. Each
 * has its own success and failure pair on the view: bindUser, register and resetPwd. One view can
 * therefore serve all three.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.param.RegisterParams;
import com.base.basesdk.data.param.ResetPwdParams;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.data.response.mineResponse.Login;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

/**
 * 设置密码
 */
public interface SetPwdContract {
    interface View extends BaseView {

        void bindUserSuccess(UserEntity userEntity);

        void bindUserFail(Exception e);

        void registerSuccess(Login login);

        void registerFail(Exception e);

        void resetPwdSuccess(CommonMessage commonMessage);

        void resetPwdFail(Exception e);


    }

    interface Presenter extends BasePresenter {
        void bindThirdAccount(BindUserParams params);
        void register(RegisterParams params);

        void resetPwd(ResetPwdParams params);
    }



}
