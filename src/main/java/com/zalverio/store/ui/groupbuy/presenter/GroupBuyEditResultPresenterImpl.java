/*
 * Modifies a group's number and days, and loads whether the group can be modified, reporting each
 * result to the edit-result view. Both calls add their subscription to mCompositeSubscription and
 * pass that same container into SimpleCommonCallBack, as the other group-buy presenters do.
 */
package com.zalverio.store.ui.groupbuy.presenter;

import com.base.basesdk.data.http.service.GroupBuyApiWrapper;
import com.base.basesdk.data.param.groupbuy.ModifyGroupInfParam;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifableResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifyInfoResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.groupbuy.contract.GroupBuyEditResultContract;

public class GroupBuyEditResultPresenterImpl extends BaseCommonPresenter<GroupBuyEditResultContract.View> implements GroupBuyEditResultContract.Presenter {
    public GroupBuyEditResultPresenterImpl(GroupBuyEditResultContract.View view) {
        super(view);
    }

    @Override
    public void putModifyGroup(String group_id, int num, int day) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance()
                .putModifyGroupInfo(group_id, new ModifyGroupInfParam(num, day))
                .subscribe(new SimpleCommonCallBack<GroupModifyInfoResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onPutErrorModifyError();
                    }

                    @Override
                    public void onCallNext(GroupModifyInfoResponse groupModifyInfoResponse) {
                        view.onPutErrorModifySuccess(groupModifyInfoResponse);
                    }
                }));
    }

    @Override
    public void getModifableInfoByGroupId(String group_id) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance().getGroupModifable(group_id)
                .subscribe(new SimpleCommonCallBack<GroupModifableResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetGroupModifableError();
                    }

                    @Override
                    public void onCallNext(GroupModifableResponse groupModifableResponse) {
                        view.onGetGroupModifableSuccess(groupModifableResponse);
                    }
                }));
    }
}
