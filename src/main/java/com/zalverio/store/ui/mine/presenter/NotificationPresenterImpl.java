/*
 * Reads and updates the user's notification settings. Both methods first check connectivity with
 * CheckUtil.checkHttp. If that check fails, they show a toast from resources, send no request and
 * call neither the success nor the fail method on the view. Otherwise they show the loading
 * dialog, call LibrayApiWrapper, hide the dialog on either outcome and hand the NoticeSetInfo or
 * the exception to the view.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.param.mine.NoticeSetParams;
import com.base.basesdk.data.response.mineResponse.NoticeSetInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.mine.contract.NotificationContract;

import rx.Subscription;

public class NotificationPresenterImpl extends BaseCommonPresenter<NotificationContract.View> implements NotificationContract.Presenter {
    public NotificationPresenterImpl(NotificationContract.View view) {
        super(view);
    }


    @Override
    public void getNoticeSetInfo() {
        // The check runs before the dialog is shown, so an offline call never leaves a dialog
        // open.
        if(CheckUtil.checkHttp()){
            view.showLoadingDialog();
            Subscription subscription = LibrayApiWrapper.getInstance().getNoticeSetInfo()
                    .subscribe(new SimpleCommonCallBack<NoticeSetInfo>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.getNoticeSetInfoFail(e);
                        }
    
                        @Override
                        public void onCallNext(NoticeSetInfo result) {
                            view.hideLoadingDialog();
                            view.getNoticeSetInfoSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }else{
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void modifyNoticeSetInfo(NoticeSetParams params) {
        if(CheckUtil.checkHttp()){
            view.showLoadingDialog();
            // The update answers with a NoticeSetInfo, the same type a fresh read returns, and the
            // view receives it through its own success method.
            Subscription subscription = LibrayApiWrapper.getInstance().modifyNoticeSetInfo(params)
                    .subscribe(new SimpleCommonCallBack<NoticeSetInfo>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            // As on the success path, the dialog is hidden before the view learns
                            // the outcome.
                            view.hideLoadingDialog();
                            view.modifyNoticeSetInfoFail(e);
                        }
    
                        @Override
                        public void onCallNext(NoticeSetInfo result) {
                            view.hideLoadingDialog();
                            view.modifyNoticeSetInfoSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }else{
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
}
