/*
 * Shows the signed-in adviser's profile and sends every edit through the presenter's
 * modifyUserInfo call. initData picks the visible rows from the stored "account_role" value and
 * binds the application-level user. The text rows open CollegeConsultantModifyActivity with a type
 * code and the current value. The ModifyEvent that screen posts comes back to onEventMainThread,
 * which sends a params object holding only that one field. The avatar and QR-code rows first
 * upload a picked image, then send the returned URL the same way, and modifyUserInfoSuccess merges
 * the reply, stores it, redraws and broadcasts an AccountEvent.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.response.colleage.UploadImageResponse;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.eventbusbean.ModifyEvent;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeConsultantSettingContract;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeConsultantSettingPresenterImpl;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.PhotoFrgDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeConsultantSettingActivity extends UBaseActivity<CollegeConsultantSettingContract.Presenter> implements CollegeConsultantSettingContract.View{
    @BindView(R.id.ll_avatar)
    RelativeLayout ll_avatar;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_wechat)
    RelativeLayout rl_wechat;
    @BindView(R.id.ll_qrcode)
    RelativeLayout ll_qrcode;
    @BindView(R.id.rl_role)
    RelativeLayout rl_role;
    @BindView(R.id.rl_intro)
    RelativeLayout rl_intro;

    @BindView(R.id.iv_cover)
    SimpleDraweeView iv_cover;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.iv_qrcode)
    SimpleDraweeView iv_qrcode;
    @BindView(R.id.tv_role)
    TextView tv_role;
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    /**
     * This is the profile being shown and edited. It is set from ZalveRioApplication.getUser() and
     * stays null if that returns null.
     */
    private User mUserData;

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_consultant_setting;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeConsultantSettingContract.Presenter onSetPresent() {
        return new CollegeConsultantSettingPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * 头像点击
     */
    private void onIconClick() {
        PhotoFrgDialog photoFrgDialog = new PhotoFrgDialog();
        photoFrgDialog.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
        photoFrgDialog.setGetPicOk(new PhotoFrgDialog.GetPicPath() {
            @Override
            public void onGetPicOk(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // The loading dialog stays up across both the upload and the follow-up
                    // modifyUserInfo call. It is hidden in uploadUserAvatarFail or in the modify
                    // callbacks.
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    presenter.uploadUserAvatar(data);
                }
            }
        });
    }

    private void onQrcodeClick(){
        PhotoFrgDialog photoFrgDialog = new PhotoFrgDialog();
        photoFrgDialog.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
        photoFrgDialog.setGetPicOk(new PhotoFrgDialog.GetPicPath() {
            @Override
            public void onGetPicOk(String data) {
                if(!TextUtils.isEmpty(data)){
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    // This follows the same flow as the avatar, but success arrives in
                    // uploadWechatQrSuccess.
                    presenter.uploadWechatQrcode(data);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Role 2 gets the introduction row and no WeChat rows. Any other value, including the
        // default 0 when nothing is stored, gets the WeChat ID and QR-code rows instead.
        if (SharedPreferencesUtils.getIntValue("account_role", 0) == 2){
            rl_intro.setVisibility(View.VISIBLE);
            rl_wechat.setVisibility(View.GONE);
            ll_qrcode.setVisibility(View.GONE);
            tv_role.setText("班主任");
        }else {
            rl_intro.setVisibility(View.GONE);
            rl_wechat.setVisibility(View.VISIBLE);
            ll_qrcode.setVisibility(View.VISIBLE);
            tv_role.setText("课程顾问");
        }
        initUserData();
    }

    private void bindData(){
        // This reads mUserData without a null check. Only initUserData calls it, and only after
        // confirming the user exists.
        iv_cover.setImageURI(mUserData.avatar);
        tv_name.setText(mUserData.getUser_name());

        String wechat_qr_code = mUserData.wechat_qr_code;
        // An empty QR value leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(wechat_qr_code))
            iv_qrcode.setImageURI(mUserData.wechat_qr_code);
        tv_wechat.setText(mUserData.wechat);
    }

    @Override
    public void bindEvent(){
        ll_avatar.setOnClickListener(v -> {
            onIconClick();
        });

        rl_name.setOnClickListener(v -> {
            onNameClick();
        });

        rl_wechat.setOnClickListener(v -> {
            onWechatClick();
        });

        ll_qrcode.setOnClickListener(v -> {
            onQrcodeClick();
        });

        rl_intro.setOnClickListener(v -> {
            onIntroClick();
        });
    }

    private void initUserData() {
        User user = ZalveRioApplication.getUser();
        if (user != null) {
            mUserData = user;
            bindData();
        }
    }

    private void onWechatClick() {
        Intent it = new Intent(this, CollegeConsultantModifyActivity.class);
        // The current value is passed so the edit screen opens pre-filled. The result returns as a
        // ModifyEvent, not as an activity result.
        it.putExtra("it_username", mUserData.wechat);
        it.putExtra("it_content_type", CollegeConsultantModifyActivity.WECHAT_TYPE);
        startActivity(it);
    }

    private void onIntroClick() {
        Intent it = new Intent(this, CollegeConsultantModifyActivity.class);
        it.putExtra("it_username", mUserData.personal_introduction);
        it.putExtra("it_content_type", CollegeConsultantModifyActivity.SELF_TYPE);
        startActivity(it);
    }

    /**
     * 用户名点击
     */
    private void onNameClick() {
        Intent it = new Intent(this, CollegeConsultantModifyActivity.class);
        it.putExtra("it_username", mUserData.getUser_name());
        it.putExtra("it_content_type", CollegeConsultantModifyActivity.NAME_TYPE);
        startActivity(it);
    }

    /**
     * The event is delivered on the main thread, which showing the loading dialog requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModifyEvent event) {
        if (event != null){
            int type = event.type;
            String content = event.content;
            switch (type) {
                case CollegeConsultantModifyActivity.NAME_TYPE:
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    // Each case sends a new params object with only the edited field set, so the
                    // request carries just that one change.
                    ModifyUserInfoParams modifyUserInfoParams = new ModifyUserInfoParams();
                    modifyUserInfoParams.user_name = content;
                    presenter.modifyUserInfo(modifyUserInfoParams);
                    break;
                case CollegeConsultantModifyActivity.WECHAT_TYPE:
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    ModifyUserInfoParams modifyUserInfoParams1 = new ModifyUserInfoParams();
                    modifyUserInfoParams1.wechat = content;
                    presenter.modifyUserInfo(modifyUserInfoParams1);
                    break;
                case CollegeConsultantModifyActivity.SELF_TYPE:
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    ModifyUserInfoParams modifyUserInfoParams2 = new ModifyUserInfoParams();
                    modifyUserInfoParams2.personal_introduction = content;
                    presenter.modifyUserInfo(modifyUserInfoParams2);
                    break;
                // Unknown type codes are ignored, and no dialog is shown for them.
                default:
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
        // The uploaded avatar URL goes straight into a modify request. The loading dialog opened
        // in onIconClick stays up until that request finishes.
        ModifyUserInfoParams modifyUserInfoParams = new ModifyUserInfoParams(result.getAvatar());

        presenter.modifyUserInfo(modifyUserInfoParams);
    }

    @Override
    public void uploadUserAvatarFail(Exception e) {
        hideLoadingDialog();
        ToastUtils.showShort(R.string.modify_fail);
    }

    @Override
    public void modifyUserInfoSuccess(User result) {
        // Avatar and name are always copied from the response. The three fields below are copied
        // only when non-empty, so a reply with an empty wechat keeps the old WeChat ID shown.
        mUserData.setAvatar(result.getAvatar());
        mUserData.setUser_name(result.getUser_name());
        String wechat_qr_code = result.wechat_qr_code;
        if (!TextUtils.isEmpty(wechat_qr_code))
            mUserData.wechat_qr_code = wechat_qr_code;
        String wechat = result.wechat;
        if (!TextUtils.isEmpty(wechat))
            mUserData.wechat = wechat;
        String personal_introduction = result.personal_introduction;
        if (!TextUtils.isEmpty(personal_introduction))
            mUserData.personal_introduction = personal_introduction;

        // The merged user is written to the application, to the cache under "user", and to the
        // preferences key "sp_username", so later reads from any of these see the new values.
        ZalveRioApplication.setUser(mUserData);
        CacheUtils.get(this).put("user", ZalveRioApplication.getUser());
        SharedPreferencesUtils.setString("sp_username", result.getUser_name());

        // Rebinding re-reads the application user that was just stored. bindEvent sets the same
        // click listeners again, replacing the previous ones.
        initUserData();
        bindEvent();

        Bundle bundle = new Bundle();
        // This tells other subscribers the account data changed. The bundle it carries is empty.
        EventBus.getDefault().post(new AccountEvent("modify_user_info", bundle));

        hideLoadingDialog();
    }

    @Override
    public void uploadWechatQrSuccess(UploadImageResponse result){
        ModifyUserInfoParams modifyUserInfoParams2 = new ModifyUserInfoParams();
        modifyUserInfoParams2.wechat_qr_code = result.url;
        presenter.modifyUserInfo(modifyUserInfoParams2);
    }

    /**
     * This only hides the dialog. Unlike a failed avatar upload, no message is shown.
     */
    @Override
    public void modifyUserInfoFail(Exception e) {
        hideLoadingDialog();
    }
}
