/*
 * Loads club statistics from CircleApiWrapper and hands the result to the view, hiding the loading
 * dialog on both success and failure. The request runs as an Rx subscription whose callback is
 * built with the shared mCompositeSubscription. The returned Subscription is also added to that
 * composite, so it is held alongside the presenter's other requests.
 */
package com.zalverio.store.ui.main.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.response.circle.ClubHomeResponse;
import com.base.basesdk.data.response.circle.StatisticsResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.main.contract.CircleFragmentContract;

import rx.Subscription;

public class CircleFragmentPresenter extends BaseCommonPresenter<CircleFragmentContract.View> implements CircleFragmentContract.Presenter {

    public CircleFragmentPresenter(CircleFragmentContract.View view) {
        super(view);
    }

    @Override
    public void getClubHome() {

    }

    private void getClubHom(final int club_id) {
        Subscription subscription = CircleApiWrapper.getInstance().getClubHome(club_id)
                .subscribe(new SimpleCommonCallBack<ClubHomeResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.getClubHomeFail();
                    }

                    @Override
                    public void onCallNext(ClubHomeResponse result) {
                        view.getClubHomeSuccess(club_id, result);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The club id goes straight to the API without any check, so a zero or negative id reaches the
     * server as given.
     */
    @Override
    public void getClubStatistics(int club_id) {
        Subscription subscription = CircleApiWrapper.getInstance().getClubStatistics(club_id)
                .subscribe(new SimpleCommonCallBack<StatisticsResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // Both branches close the dialog before the view reacts. This method never
                        // shows the dialog itself, so it only closes one shown elsewhere.
                        view.hideLoadingDialog();
                        view.getClubStatisticsFail();
                    }

                    @Override
                    public void onCallNext(StatisticsResponse result) {
                        view.hideLoadingDialog();
                        view.getClubStatisticsSuccess(result);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
