/*
 * Presenter that searches books for the current club by keyword, one page of 10 at a time, and
 * reports each page to the view. It tests connectivity with CheckUtil.checkHttp() instead of the
 * inherited checkHttp(). It shows no loading dialog and adds the Subscription to
 * mCompositeSubscription.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.response.circle.GetSearchGoodsResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.circle.contract.BookSelectedActivityContract;

import rx.Subscription;

/**
 * 获取书籍Presenter
 *
 */
public class BookSelectedPresenterImpl extends BaseCommonPresenter<BookSelectedActivityContract.View> implements BookSelectedActivityContract.Presenter {

    public BookSelectedPresenterImpl(BookSelectedActivityContract.View view) {
        super(view);
    }

    @Override
    public void getSearchBook(String mKeyWord, int mNextPageIndex) {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // mNextPageIndex is sent as the page number unchanged. This presenter keeps no paging
            // state, so the caller supplies and advances the index. The club id is read from
            // ZalveRioApplication at call time.
            Subscription subscription = CircleApiWrapper.getInstance().getSearchGoods(ZalveRioApplication.getClub_id() + "", mKeyWord, mNextPageIndex, 10).subscribe(new SimpleCommonCallBack<GetSearchGoodsResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.getSearchBookFail();
                }

                @Override
                public void onCallNext(GetSearchGoodsResponse response) {
                    view.getSearchBookSuccess(response);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }
}
