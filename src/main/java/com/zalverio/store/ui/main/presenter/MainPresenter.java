/*
 * Drives the main screen: it registers the user's push alias with JPush, loads the promoter level,
 * loads unread notices and fetches activity status, reporting each result to the view. The
 * promoter level also goes through ZalveRioApplication: the copy held there is shown first, then
 * replaced by the server result, which is written back to the application. Unread notices are
 * stored in the "main_cache" ACache under the same key that LibraryFragmentPresenter uses. Network
 * requests run as Rx subscriptions tracked in mCompositeSubscription.
 */
package com.zalverio.store.ui.main.presenter;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.ActivityUserStatusResponse;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.LogUpdataHelper;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.ui.main.contract.MainContract;

import java.util.Set;

import rx.Subscription;

public class MainPresenter extends BaseCommonPresenter<MainContract.View> implements MainContract.Presenter {
    /**
     * Opened in the constructor with the same cache name as LibraryFragmentPresenter, so both
     * presenters write into one shared store.
     */
    private final ACache aCache;
    /**
     * Receives the result of setAlias: a result code of 0 counts as success and any other value as
     * failure.
     */
    private TagAliasCallback mTagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int i, String s, Set<String> set) {
            Log.i("JPush", "gotResult: 别名注册" + (i == 0 ? "成功" : "失败"));
            if (i == 0) {
                // The 1 or 0 passed to saveConfigurationLog follows the success check above, while
                // 112 is passed unchanged in both branches.
                new LogUpdataHelper().saveConfigurationLog(1, 112);
            } else {
                new LogUpdataHelper().saveConfigurationLog(0, 112);
            }
            // Runs on both outcomes, so onSetJPushSuccess means the alias attempt finished, not
            // that it succeeded.
            view.onSetJPushSuccess();
        }
    };

    public MainPresenter(MainContract.View view) {
        super(view);
        aCache = ACache.get(ZalveRioApplication.getInstance(), "main_cache");
    }

    @Override
    public void setJPush() {
        // The alias is the user id turned into a string, for example 42 becomes "42". The result
        // arrives later in mTagAliasCallback, not here.
        JPushInterface.setAlias(ZalveRioApplication.getInstance(), String.valueOf(ZalveRioApplication.getUserId()), mTagAliasCallback);
        // Permission is requested right after the alias call, without waiting for that call's
        // callback.
        JPushInterface.requestPermission(ZalveRioApplication.getInstance());
    }


    @Override
    public void getPromoterInfo() {
        // The dialog is shown before the cache check. With a cached level it is hidden at once,
        // and hideLoadingDialog runs again when the request ends.
        view.showLoadingDialog();
        // Show the cached level right away, then refresh it from the server
        UserLevelResponse promoterUseData = ZalveRioApplication.getPromoterUserLevel();
        if (promoterUseData != null) {
            view.onGetPromoterNext(promoterUseData);
            view.hideLoadingDialog();
        }
        // This request runs even after cached data was shown, and no connectivity check comes
        // first. With a cached level, the view therefore gets onGetPromoterNext twice: first the
        // cached value, then the fresh one.
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetUserLevel()
                .subscribe(new SimpleCommonCallBack<UserLevelResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetPromoterError();
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(UserLevelResponse userResponse) {
                        // Stored in the application before the view is told, so observers such as
                        // LibraryFragmentPresenter's receive the same value.
                        ZalveRioApplication.setPromoterUseData(userResponse);
                        view.onGetPromoterNext(userResponse);
                        view.hideLoadingDialog();

                    }
                }));
    }


    @Override
    public void getUnreadNotice() {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = LibrayApiWrapper.getInstance().getUnreadNotice()
                    .subscribe(new SimpleCommonCallBack<NoticeMessageUnread>(mCompositeSubscription) {
                        // Failures are ignored because this contract has no fail callback for
                        // unread notices, and the cache keeps its last value.
                        @Override
                        public void onCallError(Exception e) {
                        }

                        @Override
                        public void onCallNext(NoticeMessageUnread mNoticeMessageUnread) {
                            // Overwrites the key that LibraryFragmentPresenter also writes, so the
                            // request that finishes last wins.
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
    public void getActivityUserStatus(final boolean showloading) {
        // Uses the inherited checkHttp. When it returns false, nothing is sent and no callback
        // reaches the view.
        if (checkHttp()) {
            Subscription subscribe = LibrayApiWrapper.getInstance().GetActivityUserStatus()
                    .subscribe(new SimpleCommonCallBack<ActivityUserStatusResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            // With showloading true, an error only closes the dialog. With false,
                            // the view gets onGetActivityStatusError instead.
                            if (showloading) {
                                view.hideLoadingDialog();
                            } else {
                                view.onGetActivityStatusError();
                            }
                        }

                        @Override
                        public void onCallNext(ActivityUserStatusResponse response) {
                            if (showloading) {
                                view.hideLoadingDialog();
                            }
                            // Runs for both flag values; the flag only decides whether the dialog
                            // is closed first.
                            view.onGetActivityStatusNext(response);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }
}
