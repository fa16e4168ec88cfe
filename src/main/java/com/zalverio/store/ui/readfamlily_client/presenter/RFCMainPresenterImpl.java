/*
 * Handles main-screen tasks: registering the push alias for the current user, sending study time,
 * and fetching the unread-notice summary. setJPush sets the JPush alias to the user id and
 * requests push permission. The alias result reaches mTagAliasCallback, which records a
 * configuration log and then notifies the view. Unread notices are stored in an ACache named
 * main_cache before the view receives them, so the last value stays readable from the cache.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.param.study.StudyTimeParam;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.study.SubmitStudyTimeResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.LogUpdataHelper;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.ui.readfamlily_client.contract.RFCMainContract;

import java.util.Set;

import rx.Subscription;

public class RFCMainPresenterImpl extends BaseCommonPresenter<RFCMainContract.View> implements RFCMainContract.Presenter {

    /**
     * Logs a first argument of 1 when JPush reports result code 0 and 0 for any other code, both
     * with 112. onSetJPushSuccess is called in both cases, so the view is told setup finished even
     * when the alias call failed.
     */
    private TagAliasCallback mTagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int i, String s, Set<String> set) {
            if (i == 0) {
                LogUpdataHelper logUpdataHelper = new LogUpdataHelper();
                logUpdataHelper.saveConfigurationLog(1, 112);
            } else {
                LogUpdataHelper configurationLog = new LogUpdataHelper();
                configurationLog.saveConfigurationLog(0, 112);
            }
            view.onSetJPushSuccess();
        }
    };
    private final ACache aCache = ACache.get(ZalveRioApplication.getInstance(), "main_cache");

    public RFCMainPresenterImpl(RFCMainContract.View view) {
        super(view);
    }

    @Override
    public void setJPush() {
        // The alias is the numeric user id turned into a string; the outcome arrives later in
        // mTagAliasCallback.
        JPushInterface.setAlias(ZalveRioApplication.getInstance(), String.valueOf(ZalveRioApplication.getUserId()), mTagAliasCallback);
        JPushInterface.requestPermission(ZalveRioApplication.getInstance());
    }

    @Override
    public void submitStudyTime(StudyTimeParam studyTimeParam) {
        // Nothing is reported to the view on either path; the request is only registered in
        // mCompositeSubscription.
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().SubmitStudyTime(studyTimeParam)
                .subscribe(new SimpleCommonCallBack<SubmitStudyTimeResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                    }

                    @Override
                    public void onCallNext(SubmitStudyTimeResponse submitStudyTimeResponse) {
                    }
                }));
    }

    @Override
    public void getUnreadNotice() {
        // Uses the static CheckUtil.checkHttp and a toast instead of a view callback, so the view
        // hears nothing when offline.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
            return;
        }
        Subscription subscription =
                LibrayApiWrapper.getInstance().getUnreadNotice()
                        .subscribe(new SimpleCommonCallBack<NoticeMessageUnread>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                            }

                            @Override
                            public void onCallNext(NoticeMessageUnread mNoticeMessageUnread) {

                                // Cached before the view is called, so the stored copy is updated
                                // even if the view's handler throws.
                                aCache.put("NoticeMessageUnread", mNoticeMessageUnread);

                                view.getUnreadNoticeSuccess(mNoticeMessageUnread);
                            }
                        });
        mCompositeSubscription.add(subscription);
    }


}
