/*
 * Drives the group-buy main screen. It loads three lists of groups (applied, finished and open for
 * application) and runs keyword searches over the same three lists. It also applies per-row
 * actions that delete, end or refresh a single group. Every request goes through the
 * GroupBuyApiWrapper singleton, and its subscription is added to the inherited
 * mCompositeSubscription. The three plain list loads share one error callback, onGetError, told
 * apart by an int tag, while searches and row actions have dedicated callbacks. Row actions carry
 * the list position through to the success callback, so the view can change that one row without
 * reloading.
 */
package com.zalverio.store.ui.groupbuy.presenter;

import com.base.basesdk.data.http.service.GroupBuyApiWrapper;
import com.base.basesdk.data.response.GroupBuyResponse.GroupFinishedResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupForApplicationResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.groupbuy.contract.GroupBuyMainActivityContract;

import java.util.ArrayList;

public class GroupBuyMainActivityPresenterImpl extends BaseCommonPresenter<GroupBuyMainActivityContract.View> implements GroupBuyMainActivityContract.Presenter {
    public GroupBuyMainActivityPresenterImpl(GroupBuyMainActivityContract.View view) {
        super(view);
    }

    @Override
    public void getGroupAppliedList() {
        mCompositeSubscription.add(
                GroupBuyApiWrapper.getInstance().getGroupAppliedList().subscribe(new SimpleCommonCallBack<ArrayList<GroupGoods>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetError(0);
                    }

                    @Override
                    public void onCallNext(ArrayList<GroupGoods> groupGoodses) {
                        view.onGetGroupGoodsSuccess(groupGoodses);
                    }
                }));
    }

    @Override
    public void getGroupFinishedList(int currentPage) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance()
                .getGroupFinishedList(currentPage, 10)
                .subscribe(new SimpleCommonCallBack<GroupFinishedResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetError(1);
                    }

                    @Override
                    public void onCallNext(GroupFinishedResponse groupFinishedResponse) {
                        view.onGetGroupGoodsSuccess(groupFinishedResponse);
                    }
                }));
    }

    @Override
    public void getGroupForApplicationList(int currentPage) {
        mCompositeSubscription.add(
                GroupBuyApiWrapper.getInstance().getGroupForApplicationList(currentPage, 10).subscribe(new SimpleCommonCallBack<GroupForApplicationResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetError(2);

                    }

                    @Override
                    public void onCallNext(GroupForApplicationResponse groupForApplicationResponse) {
                        view.onGetGroupGoodsSuccess(groupForApplicationResponse);
                    }
                }));
    }

    @Override
    public void deleteGroup(String group_id, final int position) {
        mCompositeSubscription.add(
                GroupBuyApiWrapper.getInstance().deleteGroupById(group_id).subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onDeleteError();
                    }

                    @Override
                    public void onCallNext(Void aVoid) {
                        view.onDeleteSuccess(position);
                    }
                }));
    }

    @Override
    public void putGroupToEnd(String group_id, final int position) {
        mCompositeSubscription.add(
                GroupBuyApiWrapper.getInstance().putEndGroup(group_id).subscribe(new SimpleCommonCallBack<Void>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onPutEndGroupError();
                    }

                    @Override
                    public void onCallNext(Void aVoid) {
                        view.onPutEndGroupSuccess(position);
                    }
                }));
    }

    @Override
    public void updateGroupGoodsInfo(String group_id, final int position) {
        mCompositeSubscription.add(GroupBuyApiWrapper
                .getInstance()
                .updateGroupGoodsInfo(group_id)
                .subscribe(new SimpleCommonCallBack<GroupGoods>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.updateGroupGoodsInfoError();
                    }

                    @Override
                    public void onCallNext(GroupGoods groupGoods) {
                        view.updateGroupGoodsInfoSuccess(groupGoods, position);
                    }
                }));
    }

    @Override
    public void getSearchGroupAppliedList(String keyWord) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance().getGroupAppliedListByQ(keyWord)
                .subscribe(new SimpleCommonCallBack<ArrayList<GroupGoods>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetSearchGroupAppliedListError();
                    }

                    @Override
                    public void onCallNext(ArrayList<GroupGoods> groupGoodses) {
                        view.onGetSearchGroupAppliedListSuccess(groupGoodses);
                    }
                }));
    }

    @Override
    public void getSearchGroupFinishedList(String keyWord, int searchNextIndex) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance().getGroupFinishedListByQ(keyWord, searchNextIndex, 10)
                .subscribe(new SimpleCommonCallBack<GroupFinishedResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetSearchGroupFinishedListError();
                    }

                    @Override
                    public void onCallNext(GroupFinishedResponse groupFinishedResponse) {
                        view.onGetSearchGroupFinishedListSuccess(groupFinishedResponse);
                    }
                }));
    }

    @Override
    public void getSearchGroupForApplicationList(String keyWord, int searchNextIndex) {
        mCompositeSubscription.add(GroupBuyApiWrapper.getInstance().getGroupForApplicationListByQ(keyWord, searchNextIndex, 10)
                .subscribe(new SimpleCommonCallBack<GroupForApplicationResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetSearchApplicationListError();
                    }

                    @Override
                    public void onCallNext(GroupForApplicationResponse groupForApplicationResponse) {
                        view.onGetSearchApplicationListSuccess(groupForApplicationResponse);
                    }
                }));
    }

}
