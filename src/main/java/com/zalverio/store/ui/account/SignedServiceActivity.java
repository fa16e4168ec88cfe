/*
 * Lets a signed-in user whose store has not finished signing the service agreement and filling in
 * its information either log out or try again to enter the store. Logging out checks the network,
 * asks for confirmation, shows a progress dialog and calls presenter.logout(). Both the success
 * and failure callbacks end on IndexActivity with the tracked activities finished. The store
 * button asks the presenter for base info, and getLibraryBaseInfoSuccess opens MainActivity only
 * when both store flags are "1".
 */
package com.zalverio.store.ui.account;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.ui.account.contract.SignedServiceContract;
import com.zalverio.store.ui.account.presenter.SignedServicePresenterImpl;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.widget.dialog.DialogManager;
import com.umeng.analytics.MobclickAgent;

public class SignedServiceActivity extends UBaseActivity<SignedServiceContract.Presenter> implements SignedServiceContract.View {


    @BindView(R.id.simpleDraweeView)
    SimpleDraweeView mSimpleDraweeView;
    @BindView(R.id.tv_to_store)
    TextView mTvToStore;
    /**
     * Progress dialog shown while the logout request is in flight; it is null whenever no such
     * dialog is open, which dismissMessage relies on.
     */
    private ProgressDialog mIsLoggingOutDialog;
    @BindView(R.id.tv_logout)
     TextView mTvLogout;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_signedservice;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public SignedServiceContract.Presenter onSetPresent() {
        return new SignedServicePresenterImpl(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // Logout goes through the confirm dialog in toLogout; the store button only starts a fetch
        // whose answer arrives in getLibraryBaseInfoSuccess or getLibraryBaseInfoFail.
        mTvLogout.setOnClickListener(v -> toLogout());
        mTvToStore.setOnClickListener(v -> presenter.getLibraryBaseInfo());
    }

    @Override
    public void onClick(View view) {

    }

    private void toLogout() {
        // The network is checked once before the confirm dialog appears and again when the user
        // confirms, because connectivity can drop while the dialog is open.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
              DialogManager.getInstance().createAlertCheckDialog(SignedServiceActivity.this, getString(R.string.logout),
                   getString(R.string.btn_logout), getString(R.string.btn_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The progress dialog is created before the second network check, so
                            // the offline branch has a dialog for dismissMessage to close.
                            mIsLoggingOutDialog = ProgressDialog.show(SignedServiceActivity.this, null, getString(R.string.is_logging_out));
                            if (CheckUtil.checkHttp()){
                                presenter.logout();
                            }else{
                                dismissMessage();
                                ToastUtils.showShort(R.string.check_http_failure);
                            }
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        }
    }

    /**
     * Clears the field after dismissing, so a later call (for example a callback after an offline
     * dismissal) finds null and does nothing.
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
        // Session teardown is left to the application here, while the failure path clears the
        // stored session itself.
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void logoutFail(Exception e) {
        // Even when the server call fails, the local session is cleared: analytics sign-off, the
        // "com.zalverio.u" cache, and the stored user id and token are all removed. The user
        // therefore still ends up logged out on this device.
        dismissMessage();
        MobclickAgent.onProfileSignOff();
        ACache.get(mContext, "com.zalverio.u").clear();
        SharedPreferencesUtils.remove("sp_user_id");
        SharedPreferencesUtils.remove("sp_token");
        // IndexActivity is started before the tracked activities are finished, the same order as
        // in logoutSuccess.
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        // Base info is stored on the application before the flags are checked, so it is kept even
        // when the user stays on this screen.
        ZalveRioApplication.setLibraryBaseInfo(result);
        StoreInfoBean store_info = result.getStore_info();
        // Both flags are compared as strings: has_agreement "1" with has_information "0" shows the
        // toast and keeps this screen open. Only "1" and "1" goes on to MainActivity.
        if (store_info.getHas_agreement().equals("1") && store_info.getHas_information().equals("1")) {
            turnToAct(MainActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        } else {
            ToastUtils.showShort("您还没有签署服务声明和完善信息");
        }
    }

    @Override
    public void getLibraryBaseInfoFail(Exception e) {

    }

    @Override
    public void getPromoterFail() {

    }
}
