/*
 * Loads pages of click-in records for an activity, either for the current day or with no date
 * limit, and passes each page or failure to the view. getClickInData picks the loader from
 * pager_type. Each loader shows a toast instead of requesting when checkHttp fails, asks
 * CircleApiWrapper for 10 records per page, and adds the Subscription to mCompositeSubscription.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.circle.ClickInBean;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.TimeUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.circle.contract.ClickInContract;

import rx.Subscription;

public class ClickInPresenterImpl extends BaseCommonPresenter<ClickInContract.View> implements ClickInContract.Presenter {

    public ClickInPresenterImpl(ClickInContract.View view) {
        super(view);
    }


    @Override
    public void getClickInData(String pager_type, String activity_id, int pager) {
        // pager_type must not be null, since equals is called on it. A value other than "it_today"
        // or "it_all" makes no request, and the view gets no callback.
        if (pager_type.equals("it_today")){
            getTodayClickInData(activity_id, pager);
        }else if (pager_type.equals("it_all")){
            getAllClickInData(activity_id, pager);

        }
    }

    private void getTodayClickInData(String activity_id, int pager) {
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // Start and end are both today's date in TimeUtil.DATE_FORMAT_DATE, so the range
            // covers a single day.
            String startDate = TimeUtil.getTime(System.currentTimeMillis(),TimeUtil.DATE_FORMAT_DATE);
            String endDate = TimeUtil.getTime(System.currentTimeMillis(),TimeUtil.DATE_FORMAT_DATE);
            Subscription s = CircleApiWrapper.getInstance().getClickInData(activity_id,startDate,endDate , pager, 10)
                    .subscribe(new SimpleCommonCallBack<BaseOffsetResponse<ClickInBean>>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception error) {
                            view.getClickInDataFail();
                        }

                        @Override
                        public void onCallNext(BaseOffsetResponse<ClickInBean> clickInOffsetBean) {
                            view.getClickInDataSuccess(clickInOffsetBean);
                        }
                    });

            mCompositeSubscription.add(s);
        }
    }

    private void getAllClickInData(String activity_id, int pager) {
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            // No date range: all records
            String startDate = null;
            String endDate = null;
            // Apart from the null dates, this request and its callbacks match getTodayClickInData,
            // so both tabs feed the same view methods.
            Subscription s = CircleApiWrapper.getInstance().getClickInData(activity_id,startDate,endDate , pager, 10)
                    .subscribe(new SimpleCommonCallBack<BaseOffsetResponse<ClickInBean>>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception error) {
                            view.getClickInDataFail();
                        }

                        @Override
                        public void onCallNext(BaseOffsetResponse<ClickInBean> clickInOffsetBean) {
                            view.getClickInDataSuccess(clickInOffsetBean);
                        }
                    });

            mCompositeSubscription.add(s);
        }
    }

    /**
     * A non-generic inner subclass of BaseOffsetResponse<ClickInBean>; because it is not static,
     * each instance needs an enclosing presenter.
     */
    class TTTT extends BaseOffsetResponse<ClickInBean>{}
}
