/*
 * Shows the signed-in user's profile (avatar, name, signature, phone, promoter description) and
 * routes edits to it. Each row opens an editor screen or a photo picker, and edited values come
 * back as AccountEvent messages handled on the main thread. Most edits become a
 * ModifyUserInfoParams sent through the presenter, while an avatar change first uploads the
 * picture and then sends the returned avatar in a second modify call. On success the merged User
 * is stored in ZalveRioApplication and written to CacheUtils under "user", the views are rebound,
 * and a "modify_user_info" event is posted. mUserData is the state shared by all of these steps,
 * and bindEvent needs it to be non-null.
 */
package com.zalverio.store.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.param.ModifyUserInfoParams;
import com.base.basesdk.data.response.mineResponse.UploadAvatar;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.ui.account.PhoneActivity;
import com.zalverio.store.ui.mine.contract.UserInfoContract;
import com.zalverio.store.ui.mine.presenter.UserInfoPresenterImpl;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.PhotoFrgDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends UBaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View {


    private static final String TAG = "UserInfoActivity";
    private NavigationBarView mNbv;
    private ImageView mRiv_avatar;
    private TextView mTv_name;
    private TextView mTv_location;
    private TextView mTv_signature;

    private User mUserData;
    private boolean is_modify_address = false;//是否修改地址，这样做的目的，方便刷新的时候区分是地址还是其他的修改
    private TextView mTv_mobile;
    private TextView promoterDescTv;


    @Override
    public int onSetLayoutId() {
        return R.layout.mine_act_user_info;
    }

    @Override
    protected String setMobClickPagerName() {
        return "user.profile";
    }

    @Override
    public UserInfoContract.Presenter onSetPresent() {
        return new UserInfoPresenterImpl(this);
    }


    @Override
    public void initView() {
        super.initView();
        mNbv = (NavigationBarView) findViewById(R.id.nbv);
        mRiv_avatar = (ImageView) findViewById(R.id.riv_act_user_info);
        mTv_name = (TextView) findViewById(R.id.tv_act_user_info_name);
        mTv_location = (TextView) findViewById(R.id.tv_act_user_info_location);
        mTv_signature = (TextView) findViewById(R.id.tv_act_user_info_signature);
        mTv_mobile = (TextView) findViewById(R.id.tv_act_mine_mobile);
        promoterDescTv = (TextView) findViewById(R.id.promoter_desc_tv);

        RelativeLayout ll_icon = (RelativeLayout) findViewById(R.id.ll_act_user_info_icon);
        RelativeLayout ll_username = (RelativeLayout) findViewById(R.id.ll_act_user_info_username);
        RelativeLayout ll_location = (RelativeLayout) findViewById(R.id.ll_act_user_info_location);
        RelativeLayout ll_signature = (RelativeLayout) findViewById(R.id.ll_act_user_info_signature);
        RelativeLayout ll_mobile = (RelativeLayout) findViewById(R.id.ll_act_mine_mobile);
        RelativeLayout tv_pwd = (RelativeLayout) findViewById(R.id.tv_act_mine_pwd);
        RelativeLayout promoterDescLayout = (RelativeLayout) findViewById(R.id.promoter_desc_layout);

        ll_icon.setOnClickListener((view) -> onIconClick());
        ll_username.setOnClickListener((view) -> onNameClick());
        ll_location.setOnClickListener((view) -> onLocationClick());
        ll_signature.setOnClickListener((view) -> onSignatureClick());
        ll_mobile.setOnClickListener((view) -> onMobileClick());
        tv_pwd.setOnClickListener((view) -> onPasswordClick());
        promoterDescLayout.setOnClickListener((view) -> onPromoterDescClick());
    }

    @Override
    public void initData() {
        initUserData();
    }

    /**
     * Runs again after each successful edit to refresh the screen. Signature, phone and promoter
     * description are only written when non-empty, so an empty value leaves the view's previous
     * text in place.
     */
    @Override
    public void bindEvent() {
        mNbv.setLeftListener((view) -> finish());
        ImageLoadUtils.loadImage(mUserData.getAvatar(), mRiv_avatar, OptionsUtil.ic_user_info_icon);

        mTv_name.setText(mUserData.getUser_name());
        if (!TextUtils.isEmpty(mUserData.getSignature())) {
            mTv_signature.setText(mUserData.getSignature());
        }
        if (!TextUtils.isEmpty(mUserData.getMobile_phone())) {
            mTv_mobile.setText(mUserData.getMobile_phone() + "");
        }
        if (!TextUtils.isEmpty(mUserData.getPromoter_desc())) {
            promoterDescTv.setText(mUserData.getPromoter_desc() + "");
        }
    }

    /**
     * If ZalveRioApplication has no user, the previous mUserData is kept rather than cleared.
     */
    private void initUserData() {
        User user = ZalveRioApplication.getUser();
        if (user != null) {
            mUserData = user;
        }
    }

    /**
     * The loading dialog opened here stays up across the upload and the following modify call. It
     * is closed in uploadUserAvatarFail, modifyUserInfoSuccess or modifyUserInfoFail. An empty
     * path from the picker starts nothing.
     */
    private void onIconClick() {
        PhotoFrgDialog mGetPicDialog = new PhotoFrgDialog();
        mGetPicDialog.show(mContext.getFragmentManager(), PhotoFrgDialog.TAG);
        mGetPicDialog.setGetPicOk(new PhotoFrgDialog.GetPicPath() {
            @Override
            public void onGetPicOk(String pic_path) {
                if (!TextUtils.isEmpty(pic_path)) {

                    UserInfoActivity.this.showLoadingDialog(UserInfoActivity.this.getString(R.string.is_modify_user_info));
                    presenter.uploadUserAvatar(pic_path);
                }
            }
        });
    }

    private void onNameClick() {
        Intent intent = new Intent(this, ModifyUsernameActivity.class);
        // Passes the name currently shown, as a CharSequence, so the editor can prefill it.
        intent.putExtra("it_username", mTv_name.getText());
        startActivity(intent);
    }

    private void onLocationClick() {
    }

    private void onSignatureClick() {
        Intent intent = new Intent(this, ModifySignatureActivity.class);
        // Prefills the editor with the signature currently shown. A changed signature reaches this
        // screen through the "modify_signature" case of the event handler.
        intent.putExtra("it_signature", mTv_signature.getText());
        startActivityForResult(intent, Common.REQ_CODE_MODIFY_SIGNATURE);
    }

    private void onPromoterDescClick() {
        Intent intent = new Intent(this, PromoterDescActivity.class);
        // Sent as a String, unlike the CharSequence extras used for name and signature.
        intent.putExtra("data_key", promoterDescTv.getText().toString());
        startActivity(intent);
    }

    private void onMobileClick() {
        Intent intent = new Intent(this, PhoneActivity.class);
        // Opens the phone screen in its bind-phone mode. A new number is applied through the
        // "modify_phone" case below.
        intent.putExtra("it_from_where", Common.FROM_BIND_PHONE_NUMBER);
        startActivityForResult(intent, Common.REQ_CODE_BIND_MOBILE);
    }

    private void onPasswordClick() {
        Intent intent = new Intent(this, ModifyPwdActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 接收消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent msg) {
        // Dispatches on the message string. Each server-side case shows the loading dialog and
        // then calls modifyUserInfo with only its own field filled; the other fields stay null or
        // -100. Unknown message types are ignored.
        if (null != msg) {
            String msgType = msg.getMsg();
            Bundle bundle = msg.getBundle();
            switch (msgType) {
                case "modify_user_name":
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    String name = bundle.getString("modify_user_name");
                    ModifyUserInfoParams param1 = new ModifyUserInfoParams(name, -100, -100, null);
                    presenter.modifyUserInfo(param1);
                    break;
                case "modify_location":
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    int province = bundle.getInt("it_province_id");
                    int city = bundle.getInt("it_city_id");
                    // Set before the request so modifyUserInfoSuccess can pick the address toast.
                    // Only that method reads it; it and modifyUserInfoFail clear it.
                    is_modify_address = true;
                    ModifyUserInfoParams param2 = new ModifyUserInfoParams(null, province, city, null);
                    presenter.modifyUserInfo(param2);
                    break;
                case "modify_signature":
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    String signature = bundle.getString("modify_signature");
                    ModifyUserInfoParams param3 = new ModifyUserInfoParams(null, -100, -100, signature);
                    presenter.modifyUserInfo(param3);
                    break;
                // Handled locally with no server call and no loading dialog. The number is set on
                // mUserData, persisted, rebound and rebroadcast in the same way as a server edit.
                case "modify_phone":
                    String phone = bundle.getString("modify_phone");
                    mUserData.setMobile_phone(phone);
                    ZalveRioApplication.setUser(mUserData);
                    CacheUtils.get(this).put("user", ZalveRioApplication.getUser());
                    initUserData();
                    bindEvent();
                    // The incoming bundle is replaced by an empty one before forwarding, so
                    // subscribers get only the message type.
                    bundle = new Bundle();
                    EventBus.getDefault().post(new AccountEvent("modify_user_info", bundle));
                    break;
                case "modify_promoter_desc":
                    showLoadingDialog(getString(R.string.is_modify_user_info));
                    String promoter_desc = bundle.getString("modify_promoter_desc");
                    // Uses the no-argument constructor and sets only promoter_desc.
                    ModifyUserInfoParams param4 = new ModifyUserInfoParams();
                    param4.promoter_desc = promoter_desc;
                    presenter.modifyUserInfo(param4);
                    break;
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
        // Second step of an avatar change. The uploaded avatar returned by the server is saved to
        // the profile, and the loading dialog from onIconClick is still showing.
        ModifyUserInfoParams params = new ModifyUserInfoParams(result.getAvatar());
        presenter.modifyUserInfo(params);
    }

    @Override
    public void uploadUserAvatarFail(Exception e) {
        // Ends the avatar flow without calling modifyUserInfo, so the profile keeps its old
        // avatar.
        hideLoadingDialog();
        ToastUtils.showShort(R.string.modify_fail);
    }

    @Override
    public void modifyUserInfoSuccess(User result) {
        // Only avatar, name, role, signature and promoter description are copied from the
        // response; other fields of mUserData, such as the mobile phone, keep their local values.
        // A null promoter description becomes "", which bindEvent then skips.
        mUserData.setAvatar(result.getAvatar());
        mUserData.setUser_name(result.getUser_name());
        mUserData.setRole(result.getRole());
        mUserData.setSignature(result.getSignature());
        mUserData.setPromoter_desc(result.getPromoter_desc() == null ? "" : result.getPromoter_desc());


        ZalveRioApplication.setUser(mUserData);
        CacheUtils.get(this).put("user", ZalveRioApplication.getUser());
        // The name is also kept in shared preferences under "sp_username", separately from the
        // cached User.
        SharedPreferencesUtils.setString("sp_username", result.getUser_name());
        initUserData();
        bindEvent();

        Bundle bundle = new Bundle();
        // Posted after persisting, so subscribers that read ZalveRioApplication.getUser get the
        // updated profile.
        EventBus.getDefault().post(new AccountEvent("modify_user_info", bundle));
        // For example, a location edit set the flag and gets the address toast, while a name or
        // avatar edit gets the generic success toast.
        if (is_modify_address) {
            ToastUtils.showShort(R.string.modify_address_success);
        } else {
            ToastUtils.showShort(R.string.modify_success);
        }

        // Cleared so the next edit falls back to the generic toast.
        is_modify_address = false;
        hideLoadingDialog();
    }

    @Override
    public void modifyUserInfoFail(Exception e) {
        // The dialog is closed and the address flag cleared. No toast is shown and the displayed
        // fields stay as they were.
        is_modify_address = false;
        hideLoadingDialog();
    }
}
