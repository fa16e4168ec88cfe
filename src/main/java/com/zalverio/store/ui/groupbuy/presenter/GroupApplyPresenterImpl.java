/*
 * Sends group-buy applications and edits, and loads the goods info, applicable number and
 * modifiable state the apply screen needs, reporting each outcome to the view. Every method
 * follows one pattern. It builds a request through the GroupBuyApiWrapper singleton and subscribes
 * a SimpleCommonCallBack that is handed the inherited mCompositeSubscription. It then adds the
 * resulting subscription to that same container. Each request has an error view callback, which
 * receives nothing about the exception, and a success callback that passes the response on. The
 * presenter keeps no state of its own between calls, so the methods do not depend on each other's
 * order.
 */
package com.zalverio.store.ui.groupbuy.presenter;

import com.base.basesdk.data.http.service.GroupBuyApiWrapper;
import com.base.basesdk.data.param.groupbuy.ApplyGroupParam;
import com.base.basesdk.data.param.groupbuy.ModifyGroupInfParam;
import com.base.basesdk.data.response.GroupBuyResponse.GroupApplicationNumResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupBuyResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupInfoResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifableResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupModifyInfoResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.groupbuy.contract.GroupApplyContract;

public class GroupApplyPresenterImpl extends BaseCommonPresenter<GroupApplyContract.View> implements GroupApplyContract.Presenter {
    public GroupApplyPresenterImpl(GroupApplyContract.View view) {
        super(view);
    }

    @Override
    public void postApplyGroup(final int goods_id, String startTime, final int group_days, final int group_number) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance()
                .postApplyGroup(new ApplyGroupParam(goods_id, startTime, group_number, group_days))
                .subscribe(new SimpleCommonCallBack<GroupBuyResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onPostApplyGroupError();
                    }

                    @Override
                    public void onCallNext(GroupBuyResponse groupBuyResponse) {
                        view.onPostApplyGroupSuccess(groupBuyResponse, group_days, group_number);
                    }
                }));
    }

    @Override
    public void putModifyGroupInfo(String id, String startTime, final int days, final int number) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance()
                .putModifyGroupInfo(id, new ModifyGroupInfParam(startTime, number, days))
                .subscribe(new SimpleCommonCallBack<GroupModifyInfoResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onPutModifyInfoError();
                    }

                    @Override
                    public void onCallNext(GroupModifyInfoResponse groupModifyInfoResponse) {
                        view.onPutModifyInfoSuccess(groupModifyInfoResponse, days, number);
                    }
                }));
    }

    @Override
    public void getApplicable_number(String goods_id) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance().getGroupApplicatableNum(goods_id)
                .subscribe(new SimpleCommonCallBack<GroupApplicationNumResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetApplicableNumberError();
                    }

                    @Override
                    public void onCallNext(GroupApplicationNumResponse groupApplicationNumResponse) {
                        view.onGetApplicableNumberSuccess(groupApplicationNumResponse);
                    }
                }));
    }

    @Override
    public void getGroupGoodsInfo(String goods_id) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance().getGroupInfo(goods_id)
                .subscribe(new SimpleCommonCallBack<GroupInfoResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetGroupInfoError();
                    }

                    @Override
                    public void onCallNext(GroupInfoResponse groupInfoResponse) {
                        view.onGetGroupInfoSuccess(groupInfoResponse);
                    }
                }));
    }

    @Override
    public void getGroupModifable(String group_id) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance()
                .getGroupModifable(group_id)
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
