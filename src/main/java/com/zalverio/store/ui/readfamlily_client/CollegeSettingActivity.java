/*
 * Settings screen for the signed-in account. It shows the phone number, role label and app
 * version, and routes taps to phone binding, password change, role switching, the update check,
 * customer service and logout. Its state comes from the application-wide user and the role id kept
 * in shared preferences; initUserData reads both, and is rerun after each edit so the labels stay
 * current. Remote work goes through the presenter, which answers through the View callbacks. Edits
 * requested from other screens arrive as AccountEvent messages and become modifyUserInfo requests.
 * Successful edits are saved to the application user and the cache, then announced with a
 * "modify_user_info" event.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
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
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.ui.account.FreezeActivity;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.account.SignedServiceActivity;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.promoter.view.CollegeIntroActivity;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeSettingContract;
import com.zalverio.store.ui.readfamlily_client.dialog.ChangeRoleDialog;
import com.zalverio.store.ui.readfamlily_client.dialog.CollegeChooseDialog;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeSettingPresenterImpl;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.CustomerServiceHelper;
import com.zalverio.store.widget.NavigationBarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeSettingActivity extends UBaseActivity<CollegeSettingContract.Presenter> implements CollegeSettingContract.View {

    private static final String TAG = "UserInfoActivity";
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.ll_act_mine_mobile)
    RelativeLayout ll_act_mine_mobile;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rl_act_mine_pwd)
    RelativeLayout tv_act_mine_pwd;
    @BindView(R.id.ll_change_role)
    RelativeLayout ll_change_role;
    @BindView(R.id.rl_service)
    View rl_service;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.tv_role)
    TextView tv_role;
    /**
     * Set from the application user in initUserData, and left as it was when there is none. Edits
     * are applied to this object and then stored back as the application user.
     */
    private User mUserData;

    /**
     * Decides which success toast modifyUserInfoSuccess shows. It is reset on both success and
     * failure, so a later non-address edit shows the generic message.
     */
    private boolean is_modify_address = false;
    /**
     * Created when logout is confirmed; dismissMessage dismisses it and clears it.
     */
    private ProgressDialog mIsLoggingOutDialog;
    private RelativeLayout mLl_act_mine_version;
    private TextView mTv_version;
    /**
     * Role id read from the "account_role" preference, defaulting to 0. onChangeRole compares the
     * picked role with it, so choosing the current role does nothing.
     */
    private int mCurrentRole;

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_setting;
    }

    @Override
    protected String setMobClickPagerName() {
        return "user.profile";
    }

    @Override
    public CollegeSettingContract.Presenter onSetPresent() {
        return new CollegeSettingPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        // The version row and its label are looked up by id rather than by annotation; bindEvent
        // uses both, so they must be found before it runs.
        mLl_act_mine_version = (RelativeLayout) findViewById(R.id.ll_act_mine_version);
        mTv_version = (TextView) findViewById(R.id.tv_version);
    }

    @Override
    public void initData() {
        initUserData();
    }

    @Override
    public void bindEvent() {
        // bindEvent also runs again after each profile edit; setOnClickListener replaces the
        // earlier listener, so repeated calls do not stack click handlers.
        ll_act_mine_mobile.setOnClickListener(v -> onMobileClick());
        tv_act_mine_pwd.setOnClickListener(v -> onPasswordClick());
        ll_change_role.setOnClickListener(v -> onChangeRole());
        btn_next.setOnClickListener(v -> onBtnExit());
        mLl_act_mine_version.setOnClickListener(v -> onUpdateVersionClick());
        String app_version = VersionUtil.getVersion(mContext);
        // String concatenation turns a null version into the text "null" instead of passing null
        // to setText.
        mTv_version.setText(app_version + "");

        rl_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerServiceHelper.start(mContext);
            }
        });
    }

    private void initUserData() {
        // With no application user the method returns without touching the labels, which keep
        // their layout text.
        User user = ZalveRioApplication.getUser();
        if (user != null) {
            mUserData = user;
            // The phone label is only overwritten when a number is present; an empty or null
            // number keeps whatever was shown before.
            if (!TextUtils.isEmpty(mUserData.getMobile_phone())) {
                tv_phone.setText(mUserData.getMobile_phone() + "");
            }

            // Role ids: 0 reading family, 2 class teacher, 3 course consultant
            mCurrentRole = SharedPreferencesUtils.getIntValue("account_role", 0);
            // The service row is hidden for the reading-family role and shown for the two staff
            // roles. Any other stored id, such as 1, leaves both the label and the row visibility
            // unchanged.
            switch (mCurrentRole) {
                case 0:
                    tv_role.setText("阅读家庭");
                    rl_service.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_role.setText("班主任");
                    rl_service.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tv_role.setText("课程顾问");
                    rl_service.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built on the first logout tap and reused for later taps, so its listeners are set up only
     * once.
     */
    CollegeChooseDialog mExitConfirmDialog;

    private void onBtnExit() {
        // The network is checked before the dialog opens and checked again on confirm, because the
        // connection can drop while the dialog is showing.
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            if (mExitConfirmDialog == null) {
                mExitConfirmDialog = new CollegeChooseDialog(this);
                mExitConfirmDialog.bindData(getString(R.string.logout), "确定退出", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The progress dialog is shown before the second check, so the no-network
                        // branch has to close it through dismissMessage.
                        mIsLoggingOutDialog = ProgressDialog.show(CollegeSettingActivity.this, null, getString(R.string.is_logging_out));
                        if (CheckUtil.checkHttp()) {
                            // The outcome arrives in logoutSuccess or logoutFail, and both close
                            // the progress dialog.
                            presenter.logout();
                        } else {
                            dismissMessage();
                            ToastUtils.showShort(R.string.check_http_failure);
                        }
                        mExitConfirmDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mExitConfirmDialog.dismiss();
                    }
                });
            }
            mExitConfirmDialog.show();
        }
    }

    private void onChangeRole() {
        // A fresh dialog is created on every tap; the chosen role comes back through onConfirm.
        ChangeRoleDialog dialog = new ChangeRoleDialog();
        dialog.setConfirmClickListener(new ChangeRoleDialog.ConfirmClickListener() {
            @Override
            public void onConfirm(int role) {
                if (role != mCurrentRole) {
                    User user = mUserData;
                    // The new role is saved before any navigation. This also happens when the
                    // branch below opens nothing, as for role 1 when none of the listed status
                    // checks match.
                    SharedPreferencesUtils.setInt("account_role", role);
                    switch (role) {
                        case 0:
                            toMainPager();
                            break;
                        case 1:
                            // Apply status 6 leads to the college purchase intro and status 1 to
                            // the college main screen. Otherwise a promoter goes on with library
                            // info, using the cached copy if there is one or fetching it.
                            if (user.college_apply_status == 6) {
                                goToCollegeBuy();
                            } else if (user.college_apply_status == 1) {
                                goToCollegeMain();
                            } else if (user.is_promoter == 1) {
                                LibraryBaseInfo libraryBaseInfo = ZalveRioApplication.getLibraryBaseInfo();
                                if (libraryBaseInfo == null) {
                                    // The fetched info arrives in getLibraryBaseInfoSuccess.
                                    // getLibraryBaseInfoFail is empty, so on failure the user
                                    // stays on this screen with the new role already saved.
                                    presenter.getLibraryBaseInfo();
                                } else {
                                    getLibraryBaseInfoSuccess(libraryBaseInfo);
                                }
                            }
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
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    private void toMainPager() {
        // With no current baby, the baby chooser opens and the open activities stay alive.
        // Otherwise the main client screen opens and all tracked activities are finished.
        Baby baby = ZalveRioApplication.getCurrentBaby();
        if (baby == null) {
            turnToAct(ChooseBabyActivity.class);
        } else {
            turnToAct(RFCMainActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        }
    }

    private void onMobileClick() {
        Intent intent = new Intent(this, CollegePhoneActivity.class);
        // The extra tells the phone screen it was opened for binding; the request code identifies
        // the result.
        intent.putExtra("it_from_where", Common.FROM_BIND_PHONE_NUMBER);
        startActivityForResult(intent, Common.REQ_CODE_BIND_MOBILE);
    }

    private void onUpdateVersionClick() {
        UpdateManager bsfManager = new UpdateManager(this);
        bsfManager.checkVersionToUpdate();
    }


    private void onPasswordClick() {
        Intent intent = new Intent(this, CollegeModifyPwdActivity.class);
        startActivity(intent);
    }


    /**
     * Every event except "modify_phone" shows the loading dialog and sends a request carrying only
     * the changed field. The constructor gets -100 for province and city and null for the strings
     * that event does not set. The reply arrives in modifyUserInfoSuccess or modifyUserInfoFail,
     * which hide the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        if (event != null) {
            String msg = event.getMsg();
            Bundle bundle = event.getBundle();
            switch (msg) {
                case "modify_user_name":
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    String name = bundle.getString("modify_user_name");
                    ModifyUserInfoParams param1 = new ModifyUserInfoParams(name, -100, -100, null);
                    presenter.modifyUserInfo(param1);
                    break;
                case "modify_location": {
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    int province = bundle.getInt("it_province_id");
                    int city = bundle.getInt("it_city_id");
                    // Makes modifyUserInfoSuccess show the address-specific toast for this
                    // request.
                    is_modify_address = true;
                    ModifyUserInfoParams param2 = new ModifyUserInfoParams(null, province, city, null);
                    presenter.modifyUserInfo(param2);
                }
                break;
                case "modify_signature": {
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    String signature = bundle.getString("modify_signature");
                    ModifyUserInfoParams param3 = new ModifyUserInfoParams(null, -100, -100, signature);
                    presenter.modifyUserInfo(param3);
                }
                break;
                case "modify_phone": {
                    // A phone change makes no request here. The local user, application user and
                    // cache are updated directly, the labels refresh, and the same
                    // "modify_user_info" event as a server edit is posted.
                    String phone = bundle.getString("modify_phone");
                    mUserData.setMobile_phone(phone);
                    ZalveRioApplication.setUser(mUserData);
                    CacheUtils.get(this).put("user", ZalveRioApplication.getUser());
                    initUserData();
                    bindEvent();
                    Bundle bundle1 = new Bundle();
                    EventBus.getDefault().post(new AccountEvent("modify_user_info", bundle1));
                }
                break;
                case "modify_promoter_desc": {
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    String promoter_desc = bundle.getString("modify_promoter_desc");
                    // The promoter description has no constructor argument, so it is set on a
                    // no-argument instance.
                    ModifyUserInfoParams param4 = new ModifyUserInfoParams();
                    param4.promoter_desc = promoter_desc;
                    presenter.modifyUserInfo(param4);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void uploadUserAvatarSuccess(UploadAvatar result) {
        // Second step of an avatar change: the avatar value from the upload result is sent as a
        // profile edit, which finishes in modifyUserInfoSuccess or modifyUserInfoFail.
        ModifyUserInfoParams params = new ModifyUserInfoParams(result.getAvatar());
        presenter.modifyUserInfo(params);

    }

    @Override
    public void uploadUserAvatarFail(Exception e) {
        hideLoadingDialog();
        ToastUtils.showShort(R.string.modify_fail);
    }

    @Override
    public void modifyUserInfoSuccess(User result) {
        // Only avatar, name, role, signature and promoter description are copied from the reply;
        // the phone and other local fields are kept.
        mUserData.setAvatar(result.getAvatar());
        mUserData.setUser_name(result.getUser_name());
        mUserData.setRole(result.getRole());
        mUserData.setSignature(result.getSignature());
        // A null description is stored as "", and a value such as "abc" is kept as "abc".
        mUserData.setPromoter_desc(result.getPromoter_desc() == null ? "" : result.getPromoter_desc() + "");
        ZalveRioApplication.setUser(mUserData);
        CacheUtils.get(this).put("user", ZalveRioApplication.getUser());
        // The user name is also saved under "sp_username", next to the cached user object.
        SharedPreferencesUtils.setString("sp_username", result.getUser_name());
        initUserData();
        bindEvent();
        Bundle bundle = new Bundle();
        EventBus.getDefault().post(new AccountEvent("modify_user_info", bundle));
        // The address flag picks the toast and is then cleared, so the next edit defaults to the
        // generic message.
        if (is_modify_address) {
            ToastUtils.showShort(R.string.modify_address_success);
        } else {
            ToastUtils.showShort(R.string.modify_success);
        }
        is_modify_address = false;
        hideLoadingDialog();
    }

    @Override
    public void modifyUserInfoFail(Exception e) {
        is_modify_address = false;
        hideLoadingDialog();
        ToastUtils.showShort(R.string.modify_fail);
    }

    @Override
    public void logoutSuccess(String result) {
        // Success and failure are handled the same way: the local session is cleared and the index
        // screen replaces every tracked activity, whatever the server answered.
        dismissMessage();
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void getLibraryBaseInfoFail() {
    }

    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        ZalveRioApplication.setLibraryBaseInfo(result);
        StoreInfoBean storeInfo = result.getStore_info();
        // A store status other than "0" opens the freeze screen. With "0", has_agreement "1" and
        // has_information "1", the info is cached and the store main screen opens. For example,
        // "0", "1", "0" goes to the signed-service screen instead.
        if (!storeInfo.getStatus().equals("0")) {
            turnToAct(FreezeActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        } else if (storeInfo.getHas_agreement().equals("1") && storeInfo.getHas_information().equals("1")) {
            CacheUtils.get(this).put("base_library_info", result);
            turnToAct(MainActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        } else {
            turnToAct(SignedServiceActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        }
    }

    @Override
    public void logoutFail(Exception e) {
        dismissMessage();
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    /**
     * The null check and reset let this be called when no progress dialog is showing, as happens
     * on the no-network path.
     */
    public void dismissMessage() {
        if (mIsLoggingOutDialog != null) {
            mIsLoggingOutDialog.dismiss();
            mIsLoggingOutDialog = null;
        }
    }

    private void goToCollegeBuy() {
        Bundle bundle = new Bundle();
        // The intro screen receives apply status 6 as an extra.
        bundle.putInt("it_apply_status", 6);
        turnToAct(CollegeIntroActivity.class, bundle);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    private void goToCollegeMain() {
        // The flag key includes the user id and defaults to true. Each user's first visit clears
        // the flag and shows the intro, and later visits go straight to the college main screen.
        boolean openIntro = SharedPreferencesUtils.getBooleanValue("college_main_open" + ZalveRioApplication.getUserId(), true);
        if (openIntro) {
            SharedPreferencesUtils.setBoolean("college_main_open" + ZalveRioApplication.getUserId(), false);
            turnToAct(CollegeIntroActivity.class);
        } else {
            turnToAct(CollegeMainActivity.class);
        }
        ActivityPageManager.getInstance().finishAllActivity();
    }
}
