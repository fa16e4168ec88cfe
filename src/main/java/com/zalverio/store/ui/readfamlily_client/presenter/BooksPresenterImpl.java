/*
 * Fetches one page of college course picture books, ten items per page, and passes the response to
 * the view or reports a single error callback. The view field and mCompositeSubscription used here
 * both come from BaseCommonPresenter.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeBooksResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.BooksContract;

import rx.Subscription;

public class BooksPresenterImpl extends BaseCommonPresenter<BooksContract.View> implements BooksContract.Presenter {

    public BooksPresenterImpl(BooksContract.View view) {
        super(view);
    }

    @Override
    public void getBooks(final int mNextPageIndex) {
        // When checkHttp() fails, no request is made and the view gets the same onGetDataError it
        // would get for a failed request.
        if (!checkHttp()) {
            view.onGetDataError();
        } else {
            // mNextPageIndex is sent as the page index with a fixed page size of 10, and the
            // subscription is then added to mCompositeSubscription.
            Subscription Subscription = CollegeApiWrapper.getInstance().GetCollegeCoursePaintBooks(mNextPageIndex,
                    10).subscribe(new SimpleCommonCallBack<CollegeBooksResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(CollegeBooksResponse collegeGamesResponse) {
                            view.onGetDataNext(collegeGamesResponse);
                        }
                    });
            mCompositeSubscription.add(Subscription);
        }
    }
}
