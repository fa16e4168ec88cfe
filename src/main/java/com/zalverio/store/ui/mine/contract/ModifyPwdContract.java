/*
 * Declares one presenter request that submits ModifyPasswordParams. The view learns the result
 * through a CommonMessage on success or through the exception on failure.
 */
package com.zalverio.store.ui.mine.contract;

import com.base.basesdk.data.param.ModifyPasswordParams;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ModifyPwdContract {
    interface Presenter extends BasePresenter {
        void modifyPassword(ModifyPasswordParams modifyPasswordParams);
    }

    interface View extends BaseView {
        void modifyPasswordSuccess(CommonMessage commonMessage);

        void modifyPasswordFail(Exception e);
    }
}
