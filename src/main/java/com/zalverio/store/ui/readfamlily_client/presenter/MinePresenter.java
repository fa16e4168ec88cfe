/*
 * Backs a profile screen with six requests: the baby list, the unread notice count, selecting a
 * baby, refreshing the user, the store URLs and commission data. GetBabies delegates to
 * BabyHelper, and the others subscribe to an API wrapper call and pass results to
 * MineContract.View methods. Three methods also write results into static state on
 * ZalveRioApplication: the selected baby, the user and the store URL. The checkHttp() gate differs
 * per method: some return silently, getCommissionInfo reports an error, and refreshUserInfo and
 * getRealStoreUrl skip it entirely.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.BabyApiApiWrapper;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.param.ModifyBabyInfoParams;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.colleage.CommissionProfileResponse;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.readfamlily_client.contract.MineContract;
import com.zalverio.store.ui.readfamlily_client.helper.BabyHelper;
import com.socks.library.KLog;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MinePresenter extends BaseCommonPresenter<MineContract.View> implements MineContract.Presenter {

    public MinePresenter(MineContract.View view) {
        super(view);
    }

    /**
     * When checkHttp() is false the empty branch calls nothing on the view, so neither babies nor
     * a failure are reported. Otherwise BabyHelper receives mCompositeSubscription and the
     * callback, and its list and currentPos are passed straight to the view.
     */
    @Override
    public void GetBabies() {
        if (!checkHttp()) {
        } else {
            new BabyHelper().getBabyDatas(mCompositeSubscription, new BabyHelper.OnGetBabyDataCallback() {
                @Override
                public void onGetBabyDataSuccessful(List<Baby> babyList, int currentPos) {
                    view.getBabyDataSuccessful(babyList, currentPos);
                }

                @Override
                public void onGetBabyDataError() {
                    view.getBabyDataFail();
                }
            });
        }
    }


    @Override
    public void GetMessagesUnreadNumber() {

        // An early return here also leaves the view uncalled when checkHttp() is false.
        if (!checkHttp()) {
            return;
        }

        // The callback is given a new CompositeSubscription of its own, while the returned
        // Subscription still goes into mCompositeSubscription. The view null checks appear only in
        // this method's callbacks.
        mCompositeSubscription.add(LibrayApiWrapper.getInstance().getUnreadNotice()
                .subscribe(new SimpleCommonCallBack<NoticeMessageUnread>(new CompositeSubscription()) {
                    @Override
                    public void onCallError(Exception e) {
                        if (view != null) {
                            view.GetNoticeUnreadError();
                        }
                    }

                    @Override
                    public void onCallNext(NoticeMessageUnread response) {
                        if (view != null) {
                            view.GetNoticeUnreadNext(response);
                        }
                    }
                }));
    }

    /**
     * The int id is turned into a String with baby_id + "", so 42 becomes "42". Only is_selected
     * is set on ModifyBabyInfoParams, with the value "1". When checkHttp() is false nothing is
     * shown or reported.
     */
    @Override
    public void modifyBabyInfo(int baby_id) {

        if (!checkHttp()) {
        } else {
            view.showLoadingDialog();
            ModifyBabyInfoParams param = new ModifyBabyInfoParams();
            param.is_selected = "1";
            Subscription subscription = BabyApiApiWrapper.getInstance().modifyBabyInfo(baby_id + "", param).subscribe(new SimpleCommonCallBack<Baby>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.modifyBabyInfoFail(e);
                }

                @Override
                public void onCallNext(Baby mBaby) {
                    // The returned Baby's id and object are stored on ZalveRioApplication before
                    // the view is notified. On this path the dialog is hidden after
                    // modifyBabyInfoSuccess, while the error path hides it first.
                    ZalveRioApplication.setCurrentBabyId(mBaby.getBaby_id());
                    ZalveRioApplication.setCurrentBaby(mBaby);
                    view.modifyBabyInfoSuccess(mBaby);
                    view.hideLoadingDialog();
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * There is no checkHttp() test here. On success the User is logged and stored globally through
     * ZalveRioApplication.setUser before getUserInfoSuccess receives it; on error only
     * getUserInfoFail is called.
     */
    @Override
    public void refreshUserInfo() {
        Subscription subscription = AccountApiWrapper.getInstance().getUserInfo().subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.getUserInfoFail();
            }

            @Override
            public void onCallNext(User result) {
                KLog.d("刷新用户信息成功");
                ZalveRioApplication.setUser(result);
                view.getUserInfoSuccess(result);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * There is no checkHttp() test here. On error the user sees a short toast and the view's
     * loading dialog is hidden before onGetRealStoreError. On success the response is stored
     * through ZalveRioApplication.setStoreUrl before onGetRealStoreUrlNext receives it.
     */
    @Override
    public void getRealStoreUrl() {

        Subscription subscription = AccountApiWrapper.getInstance().getUserUrls().subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.hideLoadingDialog();
                ToastUtils.showShort("获取童书馆地址失败，请稍后重试！");
                view.onGetRealStoreError();
            }

            @Override
            public void onCallNext(StoreUrlResponse result) {
                ZalveRioApplication.setStoreUrl(result);

                view.onGetRealStoreUrlNext(result);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    /**
     * Unlike GetBabies and GetMessagesUnreadNumber, a false checkHttp() is reported through
     * onGetCommissionError. The return then stops the dialog from being shown. The role is passed
     * to GetCommissionProfile unchanged, and both callbacks hide the dialog before reporting.
     */
    @Override
    public void getCommissionInfo(int role) {
        if (!checkHttp()) {
            view.onGetCommissionError();
            return;
        }
        view.showLoadingDialog();
        Subscription subscribe = CollegeApiWrapper.getInstance().GetCommissionProfile(role)
                .subscribe(new SimpleCommonCallBack<CommissionProfileResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onGetCommissionError();
                    }

                    @Override
                    public void onCallNext(CommissionProfileResponse res) {
                        view.hideLoadingDialog();
                        view.onGetCommissionNext(res);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }
}
