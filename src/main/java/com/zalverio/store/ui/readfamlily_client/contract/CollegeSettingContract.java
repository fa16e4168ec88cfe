/*
 * Declares settings requests for library base info, logout, user info update and avatar upload,
 * each paired with a success and a failure callback in the view.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeSettingContract {


    interface View extends BaseView {
        void getLibraryBaseInfoSuccess(LibraryBaseInfo response);

        /**
         * Only the library info failure takes no argument; the other three failure callbacks
         * receive the Exception.
         */
        void getLibraryBaseInfoFail();

        void logoutSuccess(String s);

        void logoutFail(Exception e);

        void modifyUserInfoSuccess(User user);

        void modifyUserInfoFail(Exception e);

        void uploadUserAvatarSuccess(UploadAvatar response);

        void uploadUserAvatarFail(Exception e);
    }

    interface Presenter extends BasePresenter {
        void getLibraryBaseInfo();

        void logout();

        void modifyUserInfo(ModifyUserInfoParams params);

        void uploadUserAvatar(String photo);
    }
}
