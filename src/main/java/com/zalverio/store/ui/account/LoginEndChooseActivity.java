/*
 * Lets a signed-in user pick which role to enter the app as, then sends them to the matching home
 * screen. initData builds the role list from flags on the cached User and shows it in a grid that
 * does not scroll. When only role 0 is available, it skips the choice entirely. The confirm button
 * saves the chosen role under "account_role" and branches on it. Role 0 may first run WeChat
 * authorization and an account bind through the presenter, whose success and failure callbacks
 * lead back to onBindNext. Role 1 either opens a college screen or asks the presenter for library
 * info, which getLibraryBaseInfoSuccess then routes.
 */
package com.zalverio.store.ui.account;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.adapter.GridSpacingItemDecoration;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.account.adapter.RoleAdapter;
import com.zalverio.store.ui.account.contract.LoginEndChooseContract;
import com.zalverio.store.ui.account.presenter.LoginEndChoosePresenter;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.promoter.view.CollegeIntroActivity;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;
import com.zalverio.store.ui.readfamlily_client.ChooseBabyActivity;
import com.zalverio.store.ui.readfamlily_client.RFCMainActivity;
import com.zalverio.store.utils.AppCheckUtils;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginEndChooseActivity extends UBaseActivity<LoginEndChooseContract.Presenter> implements LoginEndChooseContract.View {

    @BindView(R.id.rv_role)
    RecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    View btn_confirm;

    private RoleAdapter roleAdapter;

    /**
     * Role codes in display order. The adapter holds these values, and its selection is a role
     * value, not a list position.
     */
    private ArrayList<Integer> roleList;
    /**
     * Created on the first toForcebindUser call and reused afterwards, so its button handlers keep
     * the arguments captured from that first call.
     */
    private AlertDialog mForcebindUserDialog;

    private UMShareAPI mUMShareAPI;

    /**
     * True while the force-bind dialog waits for an answer, so that bindUserFail does not continue
     * to onBindNext. Either dialog button clears it.
     */
    public boolean isAccountHasExist = false;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_account_choose;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public LoginEndChooseContract.Presenter onSetPresent() {
        return new LoginEndChoosePresenter(this);
    }

    @Override
    public void initData() {
        SimpleSystemServiceUtils.requestPermissions(mContext);
        mUMShareAPI = UMShareAPI.get(ZalveRioApplication.getInstance());
        // The app-wide user id is reset to -1 until a role is taken. Roles 1, 2 and 3 set it to
        // the parsed user_id. Role 0 sets it only on onBindNext's direct-to-main branch.
        ZalveRioApplication.setUserId(-1);
        User user = ZalveRioApplication.getUser();
        roleList = new ArrayList<>(4);

        // Code 1 is offered for promoters and for college_apply_status 6 or 1, the two statuses
        // the confirm handler sends to college screens.
        boolean is_promoter = user.is_promoter == 1 || user.college_apply_status == 6 || user.college_apply_status == 1;
        boolean is_headmaster = user.is_headmaster == 1;
        boolean is_consultant = user.is_consultant == 1;

        // Insertion order is the grid order, so code 3 is shown before code 2 when both are
        // present.
        roleList.add(0);                                      // 0：读者
        if (is_promoter) {
            roleList.add(1);                            // 1：读学院大使
        }

        if (is_consultant) {
            roleList.add(3);                       // 3：顾问
        }

        if (is_headmaster) {
            roleList.add(2);                         // 2：园长角色
        }

        // Two columns for any list with more than one role, and one column when only code 0 is
        // present. For example, [0,1,3] lays out as a row of 2 and a row of 1.
        int mSpanCount = 2;
        if (roleList.size() == 1) mSpanCount = 1;

        // With one role there is nothing to choose, so it stores role 0 and continues as if
        // confirm had been pressed. The grid below is still built afterwards.
        if(roleList.size() == 1){
            SharedPreferencesUtils.setInt("account_role", 0);   // 缓存当前用户角色
            // WeChat authorization runs only when the account is not yet bound (is_bind_wechat !=
            // 1) and a WeChat client is installed. Otherwise it goes straight to onBindNext.
            if(user.is_bind_wechat != 1 && AppCheckUtils.isWeixinAvilible(ZalveRioApplication.getInstance())){
                onWechatClick();
            }else {
                onBindNext();
            }
        }

        // Scrolling is off in both directions, so every role card must fit inside the
        // RecyclerView's laid-out area.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, mSpanCount) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // The cast requires the RecyclerView's parent in act_account_choose to be a FrameLayout.
        // Any other parent type throws ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.leftMargin = DimenUtils.dp2px(30);
        layoutParams.rightMargin = DimenUtils.dp2px(30);

        recyclerView.setLayoutManager(gridLayoutManager);
        // The decoration takes its span count from the layout manager, so the gaps follow the 1-
        // or 2-column layout chosen above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(gridLayoutManager.getSpanCount(), DimenUtils.dp2px(13), false));
        roleAdapter = new RoleAdapter(mContext, roleList);
        // setSelected takes a role value, not a position. Since code 0 is always first, both are 0
        // here.
        roleAdapter.setSelected(0);
        recyclerView.setAdapter(roleAdapter);
    }

    @Override
    public void bindEvent() {
        // 确认选择角色
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the selected role code that the switch below branches on.
                int roleValue = roleAdapter.getSelectedItem();

                final User user = ZalveRioApplication.getUser();
                // The role is saved before branching, so it stays stored even if the bind or fetch
                // that follows fails or is cancelled.
                SharedPreferencesUtils.setInt("account_role", roleValue);   // 缓存当前用户角色

                switch (roleValue) {
                    case 0:
                        if(user.is_bind_wechat != 1 && AppCheckUtils.isWeixinAvilible(ZalveRioApplication.getInstance())){
                            onWechatClick();
                        }else {
                            onBindNext();
                        }
                        break;
                    case 2:                              // 园长

                        // Integer.parseInt throws NumberFormatException if user_id is not numeric.
                        ZalveRioApplication.setUserId(Integer.parseInt(user.user_id));
                        // Codes 2 and 3 take identical paths: they open RFCMainActivity, then
                        // finish every activity tracked by ActivityPageManager.
                        turnToAct(RFCMainActivity.class);
                        ActivityPageManager.getInstance().finishAllActivity();
                        break;

                    case 1:                        // 沃米

                        ZalveRioApplication.setUserId(Integer.parseInt(user.user_id));

                        // Status 6 is checked before status 1 and before is_promoter, and the
                        // early returns skip the library fetch. If none of the three holds,
                        // nothing happens, but initData offers code 1 only when one of them does.
                        if (user.college_apply_status == 6) {
                            goToCollegeBuy();
                            return;
                        }

                        if (user.college_apply_status == 1) {
                            goToCollegeMain();
                            return;
                        }

                        if (user.is_promoter == 1) {
                            // The answer arrives later, in getLibraryBaseInfoSuccess or
                            // getLibraryBaseInfoFail.
                            presenter.getLibraryBaseInfo();
                        }
                        break;

                    case 3:                        // 顾问

                        ZalveRioApplication.setUserId(Integer.parseInt(user.user_id));
                        turnToAct(RFCMainActivity.class);
                        ActivityPageManager.getInstance().finishAllActivity();
                        break;
                }
            }
        });

        roleAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Because selection is kept as a role value, the old row is found with indexOf on
                // that value. For example, with [0,1,2] and 0 selected, tapping position 2 gives
                // roleValue 2 and oldPos 0, and both rows are refreshed with 2 as the payload.
                int selectPos = roleAdapter.getSelectedItem();
                List<Integer> roleList = roleAdapter.getDatas();
                int roleValue = roleList.get(position);
                // Tapping the row that is already selected changes nothing.
                if (selectPos != roleValue) {
                    int oldPos = roleList.indexOf(selectPos);
                    roleAdapter.setSelected(roleValue);
                    roleAdapter.notifyItemChanged(oldPos, roleValue);
                    roleAdapter.notifyItemChanged(position, roleValue);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
    }

    /**
     * Routes a role-0 user. It opens RFCMainActivity when the per-user "is_choose_baby" flag is
     * false (it reads true when unset) and a current baby exists. Otherwise it opens
     * ChooseBabyActivity without finishing the tracked activities.
     */
    private void onBindNext() {
        User user = ZalveRioApplication.getUser();
        boolean needChoose = SharedPreferencesUtils.getBooleanValue("is_choose_baby" + user.user_id, true);
        Baby baby = ZalveRioApplication.getCurrentBaby();
        if (!needChoose && baby != null) {
            ZalveRioApplication.setUserId(Integer.parseInt(user.user_id));
            turnToAct(RFCMainActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        } else {
            turnToAct(ChooseBabyActivity.class);

        }
    }

    /**
     * Shows a loading dialog and requests the WeChat profile through UMShareAPI. A null map, an
     * error and a cancel each hide the dialog and show the same toast. Success switches the dialog
     * to the logging-in text and passes the unionid on to oath.
     */
    private void onWechatClick() {
        showLoadingDialog();

        mUMShareAPI.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                showLoadingDialog(getString(R.string.is_logging));
                if (map != null) {
                    // The unionid serves as the third-party user id, and the full profile map is
                    // forwarded with it.
                    String sns_user_id = map.get("unionid");
                    oath(sns_user_id, "wechat", map);
                } else {
                    hideLoadingDialog();
                    ToastUtils.showShort("微信授权失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                hideLoadingDialog();
                ToastUtils.showShort("微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                hideLoadingDialog();
                ToastUtils.showShort("微信授权失败");
            }
        });
    }

    /**
     * Only a stored login type of 0 (default -1) binds WeChat to the account, using the saved user
     * name and password with force_bind 0. Any other type skips the bind and carries on as if it
     * had succeeded, through bindUserSuccess(null).
     */
    private void oath(String sns_user_id, String type, Map<String, String> map) {
        User user = ZalveRioApplication.getUser();
        int loginType = SharedPreferencesUtils.getIntValue("account_login_type", -1);
        if (loginType == 0) {
            String password = SharedPreferencesUtils.getStringValue("account_pw");
            presenter.bindWebChat(user.getUser_name(), password, sns_user_id, type, map, 0);
        } else {
            bindUserSuccess(null);
        }
    }

    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        ZalveRioApplication.setLibraryBaseInfo(result);
        StoreInfoBean storeInfo = result.getStore_info();
        if (storeInfo.getStatus().equals("0")) {
            if (storeInfo.getHas_agreement().equals("1") && storeInfo.getHas_information().equals("1")) {
                CacheUtils.get(this).put("base_library_info", result);
                turnToAct(MainActivity.class);
                ActivityPageManager.getInstance().finishAllActivity();
            } else {
                turnToAct(SignedServiceActivity.class);
                ActivityPageManager.getInstance().finishAllActivity();
            }
        } else {
            turnToAct(FreezeActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        }
    }

    @Override
    public void getLibraryBaseInfoFail(Exception e) {
        ToastUtils.showShort("获取信息失败，请重试");
    }

    @Override
    public void getPromoterFail() {
    }

    @Override
    public void onGetRealStoreUrlNext(StoreUrlResponse result) {

    }

    @Override
    public void bindUserFail(Exception e) {
        if (!isAccountHasExist)
            onBindNext();
    }

    @Override
    public void bindUserSuccess(UserEntity login) {
        onBindNext();
    }

    @Override
    public void toForcebindUser(final String user_name, final String password, final String sns_user_id, final String type, final Map<String, String> map, final int force_bind) {
        isAccountHasExist = true;
        if (mForcebindUserDialog == null) {
            mForcebindUserDialog = DialogManager.getInstance().createAlertCheckDialog(mContext,
                    "您的微信已绑定别的账号，请确定是否解除与旧账号的绑定关系，并绑定新账号?", "确定", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.bindWebChat(user_name, password, sns_user_id, type, map, 1);
                            isAccountHasExist = false;
                            mForcebindUserDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isAccountHasExist = false;
                            finish();
                            mForcebindUserDialog.dismiss();
                        }
                    });
        }

        mForcebindUserDialog.show();

    }

    private void goToCollegeBuy() {
        Bundle bundle = new Bundle();
        // CollegeIntroActivity receives apply status 6 under "it_apply_status".
        bundle.putInt("it_apply_status", 6);
        turnToAct(CollegeIntroActivity.class, bundle);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    private void goToCollegeMain() {
        // The intro opens once per user id: the first visit sets the flag to false, and later
        // visits open CollegeMainActivity. The confirm handler sets the user id before this runs,
        // so the key is per user.
        boolean openIntro = SharedPreferencesUtils.getBooleanValue("college_main_open" + ZalveRioApplication.getUserId(), true);
        if (openIntro) {
            SharedPreferencesUtils.setBoolean("college_main_open" + ZalveRioApplication.getUserId(), false);
            turnToAct(CollegeIntroActivity.class);
        } else {

            turnToAct(CollegeMainActivity.class);
        }
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
