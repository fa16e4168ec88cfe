/*
 * Declares the view and presenter for choosing a baby: loading the list, uploading a cover image,
 * saving edits and creating a new entry.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import android.util.SparseArray;

import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ChooseBabyContract {


    interface View extends BaseView {

        void onGetBabyError();

        void onGetBabyNext(List<Baby> next);

        void onPostAvatarsError();

        /**
         * The upload result comes back as a single String, although uploadBabyCover accepts a list
         * of files.
         */
        void onPostAvatarsNext(String avatars);

        void onModifyNext(Baby baby);

        void createNewBaby();
    }

    interface Presenter extends BasePresenter {
        void getBabys();

        void uploadBabyCover(int article_id, ArrayList<File> files);

        void modifyBabys(ArrayList<Baby> babys, SparseArray<Baby> map);

        void createBaby(Baby baby);

    }

}
