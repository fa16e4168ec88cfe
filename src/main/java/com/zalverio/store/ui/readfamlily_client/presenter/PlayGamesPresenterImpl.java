/*
 * Presenter that fetches one page of games or of picture books, ten items per page. Both lists
 * arrive as the shared CollegeGamesResponse type and go to the same pair of view callbacks.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeGamesResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.PlayGamesContract;

import rx.Subscription;

/**
 * 游戏表演
 */

public class PlayGamesPresenterImpl extends BaseCommonPresenter<PlayGamesContract.View> implements PlayGamesContract.Presenter {
    public PlayGamesPresenterImpl(PlayGamesContract.View view) {
        super(view);
    }

    /**
     * nextPageIndex is passed straight through as the page number, and the page size is fixed at
     * 10 in both branches. A failed network check reports onGetDataError without a request.
     */
    @Override
    public void getGames(int nextPageIndex, boolean isGame) {
        if(!checkHttp()){
            view.onGetDataError();
            return;
        }

        //isGame 为 true 取游戏，否则取绘本
        if(isGame){
            // The two branches differ only in the endpoint called. Their callbacks are identical,
            // so the callback itself does not say which list the data came from.
            Subscription subscription = CollegeApiWrapper.getInstance().GetCollegeCourseGames(nextPageIndex, 10)
                    .subscribe(new SimpleCommonCallBack<CollegeGamesResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(CollegeGamesResponse model) {
                            view.onGetDataNext(model);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }else{
            Subscription subscription = CollegeApiWrapper.getInstance().GetCollegeCoursePaintBooksNew(nextPageIndex, 10)
                    .subscribe(new SimpleCommonCallBack<CollegeGamesResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(CollegeGamesResponse model) {
                            view.onGetDataNext(model);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }

    }
}
