/*
 * Shows why the store account is blocked, offers the contact phone and lets the user log out. The
 * status text comes from the store info held by ZalveRioApplication, the contact dialog calls
 * SimpleSystemServiceUtils, and logout is run by the presenter, which reports back through
 * logoutSuccess or logoutFail. Both callbacks dismiss the progress dialog, open LoginActivity and
 * finish all activities.
 */
package com.zalverio.store.ui.account;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.ui.account.contract.FreezeContract;
import com.zalverio.store.ui.account.presenter.FreezePresenterImpl;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.dialog.DialogManager;
import com.umeng.analytics.MobclickAgent;

public class FreezeActivity extends UBaseActivity<FreezeContract.Presenter> implements FreezeContract.View {

    private ProgressDialog mIsLoggingOutDialog;
    private  String mPhone;

    @BindView(R.id.tv_account_state)
    TextView mTvAccountState;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_freeze;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public FreezeContract.Presenter onSetPresent() {
        return new FreezePresenterImpl(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        StoreInfoBean storeInfo = ZalveRioApplication.getLibraryBaseInfo().getStore_info();
        // Status "1" shows the frozen message and "2" the recycled message; any other status keeps
        // the layout's own text.
        if ("1".equals(storeInfo.getStatus())) {
            mTvAccountState.setText("哎呀,您的童书馆被冻结了");
        } else if ("2".equals(storeInfo.getStatus())) {
            mTvAccountState.setText("哎呀,您的童书馆被回收了");
        }

        // The empty-string concatenation turns a null notice into the text "null" instead of
        // throwing.
        mTvReason.setText("" + storeInfo.getNotice());
        mTvContact.setOnClickListener(this);

        mTvLogout.setOnClickListener(v -> this.toLogout());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact:
                mPhone = ZalveRioApplication.getLibraryContactPhone();
                // With no contact phone set, tapping contact does nothing; otherwise the number is
                // shown in a dialog whose confirm button calls
                // SimpleSystemServiceUtils.callServicePhone.
                if (!TextUtils.isEmpty(mPhone)) {
                    DialogManager.getInstance().createShowDialog(mContext, mPhone, "拨打", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SimpleSystemServiceUtils.callServicePhone(FreezeActivity.this);
                        }
                    }).setMsg(mPhone).show();
                }
                break;
        }
    }


    /**
     * 切换账号：走 登出->登录 流程
     */
    private void toLogout() {
        // The network is checked before the confirmation dialog and again after confirming, since
        // the connection can drop while the dialog is open.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            DialogManager.getInstance().createAlertCheckDialog(this, getString(R.string.logout), getString(R.string.btn_logout), getString(R.string.btn_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The progress dialog is shown before the second check, so the offline branch
                    // must dismiss it again.
                    mIsLoggingOutDialog = ProgressDialog.show(FreezeActivity.this, null, getString(R.string.is_logging_out));
                    if (CheckUtil.checkHttp()) {
                        presenter.logout();
                    } else {
                        dismissMessage();
                        ToastUtils.showShort(R.string.check_http_failure);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Do nothing.
                }
            }).show();
        }
    }

    /**
     * Clears the field after dismissing, so repeat calls from either callback do nothing.
     */
    public void dismissMessage() {
        if (mIsLoggingOutDialog != null) {
            mIsLoggingOutDialog.dismiss();
            mIsLoggingOutDialog = null;
        }
    }

    @Override
    public void logoutSuccess(String result) {

        dismissMessage();
        // LoginActivity is opened before all activities are finished.
        ZalveRioApplication.logout();
        turnToAct(LoginActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();

    }

    /**
     * The local session is cleared even when the server logout fails: analytics sign-off, the
     * "com.zalverio.u" cache, the stored user id and token, then a return to login.
     */
    @Override
    public void logoutFail(Exception e) {

        dismissMessage();
        MobclickAgent.onProfileSignOff();
        ACache.get(mContext, "com.zalverio.u").clear();
        SharedPreferencesUtils.remove("sp_user_id");
        SharedPreferencesUtils.remove("sp_token");

        turnToAct(LoginActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();

    }

}
