/*
 * Fetches the baby list from the server, stores it in ZalveRioApplication, and picks a current
 * baby before answering through OnGetBabyDataCallback. If the server marks a baby with is_selected
 * 1, the first such baby becomes current at once. If none is marked, the first baby's id is made
 * current and a second request marks it selected on the server; only that second request's result
 * reaches the callback. An empty list clears the current baby using the id -100. Both requests are
 * added to the caller's CompositeSubscription, and the fields mCurrentBabyId and currentPos carry
 * the choice between the steps.
 */
package com.zalverio.store.ui.readfamlily_client.helper;

import com.base.basesdk.data.http.service.BabyApiApiWrapper;
import com.base.basesdk.data.param.ModifyBabyInfoParams;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.utils.NetWorkUtils;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the baby list, caches it in ZalveRioApplication, and resolves which baby is current before
 * reporting back to the caller.
 */
public class BabyHelper {

    /**
     * Hold the chosen baby's id and its index in the list; both start at -1 and are never reset
     * between calls, so a second call on the same helper starts from the previous result.
     */
    int mCurrentBabyId = -1;
    int currentPos = -1;

    /**
     * On success, currentPos is the index of the current baby in babyList; when the list is empty
     * it is whatever the helper held before.
     */
    public interface OnGetBabyDataCallback {
        void onGetBabyDataError();

        void onGetBabyDataSuccessful(List<Baby> babyList, int currentPos);
    }

    public void getBabyDatas(CompositeSubscription mCompositeSubscription, OnGetBabyDataCallback mOnGetBabyDataSuccessful) {
        Subscription subscription = BabyApiApiWrapper.getInstance()
                .GetBabies()
                .subscribe(new SimpleCommonCallBack<List<Baby>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        if (mOnGetBabyDataSuccessful != null) {
                            mOnGetBabyDataSuccessful.onGetBabyDataError();
                        }
                    }

                    @Override
                    public void onCallNext(final List<Baby> babyList) {
                        ZalveRioApplication.setCurrentBabyList(babyList);
                        if (!babyList.isEmpty()) {
                            /*查找当前被选择的Baby，没有的话返回-1*/
                            boolean hasSelected = false;
                            // Stops at the first baby whose is_selected is 1; for example with
                            // babies [A(0), B(1), C(1)], currentPos becomes 1 and the id is B's,
                            // while C is ignored.
                            for (int i = 0; i < babyList.size(); i++) {
                                Baby item = babyList.get(i);
                                if (item.getIs_selected() == 1) {
                                    hasSelected = true;
                                    mCurrentBabyId = item.getBaby_id();
                                    currentPos = i;
                                    break;
                                }
                            }

                            if (hasSelected) {
                                ZalveRioApplication.setCurrentBabyId(mCurrentBabyId);
                                ZalveRioApplication.setCurrentBaby(babyList.get(currentPos));
                                if (mOnGetBabyDataSuccessful != null) {
                                    mOnGetBabyDataSuccessful.onGetBabyDataSuccessful(babyList, currentPos);
                                }
                            } else {//没有被选择
                                // 默认选择第一个baby
                                ZalveRioApplication.setCurrentBabyId(babyList.get(0).getBaby_id());

                                if (NetWorkUtils.isNetConnected()) {
                                    ModifyBabyInfoParams param = new ModifyBabyInfoParams();
                                    param.is_selected = "1";
                                    Subscription subscription = BabyApiApiWrapper.getInstance()
                                            .modifyBabyInfo("" + babyList.get(0).getBaby_id(), param)
                                            .subscribe(new SimpleCommonCallBack<Baby>(mCompositeSubscription) {
                                                @Override
                                                public void onCallError(Exception e) {
                                                    if (mOnGetBabyDataSuccessful != null) {
                                                        mOnGetBabyDataSuccessful.onGetBabyDataError();
                                                    }
                                                }

                                                @Override
                                                public void onCallNext(Baby mBaby) {
                                                    // After the server accepts the change, the cached
                                                    // first baby is marked selected as well, so the list
                                                    // handed to the callback shows the same selection as
                                                    // the server.
                                                    ZalveRioApplication.getCurrentBabyList().get(0).setIs_selected(1);
                                                    currentPos = 0;
                                                    ZalveRioApplication.setCurrentBaby(babyList.get(currentPos));

                                                    mCurrentBabyId = ZalveRioApplication.getCurrentBabyList().get(0).getBaby_id();

                                                    if (mOnGetBabyDataSuccessful != null) {
                                                        mOnGetBabyDataSuccessful.onGetBabyDataSuccessful(ZalveRioApplication.getCurrentBabyList(), currentPos);
                                                    }
                                                }
                                            });
                                    mCompositeSubscription.add(subscription);
                                } else {
                                    // Without a connection no callback method runs; the caller
                                    // only sees this toast.
                                    ToastUtils.showShort(R.string.check_http_failure);
                                }
                            }
                        } else {
                            // currentPos here is the helper's earlier value, -1 on a fresh
                            // instance. The callback runs before the id and baby are reset below,
                            // so a callback that reads ZalveRioApplication still sees the previous
                            // values.
                            if (mOnGetBabyDataSuccessful != null) {
                                mOnGetBabyDataSuccessful.onGetBabyDataSuccessful(babyList, currentPos);
                            }
                            ZalveRioApplication.setCurrentBabyId(-100);
                            ZalveRioApplication.setCurrentBaby(null);
                        }
                    }
                });
        // Adding the request to the caller's composite lets the caller cancel it by unsubscribing
        // the composite.
        mCompositeSubscription.add(subscription);
    }


}
