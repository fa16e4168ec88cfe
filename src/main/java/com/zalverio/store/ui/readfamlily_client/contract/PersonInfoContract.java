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
         * Same signature as modifyUserParams; the third argument is named cover_path here rather
         * than cover_url.
         */
        void modifyUserParamsWithCover(String nickName,String avatar_uri,String cover_path, int type);
    }
}
