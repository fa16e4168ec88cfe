/*
 * Settings screen. It finds its views by id in initView, reads the logged-in user and shows the
 * cache size in initData, and wires each row to its action in bindEvent. Most rows start other
 * screens. The cache row deletes four cache directories and recomputes the size, the role row
 * saves a chosen role and may restart into another main screen, and logout goes through the
 * presenter. The presenter answers with logoutSuccess or logoutFail, both of which clear the local
 * session and use dismissMessage to close the progress dialog shared with the logout click.
 */
package com.zalverio.store.ui.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.utils.VersionUtil;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.UpdateManager;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.mine.contract.SettingContract;
import com.zalverio.store.ui.mine.presenter.SettingPresenterImpl;
import com.zalverio.store.ui.readfamlily_client.ChooseBabyActivity;
import com.zalverio.store.ui.readfamlily_client.RFCMainActivity;
import com.zalverio.store.ui.readfamlily_client.dialog.ChangeRoleDialog;
import com.zalverio.store.utils.ExceptionUtil;
import com.zalverio.store.utils.MyFileUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

import java.text.DecimalFormat;

/**
 * 设置界面
 */

public class SettingActivity extends UBaseActivity<SettingContract.Presenter> implements SettingContract.View {

    private NavigationBarView mNbv;
    private TextView mTv_notification;
    private TextView mTv_feedback;
    private TextView mTv_about;
    private TextView mTv_encourage;
    private TextView mTv_logout;
    private TextView mTv_version;
    /**
     * Non-null only while a logout request is in flight; dismissMessage clears it.
     */
    private ProgressDialog mIsLoggingOutDialog;
    private User mUserData;
    private int mCurrentUserId;
    private String mCurrentToken;
    private View mLl_act_mine_version;
    private View rl_setting_role;
    /**
     * Fixed at 1 in this class, so picking role 1 in the dialog is ignored by onChangeRole.
     */
    private int mCurrentRole = 1;
    private TextView mClear_catch_num;
    private View mClear_catch;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    protected String setMobClickPagerName() {
        return "user.setting";
    }

    @Override
    public SettingContract.Presenter onSetPresent() {
        return new SettingPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        mNbv = (NavigationBarView) findViewById(R.id.nbv_act_setting);
        mTv_notification = (TextView) findViewById(R.id.tv_notification);
        mClear_catch_num = (TextView) findViewById(R.id.clear_catch_num);
        mClear_catch = findViewById(R.id.ll_clear_catch);
        mTv_feedback = (TextView) findViewById(R.id.tv_act_setting_feedback);
        mTv_about = (TextView) findViewById(R.id.tv_act_setting_about);
        mTv_encourage = (TextView) findViewById(R.id.tv_encourage);
        mTv_logout = (TextView) findViewById(R.id.tv_act_setting_logout);
        rl_setting_role = findViewById(R.id.rl_setting_role);
        mLl_act_mine_version = findViewById(R.id.ll_act_mine_version);
        mTv_version = (TextView) findViewById(R.id.tv_version);
    }

