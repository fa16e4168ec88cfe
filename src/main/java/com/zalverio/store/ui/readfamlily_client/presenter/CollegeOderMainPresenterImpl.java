/*
 * Loads order lists for the academic-order screens, either filtered by status or by a search
 * query. Both methods call CollegeApiWrapper.GetCollegeOrders with role, a status type, an
 * optional query and offset. Each adds the resulting Subscription to mCompositeSubscription in a
 * single expression. Neither method calls checkHttp before sending.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.order.CollegeOrderResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeOderMainContract;

/**
 * 教务订单
 */
public class CollegeOderMainPresenterImpl extends BaseCommonPresenter<CollegeOderMainContract.View> implements CollegeOderMainContract.Presenter {

    public CollegeOderMainPresenterImpl(CollegeOderMainContract.View view) {
        super(view);
    }


    /**
     * The query argument is null for this plain status list. mType is echoed back in both
     * callbacks so the view can tell which status list a result or error belongs to.
     */
    @Override
    public void getOrderByStatus(int mType, int offset, int role) {
        mCompositeSubscription.add(CollegeApiWrapper.getInstance()
                .GetCollegeOrders(role, mType, null, offset, 10)
                .subscribe(new SimpleCommonCallBack<CollegeOrderResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetOrderListError(mType);
                    }

                    @Override
                    public void onCallNext(CollegeOrderResponse collegeOrderResponse) {
                        view.onGetOrderListSuccess(mType, collegeOrderResponse);
                    }
                }));
    }

    /**
     * Search results are not tagged with type. The view gets onGetOrderListSearchSuccess or
     * onGetOrderListSearchError, which are separate from the per-status callbacks.
     */
    @Override
    public void getSearchOrderByStatus(String q, int type, int offset, int role) {
        mCompositeSubscription.add(CollegeApiWrapper.getInstance()
                .GetCollegeOrders(role, type, q, offset, 10)
                .subscribe(new SimpleCommonCallBack<CollegeOrderResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetOrderListSearchError();
                    }

                    @Override
                    public void onCallNext(CollegeOrderResponse collegeOrderResponse) {
                        view.onGetOrderListSearchSuccess(collegeOrderResponse);
                    }
                }));
    }
}
