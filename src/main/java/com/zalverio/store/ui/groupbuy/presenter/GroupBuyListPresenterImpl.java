/*
 * Loads one group's paged order list and its order count for the list view. The two requests are
 * independent, and each reports through its own success and error callback. The view can therefore
 * fire them in either order and combine the results itself.
 */
package com.zalverio.store.ui.groupbuy.presenter;

import com.base.basesdk.data.http.service.GroupBuyApiWrapper;
import com.base.basesdk.data.response.GroupBuyResponse.GroupAllOrdersResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupOrderCountResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.groupbuy.contract.GroupBuyListContract;

public class GroupBuyListPresenterImpl extends BaseCommonPresenter<GroupBuyListContract.View> implements GroupBuyListContract.Presenter {
    public GroupBuyListPresenterImpl(GroupBuyListContract.View view) {
        super(view);
    }

    @Override
    public void getGroupBuyList(String group_id, int nextPageIndex) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance()
                .getGroupAllOrders(group_id, nextPageIndex, 10)
                .subscribe(new SimpleCommonCallBack<GroupAllOrdersResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetListError();
                    }

                    @Override
                    public void onCallNext(GroupAllOrdersResponse groupAllOrdersResponse) {
                        view.onGetListSuccess(groupAllOrdersResponse);
                    }
                }));
    }

    @Override
    public void getGroupOrderCount(String group_id) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance()
                .getGroupOrderCount(group_id)
                .subscribe(new SimpleCommonCallBack<GroupOrderCountResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetCountError();
                    }

                    @Override
                    public void onCallNext(GroupOrderCountResponse groupOrderCountResponse) {
                        view.onGetCountSuccess(groupOrderCountResponse);
                    }
                }));
    }
}
