package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface PersonInfoContract {

    interface View extends BaseView {
        void onModifyNext(User data);

        void onModifyError();
    }

    interface Presenter extends BasePresenter {
        void modifyUserParams(String nickName,String avatar_uri,String cover_url, int type);

        /**
         * Same values as modifyUserParams, preceded by cover_path, the local picture to upload as
         * the new avatar.
         */
        void modifyUserParamsWithCover(String cover_path,String nickName,String avatar_uri,String cover_url, int type);
    }
}