    @Override
    public void initData() {
        mCurrentUserId = ZalveRioApplication.getUserId();
        mCurrentToken = ZalveRioApplication.getToken();
        // Runs before the login check, so the cache size is shown even with no logged-in user; it
        // needs mClear_catch_num already found in initView.
        setCatchNum();
        // The user is read only with a non-negative id and a non-empty token; if reading throws,
        // the trace is printed and mUserData stays null.
        if (mCurrentUserId >= 0 && !TextUtils.isEmpty(mCurrentToken)) {
            try {
                mUserData = ZalveRioApplication.getUser();
                User mUserData = this.mUserData;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void bindEvent() {
        mNbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // Only warns when the network check fails; the listeners below are still attached.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        }
        mTv_notification.setOnClickListener(v -> onNotificationClick());

        mClear_catch.setOnClickListener(v -> onClearClick());

        mTv_feedback.setOnClickListener(v -> onFeedbackClick());

        mTv_about.setOnClickListener(v -> onAboutClick());

        mTv_encourage.setOnClickListener(v -> onEncourageClick());

        mTv_logout.setOnClickListener(v -> onLogoutClick());

        rl_setting_role.setOnClickListener(v -> onChangeRole());
        mLl_act_mine_version.setOnClickListener(v -> onUpdateVersionClick());
        String app_version = VersionUtil.getVersion(mContext);
        // A null version would show as the text "null" because of the string concatenation.
        mTv_version.setText(app_version + "");
    }

    private void onChangeRole() {
        ChangeRoleDialog dialog = new ChangeRoleDialog();
        dialog.setConfirmClickListener(new ChangeRoleDialog.ConfirmClickListener() {
            @Override
            public void onConfirm(final int role) {
                if (role == mCurrentRole) {
                    return;
                }
                User account = mUserData;
                // The role is saved before any navigation, so it is stored even for values the
                // switch ignores, such as any role other than 0, 2 or 3.
                SharedPreferencesUtils.setInt("account_role", role);
                switch (role) {
                    // Role 0 may first require choosing a child. Roles 2 and 3 both start
                    // RFCMainActivity and then ask ActivityPageManager to finish all activities.
                    case 0:
                        toMainPager();
                        break;
                    case 2:
                        turnToAct(RFCMainActivity.class);
                        ActivityPageManager.getInstance().finishAllActivity();
                        break;
                    case 3:
                        turnToAct(RFCMainActivity.class);
                        ActivityPageManager.getInstance().finishAllActivity();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    private void toMainPager() {
        Baby baby = ZalveRioApplication.getCurrentBaby();
        // Without a current child, only ChooseBabyActivity is started and the existing pages stay
        // open.
        if (baby == null) {
            turnToAct(ChooseBabyActivity.class);
        } else {
            turnToAct(RFCMainActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        }
    }

    private void onLogoutClick() {
        // The network is checked before the confirmation dialog and again after confirming, since
        // the connection can drop while the dialog is open.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            DialogManager.getInstance().createAlertCheckDialog(SettingActivity.this, getString(R.string.logout), getString(R.string.btn_logout), getString(R.string.btn_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The progress dialog is shown before the request so the presenter callbacks
                    // can close it; on the offline path it is closed at once.
                    mIsLoggingOutDialog = ProgressDialog.show(SettingActivity.this, null, getString(R.string.is_logging_out));
                    if (CheckUtil.checkHttp()) {
                        presenter.logout();
                    } else {
                        dismissMessage();
                        ToastUtils.showShort(R.string.check_http_failure);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            }).show();
        }

    }

    private void onClearClick() {
        DialogManager.getInstance().createShowDialog(SettingActivity.this, "清除缓存内容？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // If deleting throws, the exception goes to ExceptionUtil and setCatchNum is
                    // not reached, so the size label keeps its old value.
                    clearCatch();
                } catch (Exception e) {
                    ExceptionUtil.handleException(e);
                }
            }
        }).show();
    }

    private void onNotificationClick() {
        Intent intent = new Intent(this, NotificationActivity.class);
        startActivity(intent);
    }

    private void onAboutClick() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    private void onFeedbackClick() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * 更新APK
     */
    private void onUpdateVersionClick() {
        UpdateManager bsfManager = new UpdateManager(SettingActivity.this);
        bsfManager.checkVersionToUpdate();
    }

    private void onEncourageClick() {
        // A market: URI asks an installed app store to open this package's page.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting only when some activity resolves the intent avoids ActivityNotFoundException on
        // devices without a store; in that case the click does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public void dismissMessage() {
        // Nulling the field makes repeated calls harmless, because both the offline path and the
        // logout callbacks call this.
        if (mIsLoggingOutDialog != null) {
            mIsLoggingOutDialog.dismiss();
            mIsLoggingOutDialog = null;
        }
    }

    @Override
    public void logoutSuccess(String result) {
        dismissMessage();
        // The local session is cleared first; IndexActivity is then started and all activities are
        // finished through ActivityPageManager.
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();

    }

    @Override
    public void logoutFail(Exception e) {
        // Failure ends exactly like success, so a failed request still logs out locally and
        // returns to IndexActivity.
        dismissMessage();
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    //设置缓存大小
    public void setCatchNum() {
        // size type 3: total in MB
        double total = MyFileUtils.getFileOrFilesSizeAll(3,
                Common.DIR_APK,
                Common.DIR_APK_PATH,
                Common.DIR_CACHE_IMAGE,
                Common.DIR_CACHE_ROOT);
        // Always shows two decimals, with at least one integer digit: 3.14159 becomes "3.14M", 0.5
        // becomes "0.50M" and 0.05 becomes "0.05M".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(total);
        mClear_catch_num.setText(dd + "M");
    }

    //清除缓存
    public void clearCatch() {
        // Deletes the same four directories that setCatchNum measures.
        MyFileUtils.deleteAll(Common.DIR_APK, Common.DIR_APK_PATH, Common.DIR_CACHE_IMAGE,
                Common.DIR_CACHE_ROOT);
        ToastUtils.showShort("清除缓存成功！");
        // Recomputes the size after deletion rather than writing zero, so any files left behind
        // are still counted in the label.
        setCatchNum();
    }
}
