/*
 * Loads a list of songs for a study item and reports success or failure to the view. getSongList
 * asks the shared college API wrapper for the list, passing study_id, a fixed 10 and sctype. The
 * callback forwards either the response or a bare failure signal, and the subscription is kept in
 * mCompositeSubscription with the presenter's other work.
 */
package com.zalverio.store.ui.study.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.study.SongResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.study.contract.SongListContract;

import rx.Subscription;

/**
 * songs
 */

public class SongListPresenterImpl extends BaseCommonPresenter<SongListContract.View>
        implements SongListContract.Presenter {

    public SongListPresenterImpl(SongListContract.View view) {
        super(view);
    }

    @Override
    public void getSongList(int study_id, int sctype) {
        // The middle argument is fixed at 10 for every call, so callers cannot change it through
        // this method.
        Subscription songListSub = CollegeApiWrapper.getInstance().GetSongList(study_id, 10, sctype).
                subscribe(new SimpleCommonCallBack<SongResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // The exception is dropped, so the view learns only that the call failed,
                        // not why.
                        view.onGetSongListFail();
                    }

                    @Override
                    public void onCallNext(SongResponse songResponse) {
                        view.onGetSongListSuccess(songResponse);
                    }
                });
        mCompositeSubscription.add(songListSub);
    }

}
