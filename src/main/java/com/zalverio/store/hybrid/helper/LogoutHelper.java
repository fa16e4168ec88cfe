/*
 * Runs the logout flow as a lazily created singleton. After the user confirms, it shows a progress
 * dialog and, if the network check passes, sends the server logout request through RxJava. When
 * that request succeeds or fails with an error, logoutReal clears the local session, opens
 * IndexActivity and finishes the tracked activities. The progress dialog and the subscription
 * container are shared across calls on the instance.
 */
package com.zalverio.store.hybrid.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.widget.dialog.DialogManager;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 登出处理类
 *
 */
public class LogoutHelper {


    /**
     * release sets this to null, so the next getInstance builds a new helper with a fresh
     * CompositeSubscription.
     */
    private static LogoutHelper INSTANCE;
    private ProgressDialog mIsLoggingOutDialog;
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    private LogoutHelper() {

    }

    public static LogoutHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LogoutHelper();
        }

        return INSTANCE;
    }

    public static void release() {
        INSTANCE = null;
    }

    public void logout(final Context context) {
        DialogManager.getInstance().createAlertCheckDialog(context, "是否退出当前登录?", "确定退出", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in a field so that dismissMessage can close it from the request callbacks
                // or the offline branch.
                mIsLoggingOutDialog = ProgressDialog.show(context, null, "正在注销中，请稍候...");
                // Without network, no request is sent: the dialog is closed and a failure toast is
                // shown.
                if (CheckUtil.checkHttp()) {
                    Observable<String> observable2 = MimeApiWrapper.getInstance().logout();
                    Subscription subscription2 = observable2.subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {

                        @Override
                        public void onCallHttpException(HttpExceptionBean e) {

                        }

                        @Override
                        public void onCallError(Exception e) {
                            // An error from the request still completes the local logout, the same
                            // as a successful reply.
                            logoutReal(context);
                        }

                        @Override
                        public void onCallNext(String mBaby) {
                            logoutReal(context);
                        }


                    });
                    mCompositeSubscription.add(subscription2);
                } else {
                    dismissMessage();
                    ToastUtils.showShort(R.string.check_http_failure);
                }

            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    /**
     * Closes the progress dialog, clears the app session, starts IndexActivity and then finishes
     * every activity tracked by ActivityPageManager.
     */
    private void logoutReal(Context context) {
        dismissMessage();

        ZalveRioApplication.logout();
        context.startActivity(new Intent(context, IndexActivity.class));
        ActivityPageManager.getInstance().finishAllActivity();
    }

    private void dismissMessage() {
        if (mIsLoggingOutDialog != null) {
            mIsLoggingOutDialog.dismiss();
            mIsLoggingOutDialog = null;
        }
    }

}
