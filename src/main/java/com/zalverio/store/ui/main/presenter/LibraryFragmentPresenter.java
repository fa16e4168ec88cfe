/*
 * Fetches the data behind the library home screen and forwards each result to its view. Most
 * requests first check connectivity with CheckUtil.checkHttp; when offline they only show a toast
 * and never call the view. Library base info, today's statistics, store settings and the unread
 * notice count are written into the "main_cache" ACache before the view is told, and MainPresenter
 * writes unread notices to that same cache. Promoter level data takes a different path:
 * getPromoterUserInfo registers an application-wide observer, refreshPromoterInfo pushes fresh
 * data to the application, and onDestroy removes the observer.
 */
package com.zalverio.store.ui.main.presenter;

import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.http.service.StoreSetApiWrapper;
import com.base.basesdk.data.http.service.UmpApiWrapper;
import com.base.basesdk.data.response.AdsResponse;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.PromotionAbnormalBean;
import com.base.basesdk.data.response.TodayStatics;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.data.response.recommendreading.ActivitiesActivityResponse;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.data.response.voucher.UserCommissionResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.google.gson.Gson;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.ui.main.contract.LibraryFragmentContract;

import java.util.ArrayList;

import rx.Subscription;

public class LibraryFragmentPresenter extends BaseCommonPresenter<LibraryFragmentContract.View> implements LibraryFragmentContract.Presenter {

    AdsResponse mAdsResponse = null;
    ArrayList<ActivitiesActivityResponse> activitiesActivityList = null;

    /**
     * Holds the observer created by getPromoterUserInfo, so that onDestroy can pass the same
     * instance to unregisterPromoterDataObserver.
     */
    private ZalveRioApplication.PromoterDataObserver dataObserver;

    private Gson gson = new Gson();
    /**
     * Cache opened by the name "main_cache", the same name MainPresenter uses, so both presenters
     * write into one store.
     */
    private ACache aCache;

    public LibraryFragmentPresenter(LibraryFragmentContract.View view) {
        super(view);
        aCache = ACache.get(ZalveRioApplication.getInstance(), "main_cache");
    }

    @Override
    public void getLibraryBaseInfo() {
        // When offline, only a toast appears and neither view callback runs, so the view keeps
        // whatever it showed before.
        if (CheckUtil.checkHttp()) {
            Subscription subscription = LibrayApiWrapper.getInstance().getLibraryBaseInfo()
                    .subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.getLibraryBaseInfoFail(e);
                        }

                        @Override
                        public void onCallNext(LibraryBaseInfo result) {
                            // Stored under the key "LibraryBaseInfo" before the view is told. The
                            // error path never touches the cache, so a failure leaves any earlier
                            // value in place.
                            aCache.put("LibraryBaseInfo", result);
                            view.getLibraryBaseInfoSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void getTodayStatics() {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = LibrayApiWrapper.getInstance().getTodayStatics()
                    .subscribe(new SimpleCommonCallBack<TodayStatics>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            // The exception is handed to the view, and no cache entry is written
                            // or cleared on failure.
                            view.getTodayStaticsFail(e);
                        }

                        @Override
                        public void onCallNext(TodayStatics result) {
                            aCache.put("TodayStatics", result);
                            view.getTodayStaticsSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
    @Override
    public void getStoreSetInfo() {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = StoreSetApiWrapper.getInstance().getStoreSetInfo()
                    .subscribe(new SimpleCommonCallBack<StoreSetInfo>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            // Unlike the two methods above, the exception is dropped here; the
                            // view only learns that the call failed.
                            view.getStoreSetInfoFail();
                        }

                        @Override
                        public void onCallNext(StoreSetInfo result) {
                            aCache.put("StoreSetInfo", result);
                            view.getStoreSetInfoSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }


    @Override
    public void getUnreadNotice() {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = LibrayApiWrapper.getInstance().getUnreadNotice()
                    .subscribe(new SimpleCommonCallBack<NoticeMessageUnread>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.getUnreadNoticeFail();
                        }

                        @Override
                        public void onCallNext(NoticeMessageUnread mNoticeMessageUnread) {
                            // MainPresenter.getUnreadNotice writes this same key in the same
                            // "main_cache" cache, so whichever request finishes last leaves its
                            // value there.
                            aCache.put("NoticeMessageUnread", mNoticeMessageUnread);
                            view.getUnreadNoticeSuccess(mNoticeMessageUnread);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }


    @Override
    public void getUserInfo() {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().getUserInfo()
                    .subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.getUserInfoFail(e);
                        }

                        @Override
                        public void onCallNext(User result) {
                            // User info goes to the view without being cached.
                            view.getUserInfoSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }


    @Override
    public void getPromotionAbnormal() {
        // Same connectivity rule as the other requests with the branches inverted: offline shows
        // the toast, online sends the request.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            Subscription subscription = LibrayApiWrapper.getInstance().getPromotionAbnormal()
                    .subscribe(new SimpleCommonCallBack<PromotionAbnormalBean>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.getPromotionAbnormalFail();
                        }

                        @Override
                        public void onCallNext(PromotionAbnormalBean result) {
                            // Not cached; the view is the only receiver of this result.
                            view.getPromotionAbnormalSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }


    @Override
    public void getPromoterUserInfo() {
        // Each call creates a new observer and stores it in dataObserver, so onDestroy unregisters
        // only the observer from the latest call.
        dataObserver = new ZalveRioApplication.PromoterDataObserver() {
            @Override
            public void onDataChange(UserLevelResponse getUserResponse) {
                // Forwards each promoter level that the application publishes to this observer, so
                // the view receives data without asking for it.
                view.onGetPromoterUserLevel(getUserResponse);
            }
        };

        ZalveRioApplication.registerPromoterDataObserver(dataObserver);
    }


    @Override
    public void onDestroy() {
        // Passes the stored observer back to the application so it stops forwarding promoter data
        // to this presenter's view.
        ZalveRioApplication.unregisterPromoterDataObserver(dataObserver);
    }


    @Override
    public void refreshPromoterInfo() {
        // Calls the inherited checkHttp instead of CheckUtil.checkHttp. Unlike the other methods,
        // this class shows no toast when it returns false.
        if (checkHttp()) {
            // The subscription is added here directly rather than through a local variable. Errors
            // are swallowed, so a failed refresh leaves the application's promoter data unchanged.
            mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetUserLevel()
                    .subscribe(new SimpleCommonCallBack<UserLevelResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                        }

                        // Registered observers are notified through the application
                        @Override
                        public void onCallNext(UserLevelResponse getUserResponse) {
                            ZalveRioApplication.setPromoterUseData(getUserResponse);
                        }
                    }));
        }
    }

    @Override
    public void GetUserCommission() {
        // Commission data is neither cached nor shared with the application; only the view
        // receives it.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            Subscription subscription = UmpApiWrapper.getInstance().GetUserCommission()
                    .subscribe(new SimpleCommonCallBack<UserCommissionResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                        view.onGetUserCommission_Fail();
                        }

                        @Override
                        public void onCallNext(UserCommissionResponse result) {
                        view.onGetUserCommission_Success(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }
}
