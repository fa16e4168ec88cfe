/*
 * Declares the presenter and view for picking class members. The presenter fetches members in
 * delete or join mode and then processes the chosen ids for a class. The view receives the member
 * page and the processed id list.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.circle.ClassBean;
import com.base.basesdk.data.response.circle.UserBean;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.ArrayList;

public interface SelectClassMembersContract {

    interface Presenter extends BasePresenter {
        /**
         * isDeleteType and is_joined select which member set is fetched, narrowed by key and paged
         * by pager.
         */
        void getMembers(boolean isDeleteType, boolean is_joined, ClassBean classBean, String key, int pager);

        /**
         * moveClass switches how the selected ids are processed for the given class.
         */
        void processData(ClassBean data, ArrayList<Integer> selectedId, boolean moveClass);
    }

    interface View extends BaseView {
        void getMembersSuccess(BasePageResponse<UserBean> data);

        void getMembersFail();

        /**
         * Receives a list of ids after processing.
         */
        void processDataSuccess(ArrayList<Integer> id);

        void processDataFail();
    }
}
