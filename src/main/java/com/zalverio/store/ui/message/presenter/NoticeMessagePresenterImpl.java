/*
 * Implements the notice-list presenter on top of LibrayApiWrapper: one method per server call,
 * each subscribing at once and routing the single result to the matching view callback. Every
 * subscription is added to the shared mCompositeSubscription, so cancelling it cancels all
 * requests still running. The notice type passed to getNoticeType is captured and echoed back to
 * the view.
 */
package com.zalverio.store.ui.message.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.messageResponse.NoticeMessage;
import com.base.basesdk.data.response.messageResponse.NoticesResponse;
import com.base.basesdk.data.response.messageResponse.ReadAllResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.thirdparty.klog.KLog;
import com.zalverio.store.ui.message.contract.NoticeMessageContract;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NoticeMessagePresenterImpl extends BaseCommonPresenter<NoticeMessageContract.View> implements NoticeMessageContract.Presenter {
    public NoticeMessagePresenterImpl(NoticeMessageContract.View view) {
        super(view);
    }

    @Override
    public void putReadNotice(String id) {
        // The callback here is given its own new CompositeSubscription rather than the presenter's
        // field, while the returned subscription is still added to the field below.
        Subscription subscription = LibrayApiWrapper.getInstance().putReadNotice(id).subscribe(new SimpleCommonCallBack<NoticeMessage>(new CompositeSubscription()) {
            @Override
            public void onCallError(Exception e) {
                KLog.d("ERROR");
                // This method checks the view for null before calling it; the other two methods
                // call the view directly.
                if (view != null)
                    view.onPutReadError();
            }

            @Override
            public void onCallNext(NoticeMessage putReadResponse) {
                KLog.d("SUCCESS");
                if (view != null)
                    view.onPutReadSuccess(putReadResponse);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getNoticeType(final int page, final int noticeType) {
        // The page size is fixed at 10; noticeType is final so the anonymous callback can pass it
        // back with the result.
        Subscription subscription = LibrayApiWrapper.getInstance().getNoticeByState(page, 10, noticeType).subscribe(new SimpleCommonCallBack<NoticesResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.onGetNoticeError(noticeType);
            }

            @Override
            public void onCallNext(NoticesResponse noticesResponse) {
                view.onGetNoticeSuccess(noticesResponse,noticeType);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void putReadAllNotice() {
        // Takes no id: the server marks every notice as read, and the view receives its
        // ReadAllResponse.
        Subscription subscription = LibrayApiWrapper.getInstance().putReadAllNotice().subscribe(new SimpleCommonCallBack<ReadAllResponse>(mCompositeSubscription) {
            @Override
            public void onCallError(Exception e) {
                view.onPutAllReadError();
            }

            @Override
            public void onCallNext(ReadAllResponse putReadAllResponse) {
                view.onPutAllReadSuccess(putReadAllResponse);
            }
        });
        mCompositeSubscription.add(subscription);
    }


}
