/*
 * Account screen with three actions: open the store page, open the fixed promotion website, or log
 * out. Store and logout requests go through the presenter made in onSetPresent. Its callbacks,
 * getStoreUrlSuccess and logoutSuccess/logoutFail, finish each flow. Both pages open in
 * WebViewActivity through onWebsiteClick. Logout asks for confirmation, shows a progress dialog
 * and calls the presenter. Whatever the server answers, logOut then clears the local session and
 * returns to LoginActivity.
 */
package com.zalverio.store.ui.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.response.StoreUrl;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.account.contract.ApplyPromoteContract;
import com.zalverio.store.ui.account.presenter.ApplyPromotePresenterImpl;
import com.zalverio.store.widget.dialog.DialogManager;
import com.umeng.analytics.MobclickAgent;

public class ApplyPromoteActivity extends UBaseActivity<ApplyPromoteContract.Presenter> implements ApplyPromoteContract.View {

    @BindView(R.id.tv_to_store)
    TextView mTvToStore;
    @BindView(R.id.tv_to_promote)
    TextView mTvToPromote;
    @BindView(R.id.tv_logout)
    TextView mTvlogout;
    /**
     * Progress dialog for the logout request. It is created only when the user confirms logout,
     * and dismissMessage sets it back to null, so a later dismiss does nothing.
     */
    private ProgressDialog mIsLoggingOutDialog;

    @Override
    public int onSetLayoutId() {
        return R.layout.account_act_applypromote;
    }

    @Override
    protected String setMobClickPagerName() {
        return "ApplyPromoteActivity";
    }

    @Override
    public ApplyPromoteContract.Presenter onSetPresent() {
        return new ApplyPromotePresenterImpl(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // The activity itself is the listener, so all three views go through onClick, which picks
        // the action by view id. The bound fields must already be set when this runs.
        mTvToStore.setOnClickListener(this);
        mTvToPromote.setOnClickListener(this);
        mTvlogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_store:
                // The store URL is not known locally. The presenter is asked for it only when the
                // network check passes, and getStoreUrlSuccess opens it once it arrives.
                if (!CheckUtil.checkHttp()) {
                    ToastUtils.showShort(R.string.check_http_failure);
                } else {
                    presenter.getStroeUrl();
                }
                break;
            case R.id.tv_to_promote:
                // The promotion page uses a fixed URL, with an empty title.
                onWebsiteClick(CommonUrl.URL_APPLY_PROMOTE_WEBSITE, "");
                break;
            case R.id.tv_logout:
                mTvlogout.setEnabled(false);
                if (!CheckUtil.checkHttp()) {
                    ToastUtils.showShort(R.string.check_http_failure);
                } else {
                    // The confirmation dialog only asks the question. The actual logout starts in
                    // the first listener below, and the cancel listener does nothing.
                    DialogManager.getInstance().createAlertCheckDialog(ApplyPromoteActivity.this, getString(R.string.logout),
                            getString(R.string.btn_logout),
                            getString(R.string.btn_cancel),
                            new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The progress dialog is shown first. If the network
                                            // check then fails, dismissMessage closes it again
                                            // before the toast appears.
                                            mIsLoggingOutDialog = ProgressDialog.show(ApplyPromoteActivity.this, null,
                                                    getString(R.string.is_logging_out));
                                            // The network is checked again here because it may
                                            // have dropped while the confirmation dialog was open.
                                            if (CheckUtil.checkHttp()) {
                                                presenter.logout();
                                            } else {
                                                dismissMessage();
                                                ToastUtils.showShort(R.string.check_http_failure);
                                            }
                                        }
                                    },
                            new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).show();
                }
                 mTvlogout.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the URL, the title and a true "it_from_u" flag into a bundle and opens WebViewActivity
     * through turnToAct. Both the store link and the promotion link pass through here.
     */
    private void onWebsiteClick(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("it_url", url);
        bundle.putString("it_title", title);
        bundle.putBoolean("it_from_u", true);
        turnToAct(WebViewActivity.class, bundle);
    }

    /**
     * Calling this when no dialog exists, or calling it a second time, does nothing, because the
     * field is cleared after each dismiss.
     */
    public void dismissMessage() {
        if (mIsLoggingOutDialog != null) {
            mIsLoggingOutDialog.dismiss();
            mIsLoggingOutDialog = null;
        }
    }

    @Override
    public void logoutSuccess(String s) {
        // The local session is cleared on success.
        logOut();
    }

    @Override
    public void logoutFail(Exception e) {
        // The local session is also cleared when the server call fails, so the user always ends up
        // logged out on this device.
        logOut();
    }

    @Override
    public void getStoreUrlSuccess(StoreUrl o) {
        // The URL returned by the presenter is opened with an empty title.
        onWebsiteClick(o.getStore_url(), "");
    }

    @Override
    public void getStoreUrlFail(Exception e) {

    }

    /**
     * The progress dialog is closed before finishAllActivity tears the activities down. The cache
     * under "com.zalverio.u" and the "sp_user_id" and "sp_token" entries are removed before
     * LoginActivity is opened, so no saved id or token is left at that point.
     */
    public void logOut() {

        dismissMessage();
        // Ends the analytics user profile; BindUserActivity's bindUserSuccess records the matching
        // sign-in.
        MobclickAgent.onProfileSignOff();

        ACache.get(mContext, "com.zalverio.u").clear();
        SharedPreferencesUtils.remove("sp_user_id");
        SharedPreferencesUtils.remove("sp_token");
        turnToAct(LoginActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }
}
