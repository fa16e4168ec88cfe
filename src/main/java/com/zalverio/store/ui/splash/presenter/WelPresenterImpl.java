/*
 * Implements the splash screen presenter. Each request subscribes to an API observable, forwards
 * the result to the matching view callback, and adds the subscription to the inherited composite
 * subscription, which is also handed to each callback. setJPush registers the current user id as
 * the push alias; the alias callback logs whether that worked and then uploads the log.
 */
package com.zalverio.store.ui.splash.presenter;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.LogUpdataHelper;
import com.zalverio.store.ui.readfamlily_client.helper.BabyHelper;
import com.zalverio.store.ui.splash.contract.WelContract;
import com.zalverio.store.utils.HttpExceptionToastUtils;
import com.socks.library.KLog;

import java.util.List;
import java.util.Set;

import rx.Subscription;

public class WelPresenterImpl extends BaseCommonPresenter<WelContract.View> implements WelContract.Presenter {
    public WelPresenterImpl(WelContract.View view) {
        super(view);
    }

    @Override
    public void getUserInfo() {
        // Without network the view gets no callback, only a toast.
        if(CheckUtil.checkHttp()){
            Subscription subscription = AccountApiWrapper.getInstance().getUserInfo()
                    .subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.getUserInfoFail(e);
                        }

                        @Override
                        public void onCallNext(User result) {
                            view.getUserInfoSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }else{
            ToastUtils.showShort(R.string.check_http_failure);
        }

    }

    @Override
    public void getLibraryBaseInfo() {
        Subscription subscription = LibrayApiWrapper.getInstance().getLibraryBaseInfo()
                .subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription) {
                    @Override
                    public void onCallHttpException(HttpExceptionBean e) {
                        // HTTP exception details are turned into a toast here; the view's
                        // getLibraryBaseInfoFail is called only from onCallError.
                        HttpExceptionToastUtils.loginHttpException(e);
                        if (e.getCode().equals("InvalidToken")) {
                        }
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.getLibraryBaseInfoFail(e);
                    }

                    @Override
                    public void onCallNext(LibraryBaseInfo result) {
                        view.getLibraryBaseInfoSuccess(result);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getRealStoreUrl() {
        Subscription subscription = AccountApiWrapper.getInstance().getUserUrls()
                .subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // Hides the loading dialog and shows a fixed error toast before letting
                        // the view react.
                        view.hideLoadingDialog();
                        ToastUtils.showShort("获取童书馆地址失败，请稍后重试！");
                        view.onGetRealStoreError();
                    }

                    @Override
                    public void onCallNext(StoreUrlResponse result) {
                        // The URL is saved app-wide before the view is notified, so the view can
                        // already read it from ZalveRioApplication.
                        ZalveRioApplication.setStoreUrl(result);
                        view.onGetRealStoreUrlNext(result);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void setJPush() {
        // The alias is the user id as text, e.g. 42 becomes "42"; the outcome arrives later in
        // mTagAliasCallback.
        JPushInterface.setAlias(ZalveRioApplication.getInstance(), String.valueOf(ZalveRioApplication.getUserId()), mTagAliasCallback);
        JPushInterface.requestPermission(ZalveRioApplication.getInstance());
    }
    @Override
    public void GetBabies() {
        // Unlike getUserInfo, a missing network is reported to the view through getBabyDataFail.
        if (!checkHttp()) {
            view.getBabyDataFail();
        } else {
            new BabyHelper().getBabyDatas(mCompositeSubscription, new BabyHelper.OnGetBabyDataCallback() {
                @Override
                public void onGetBabyDataSuccessful(List<Baby> babyList, int currentPos) {
                    // The list and current position are passed through from BabyHelper unchanged.
                    view.getBabyDataSuccessful(babyList, currentPos);
                }

                @Override
                public void onGetBabyDataError() {
                    view.getBabyDataFail();
                }
            });
        }
    }
    /**
     * 极光推送
     */
    private TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int i, String s, Set<String> set) {
            // A code of 0 means the alias was registered; any other code counts as a failure.
            KLog.i("JPush","gotResult: 别名注册"+((i==0)?"成功":"失败"));
            // The first argument to saveConfigurationLog records success as 1 or failure as 0; the
            // second, 112, is the same in both branches.
            if (i == 0) {
                LogUpdataHelper LogUpdataHelper = new LogUpdataHelper();
                LogUpdataHelper.saveConfigurationLog(1, 112);
            } else {
                LogUpdataHelper LogUpdataHelper = new LogUpdataHelper();
                LogUpdataHelper.saveConfigurationLog(0, 112);
            }
            // The upload runs after either outcome and uses the presenter's composite
            // subscription.
            LogUpdataHelper LogUpdataHelper = new LogUpdataHelper();
            LogUpdataHelper.uploadLog(getCompositeSubscription());
        }
    };
}
