/*
 * Paged song list contract: the presenter loads a page of the given size, and the view gets the
 * song response or a failure callback with no details.
 */
package com.zalverio.store.ui.study.contract;

import com.base.basesdk.data.response.study.SongResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface SongListContract {

    interface Presenter extends BasePresenter {

        void getSongList(int page, int pageSize);

    }

    interface View extends BaseView {

        void onGetSongListSuccess(SongResponse response);

        void onGetSongListFail();

    }

}
