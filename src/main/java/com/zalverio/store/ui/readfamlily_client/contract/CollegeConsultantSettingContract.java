/*
 * Declares profile-editing requests: a user info update and two photo uploads, each taking the
 * photo as a String. The callbacks return a User, an UploadImageResponse or an UploadAvatar.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.response.colleage.UploadImageResponse;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeConsultantSettingContract {


    interface View extends BaseView {
        void modifyUserInfoSuccess(User user);

        void modifyUserInfoFail(Exception e);

        /**
         * The QR upload has only a success callback, while the user info and avatar calls also
         * have a failure callback that carries an Exception.
         */
        void uploadWechatQrSuccess(UploadImageResponse response);

        void uploadUserAvatarSuccess(UploadAvatar response);

        void uploadUserAvatarFail(Exception e);
    }

    interface Presenter extends BasePresenter {
        void modifyUserInfo(ModifyUserInfoParams params);

        void uploadWechatQrcode(String photo);

        void uploadUserAvatar(String photo);
    }

}
