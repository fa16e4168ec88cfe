/*
 * Declares one request, modifyPassword with its parameter object. Its outcome reaches the view as
 * modifyPasswordSuccess with the server message, or as modifyPasswordFail with the exception.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.param.ModifyPasswordParams;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ModifyPwdContract {
    interface View extends BaseView {

        //修改密码成功
        void modifyPasswordSuccess(CommonMessage commonMessage);

        //修改密码失败
        void modifyPasswordFail(Exception e);

    }

    interface Presenter extends BasePresenter {

        //修改密码
        void modifyPassword(ModifyPasswordParams params);
    }



}
