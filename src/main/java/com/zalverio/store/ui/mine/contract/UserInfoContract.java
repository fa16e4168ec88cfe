/*
 * Declares presenter requests to upload an avatar from a local image path and to modify user info
 * from params. Upload success yields an UploadAvatar and modification success yields a User. Both
 * failures pass the exception to the view.
 */
package com.zalverio.store.ui.mine.contract;

import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface UserInfoContract {
    interface Presenter extends BasePresenter{
        void uploadUserAvatar(String imagePath);

        void modifyUserInfo(ModifyUserInfoParams modifyUserInfoParams);
    }

    interface View extends BaseView{
        void uploadUserAvatarSuccess(UploadAvatar uploadAvatar);

        void uploadUserAvatarFail(Exception e);

        void modifyUserInfoSuccess(User user);

        void modifyUserInfoFail(Exception e);
    }
}
