/*
 * Links a baby editing view with its presenter. createBaby and modifyBabyInfo send image files
 * plus birthday, gender and nickname strings, and modifyBabyInfoSelected sends only an id. The
 * view has three callbacks that carry a Baby and three error callbacks with no arguments.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.io.File;
import java.util.ArrayList;

public interface ModifyBabyContract {

    interface View extends BaseView {
        void onCreateBabyError();

        void onCreateBabyNext(Baby data);

        void onModifyNext(Baby data);

        void onModifyError();

        void onModifyDefaultError();

        void onModifyDefaultNext(Baby data);
    }

    interface Presenter extends BasePresenter {

        void createBaby(ArrayList<File> files, String birthday,String gender, String nickname);

        /**
         * This has the same field arguments as createBaby, preceded by the int id of the baby to
         * change.
         */
        void modifyBabyInfo(int babyId,ArrayList<File> files, String birthday,String gender, String nickname);

        void modifyBabyInfoSelected(int babyId);

    }
}
