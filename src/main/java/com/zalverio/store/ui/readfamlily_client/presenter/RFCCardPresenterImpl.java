/*
 * Presenter for the course card screen: it loads the card list for a year and month, and posts a
 * new card for a chosen day. Both calls check the network first, hide the loading dialog in their
 * callbacks and keep their subscription in the inherited composite.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CourseCardResponse;
import com.base.basesdk.data.response.colleage.PostCardResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.RFCCardContract;

import rx.Subscription;

/**
 * 上课的获取课卡
 */
public class RFCCardPresenterImpl extends BaseCommonPresenter<RFCCardContract.View> implements RFCCardContract.Presenter {
    public RFCCardPresenterImpl(RFCCardContract.View view) {
        super(view);
    }

    @Override
    public void GetCourseCardList(int year, int month) {
        if (!checkHttp()) {
            view.onGetCardDataError();
            return;
        }
        // A zero year or month is sent as null rather than "0". For example, year 0 and month 3
        // request courses_year null and courses_month "3".
        String courses_year = year == 0 ? null : year + "";
        String courses_month = month == 0 ? null : month + "";

        Subscription subscription = CollegeApiWrapper.getInstance().GetCourseCardList(courses_year, courses_month)
                .subscribe(new SimpleCommonCallBack<CourseCardResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetCardDataError();
                    }

                    @Override
                    public void onCallNext(CourseCardResponse model) {
                        view.hideLoadingDialog();
                        view.onGetCardDataNext(model);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * The post request carries no arguments; cardDay is only handed back with the response through
     * onPostCardDataNext. If the network check fails, the method returns with no view callback and
     * no dialog.
     */
    @Override
    public void PostCard(final CourseCardResponse.CardDay cardDay) {
        if (!checkHttp()) {
            return;
        }
        view.showLoadingDialog();
        Subscription subscription = CollegeApiWrapper.getInstance().PostCourseAddCard()
                .subscribe(new SimpleCommonCallBack<PostCardResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        // A failed post is reported through the same onGetCardDataError used when
                        // loading the list.
                        view.onGetCardDataError();
                    }

                    @Override
                    public void onCallNext(PostCardResponse model) {
                        view.hideLoadingDialog();
                        view.onPostCardDataNext(model, cardDay);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
