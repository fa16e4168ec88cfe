/*
 * Declares the presenter and view for paging through a class's members. Results arrive as a
 * BasePageResponse of UserBean.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.UserBean;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface MoreMemberActivityContract {

    interface Presenter extends BasePresenter {
        /**
         * Takes the whole ClassBean plus a keyword filter and a page number.
         */
        void getMembers(ClassBean classBean, String keyword, int pager);
    }

    interface View extends BaseView {
        void getMembersSuccess(BasePageResponse<UserBean> data);

        void getMembersFail();
    }
}
