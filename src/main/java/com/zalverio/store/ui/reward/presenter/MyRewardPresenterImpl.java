/*
 * Fetches a filtered, paged set of reward records from RewardApiWrapper and passes the RewardInfo
 * result to the MyRewardContract view. getReward subscribes a SimpleCommonCallBack whose hooks
 * split the outcome three ways: an HTTP error becomes a toast, any other error goes to
 * getRewardFail, and data goes to getRewardSuccess.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.RewardApiWrapper;
import com.base.basesdk.data.response.RewardResponse.RewardInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.reward.contract.MyRewardContract;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class MyRewardPresenterImpl extends BaseCommonPresenter<MyRewardContract.View>
        implements MyRewardContract.Presenter {

    public MyRewardPresenterImpl(MyRewardContract.View view) {
        super(view);
    }

    @Override
    public void getReward(String sort, String begin_time, String end_time, Integer
            latest_day, Integer page, Integer per_page, String q, String orderby) {
        // All eight filter and paging arguments reach the wrapper unchanged, nulls included;
        // nothing is checked here.
        Observable<RewardInfo> observable =
                RewardApiWrapper.getInstance().getReward(sort, begin_time, end_time, latest_day,
                        page, per_page, q, orderby);
        observable.debounce(1500, TimeUnit.MILLISECONDS);

        Subscription subscription =  observable.subscribe(new SimpleCommonCallBack<RewardInfo>(mCompositeSubscription) {
            @Override
            public void onCallHttpException(HttpExceptionBean exception) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // throwing; the view gets no fail call in this case.
                ToastUtils.showShort("" + exception.getMessage());
            }

            @Override
            public void onCallError(Exception e) {
                view.getRewardFail(e);
            }

            @Override
            public void onCallNext(RewardInfo accountBean) {
                view.getRewardSuccess(accountBean);
            }
        });
        // Adding the subscription to the shared mCompositeSubscription means one unsubscribe of
        // that composite cancels this request along with the presenter's others.
        mCompositeSubscription.add(subscription);
    }


}
